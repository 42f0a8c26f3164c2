import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HudRenderer {
    private HudRenderer() {
    }

    /**
     * Returns 0 for null text without drawing. Otherwise it returns the width argument unchanged.
     */
    private static int drawTextLine(Graphics g, int x, int y, int width, String text) {
        if (text == null) {
            return 0;
        }
        // Anchor 68 is BASELINE|LEFT, so y is the baseline. Passing the font height keeps the
        // first line fully on screen.
        g.drawString(text, x, y, 68);
        return width;
    }

    static {
        char[] c0 = {'f', 'p', 's', '=', '0', '0', '0'};
        char[] c1 = {'0', '0', '0', '0', '|', '0', '0', '0', '0'};
        StringBuffer sb = new StringBuffer(1024);
    }

    public static final void drawOverlay(Graphics graphics) {
        int translateX = graphics.getTranslateX();
        int translateY = graphics.getTranslateY();
        int clipX = graphics.getClipX();
        int clipY = graphics.getClipY();
        int clipW = graphics.getClipWidth();
        int clipH = graphics.getClipHeight();
        // Drop the caller's translation and clip so the overlay is drawn in whole-screen
        // coordinates.
        graphics.translate(-translateX, -translateY);
        graphics.setClip(0, 0, ((Displayable) GameScene.canvas).getWidth(), ((Displayable) GameScene.canvas).getHeight());
        Font font = GameScene.getFont();
        int y = font.getHeight();
        GameScene.setColor(graphics, 16777215);
        drawTextLine(graphics, 4, y, y, GameCanvas.text);
        // Restore the translation before the clip, because the saved clip values are relative to
        // the caller's translation.
        graphics.translate(translateX, translateY);
        graphics.setClip(clipX, clipY, clipW, clipH);
    }
}
