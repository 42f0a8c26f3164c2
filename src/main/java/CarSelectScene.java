/*
 * Runs the car-selection screen. nextScene resets the five base top speeds, then loops at about
 * one frame per 100 ms until handleKey sees FIRE. While it loops, paint draws the highlighted car
 * and three stat bars from the static TrackData tables. Once a car is chosen, the other four car
 * indices go into TrackData.otherCars with lowered top speeds, and control passes to TrackMenu.
 * selectedIndex and mode live in TrackData, so later scenes read the values set here.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class CarSelectScene extends GameScene
{
    
    public static final String[] menuLabels = new String[] { //
            "\u0412\u042b\u0411.\u0410\u0412\u0422\u041e", //
            "\u0412\u0418\u0411\u0420. \u0410\u0412\u0422\u041e", //
            "SELECT CAR" //
    };
    /**
     * Fixed once when the class initialises, so SplashScreen.localeIndex must already hold 0, 1 or
     * 2 by then; any other value makes this array lookup throw.
     */
    public static final String title    = menuLabels[SplashScreen.localeIndex];
    
    /**
     * Written by the key-event thread in handleKey and polled by the loop in nextScene, hence
     * volatile; 1 ends the loop.
     */
    private volatile int finished;
    
    public final void paint(Graphics g)
    {
        
        TrackData.tmuSprite.drawTiles(g);
        TrackData.tmuSprite.drawFrame(g, 1);
        g.setColor(0xFFFFFF);
        int x = TrackData.tmuSprite.getX(5);
        int y = TrackData.tmuSprite.getY(5);
        // Centres the title inside frame 5 of the menu sprite by adding half of the width left
        // over after the text to that frame's x.
        g.drawString(
                title,
                x + (TrackData.tmuSprite.getWidth(5) - GameScene.getFont().stringWidth(title)) / 2,
                y + 6, Graphics.TOP | Graphics.LEFT);
        
        TrackData.tmcSprite.drawFrame(g, TrackData.selectedIndex);
        TrackData.tmcSprite.drawFrame(g, 5);
        TrackData.tmcSprite.drawFrame(g, 6);
        
        // Each locale has its own label offsets from the three stat rows; locales 0 and 1 draw
        // with the default font, and any other value uses the sprite's own text drawing.
        if (SplashScreen.localeIndex == 0) {
            GameScene.drawText(g, "\u0421\u041A\u041E\u0420\u041E\u0421\u0422\u042C:", TrackData.tnaSprite.getX(0) - 20, TrackData.tnaSprite.getY(0) + 3);
            GameScene.drawText(g, "\u041C\u041E\u0429\u041D\u041E\u0421\u0422\u042C:", TrackData.tnaSprite.getX(1) - 28, TrackData.tnaSprite.getY(1) + 3);
            GameScene.drawText(g, "\u0423\u041F\u0420\u0410\u0412\u041B\u0415\u041D\u0418\u0415:", TrackData.tnaSprite.getX(2) - 13, TrackData.tnaSprite.getY(2) + 3);
        } else if (SplashScreen.localeIndex == 1) {
            GameScene.drawText(g, "\u041C\u0410\u041A\u0421. \u0428\u0412\u0418\u0414.:", TrackData.tnaSprite.getX(0) - 40, TrackData.tnaSprite.getY(0) + 3);
            GameScene.drawText(g, "\u0416\u0418\u0412\u041B.:", TrackData.tnaSprite.getX(1) + 5, TrackData.tnaSprite.getY(1) + 3);
            GameScene.drawText(g, "\u041A\u041B.\u041A\u0415\u0420\u0423\u0412:", TrackData.tnaSprite.getX(2) + 9, TrackData.tnaSprite.getY(2) + 3);
        } else {
            TrackData.tnaSprite.drawText(g, "max s:", TrackData.tnaSprite.getX(0), TrackData.tnaSprite.getY(0));
            TrackData.tnaSprite.drawText(g, "power:", TrackData.tnaSprite.getX(1), TrackData.tnaSprite.getY(1));
            TrackData.tnaSprite.drawText(g, "controls:",      TrackData.tnaSprite.getX(2), TrackData.tnaSprite.getY(2));
        }

        // Bars map stats to small segment counts: top speed 315 gives (315-294)/7 = 3, 322 gives
        // 4, 301 gives 1; power 12 gives (12-3)/3 = 3; control 10 gives (10-2)/2 = 4.
        TrackData.tnaSprite.drawRow(g, (TrackData.maxSpeeds[TrackData.selectedIndex] - 294) / 7,
                TrackData.tnaSprite.getX(3) + 16, TrackData.tnaSprite.getY(0) - 4);
        TrackData.tnaSprite.drawRow(g, (TrackData.powers[TrackData.selectedIndex] - 3) / 3,
                TrackData.tnaSprite.getX(3) + 16, TrackData.tnaSprite.getY(1) - 4);
        TrackData.tnaSprite.drawRow(g, (TrackData.controlLevels[TrackData.selectedIndex] - 2) / 2,
                TrackData.tnaSprite.getX(3) + 16, TrackData.tnaSprite.getY(2) - 4);
        
    }
    
    public final void handleKey(int keyCode, int gameAction)
    {
        
        // '*' toggles music in any mode.
        if (keyCode == Canvas.KEY_STAR)
            MidiPlayer.setMuted(!MidiPlayer.isMuted());
        else if (TrackData.mode == "menu")
            if ((gameAction == Canvas.UP) || (gameAction == Canvas.LEFT)) {
                // Wraps over the five cars: moving back from 0 goes to 4, and moving forward from
                // 4 goes to 0.
                TrackData.selectedIndex = (TrackData.selectedIndex <= 0) ? 4 : (TrackData.selectedIndex - 1);
                GameScene.repaintScreen();
            } else if ((gameAction == Canvas.DOWN) || (gameAction == Canvas.RIGHT)) {
                TrackData.selectedIndex = (TrackData.selectedIndex >= 4) ? 0 : (TrackData.selectedIndex + 1);
                GameScene.repaintScreen();
            } else if (gameAction == Canvas.FIRE)
                this.finished = 1;
        
    }
    
    public final GameScene nextScene() throws Exception
    {
        
        // Base speeds are restored here because the loop at the end of an earlier visit lowered
        // the unchosen cars' values.
        TrackData.maxSpeeds[0] = 315;
        TrackData.maxSpeeds[1] = 322;
        TrackData.maxSpeeds[2] = 308;
        TrackData.maxSpeeds[3] = 322;
        TrackData.maxSpeeds[4] = 301;
        TrackData.selectedIndex = 0;
        GameScene.repaintScreen();
        TrackData.mode = "menu";
        this.finished  = 0;
        
        // Blocks the scene thread until FIRE; frameSync repaints on each pass, so the menu
        // animation steps about every 100 ms.
        while (this.finished != 1)
        {
            TrackData.tmuSprite.advanceFrame();
            GameScene.frameSync(100L);
        }
        
        // the cars not chosen become opponents with a slightly lower top speed
        int i = 0;
        // Fills otherCars in ascending order with the four indices other than the selection, so
        // selecting 2 gives {0, 1, 3, 4}; randomRange(5, 15) takes 5 to 14 off each of their
        // speeds.
        for (int j = 0; j < 5; j++)
            if (j != TrackData.selectedIndex)
            {
                
                TrackData.otherCars[i++] = j;
                TrackData.maxSpeeds[j] -= GameScene.randomRange(5, 15);
                
            }
        return new TrackMenu();
        
    }
    
}
