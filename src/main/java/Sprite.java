/*
 * Sprite sheet with a table of frame rectangles, drawn through clipping. Each draw clips to the
 * target rectangle, draws the whole image shifted so the wanted region lands inside it, then
 * resets the clip to 0,7,176,205, and every destination y gets 7 added. The class also supplies a
 * time formatter, a bitmap-font text renderer, a row of repeated frames and a scrolling tiled
 * background whose offsets are static and so shared by all sprites.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Sprite {
    public Image image;
    public String path;
    public short[][] frames;
    // X     Y     offX     offY      W     H
    // 0     1        2        3      4     5

    public Sprite(String path, short[][] frames) {
        this.path = path;
        this.frames = frames;
    }

    public final void loadImage() {
        if (path != null) {
            // Aggressive retry logic for low-memory devices
            int retries = 16;
            
            // The predecrement allows at most 15 attempts. An image that is already loaded skips
            // the loop, so repeat calls don't reload, and a null path loads nothing.
            while (--retries > 0 && image == null) {
                try {
                    image = Image.createImage(path);
                    
                } catch (Throwable t) {
                }
                System.gc();
            } 

            if (image == null) {
                throw new OutOfMemoryError();
            }
        }
    }

    public final int getX(int num) {
        return frames[num][0];
    }

    public final int getY(int num) {
        return frames[num][1];
    }

    public final int getWidth(int num) {
        return frames[num][4];
    }

    public final int getHeight(int num) {
        return frames[num][5];
    }

    public final void drawFrame(Graphics g, int num) {
        // clipRect intersects with the current clip, so the caller's clip must contain the frame;
        // afterwards the clip is reset, not restored.
        g.clipRect(0 + frames[num][0], 7 + frames[num][1],  frames[num][4], frames[num][5]);
        g.drawImage(image, 0 + frames[num][0] - frames[num][2], 7 + frames[num][1] - frames[num][3], Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 7, 176, 205);
    }
    
    public final void drawFrameAt(Graphics g, int num, int x, int y) {
        g.clipRect(0 + x, 7 + y, frames[num][4], frames[num][5]);
        g.drawImage(image, 0 + x - frames[num][2], 7 + y - frames[num][3], Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 7, 176, 205);
    }

    public final static String formatTime(int time) {
        // Treats time as tenths of a second: 1234 gives 4 tenths, and the remaining 123 s split
        // into 2 min 3 s, giving 02:03:4.
        int tenths = time % 10;
        time = time / 10;
        int minutes = time / 60;
        int seconds = time % 60;
        String result;
        result = (minutes < 10 ? "0" + minutes : "" + minutes)
                + (seconds < 10 ? ":0" + seconds : ":" + seconds)
                + ":" + tenths;
        return result;
    }

    public final void drawText(Graphics g, String textStr, int curPosX, int curPosY) {
        byte[] stringData = textStr.getBytes();
        int stringPos = 0;
        while (stringPos < stringData.length) {
        
          // Each character gets an 8 by 16 cell at stringPos * 8, and the image is shifted so the
          // glyph's place on the sheet falls inside that cell.
          g.setClip(0 + curPosX + stringPos * 8, 7 + curPosY, 8, 16); // letter 8 x 16

          if (stringData[stringPos] == '/') {
             g.drawImage(image, 0 + curPosX + stringPos * 8 - 56, 7 + curPosY - 48, Graphics.TOP | Graphics.LEFT);
          } else if (stringData[stringPos] == '0') {
             g.drawImage(image, 0 + curPosX + stringPos * 8 - 72, 7 + curPosY, Graphics.TOP | Graphics.LEFT);
          } else if (stringData[stringPos] < 58) {
             // Digits 1 to 9 sit in the top row, 8 px apart: '3' gives a = 2, so the image shifts
             // 16 px left and sheet columns 16 to 23 show.
             int a = stringData[stringPos] - 49;
             g.drawImage(image, 0 + curPosX + (stringPos - a) * 8, 7 + curPosY, Graphics.TOP | Graphics.LEFT);
          } else if (stringData[stringPos] == ':') {
              g.drawImage(image, 0 + curPosX + stringPos * 8 - 48, 7 + curPosY - 48, Graphics.TOP | Graphics.LEFT);
          } else if (stringData[stringPos] < 91) {
             // Letters run 10 per row, starting at the second 16 px row: 'W' gives a = 22, which
             // means column 16 and a 48 px upward shift; lowercase letters reuse the same glyphs.
             int a = stringData[stringPos] - 65;
             g.drawImage(image, 0 + curPosX + (stringPos - a % 10) * 8, 7 + curPosY - (a / 10 + 1) * 8 * 2, Graphics.TOP | Graphics.LEFT);
          } else if (stringData[stringPos] < 123) {
             int a = stringData[stringPos] - 97;
             g.drawImage(image, 0 + curPosX + (stringPos - a % 10) * 8, 7 + curPosY - (a / 10 + 1) * 8 * 2, Graphics.TOP | Graphics.LEFT);
          }
 
          stringPos++;
        }
        
        g.setClip(0, 7, 176, 205);
    }
    
    /**
     * Draws count copies of frame 3 side by side, one frame width apart. Zero or a negative
     * count draws none.
     */
    public final void drawRow(Graphics g, int count, int curPosX, int curPosY) {
        int carPos = 0;
        while (carPos < count) {
          g.setClip(0 + curPosX + carPos * frames[3][4], 7 + curPosY, frames[3][4], frames[3][5]);
          g.drawImage(image, 0 + curPosX - frames[3][2] + carPos * frames[3][4], 7 + curPosY - frames[3][3], Graphics.TOP | Graphics.LEFT);
          carPos++;
        }
        g.setClip(0, 7, 176, 205);
    }

    public static int scrollX;
    public static int scrollY;

    public final void advanceFrame() {
        // Counts from 0 up to the tile width inclusive, then wraps to 0, so a 16 px tile cycles
        // through 17 values.
        scrollX = scrollX >= getWidth(4) ? 0 : ++scrollX;
        scrollY = scrollY >= getHeight(4) ? 0 : ++scrollY;
    }

    public final void drawTiles(Graphics g) {
        g.setClip(0, 7, 176, 205);
        // Draws an 11 by 11 grid of frame 4 tiles, shifted up and left by the shared scroll
        // offsets.
        for (int i = 0; i < 11; i++) {
            for (int j = 0; j < 11; j++) {
                this.drawFrameAt(g, 4, j*this.getWidth(4)-scrollX, i*this.getHeight(4)-scrollY);
            }
        }
    }
}
