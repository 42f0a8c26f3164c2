/*
 * Draws GameCanvas.overlayText in white near the top-left of the whole canvas, whatever
 * translation and clip the caller had set. drawOverlay saves the caller's translation and clip,
 * resets both to cover the full canvas, and draws through drawTextLine. It then puts both back, so
 * the caller's Graphics state is unchanged afterwards.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HudRenderer {
    private HudRenderer() {
    }

    /**
     * A null text draws nothing and returns 0. Otherwise the width argument is returned unchanged.
     */
    private static int drawTextLine(Graphics g, int x, int y, int width, String text) {
        if (text == null) {
            return 0;
        }
        // y is the baseline. Passing the font height keeps the first line fully on screen.
        g.drawString(text, x, y, Graphics.BASELINE | Graphics.LEFT);
        return width;
    }

    public static final void drawOverlay(Graphics graphics) {
        int translateX = graphics.getTranslateX();
        int translateY = graphics.getTranslateY();
        int clipX = graphics.getClipX();
        int clipY = graphics.getClipY();
        int clipW = graphics.getClipWidth();
        int clipH = graphics.getClipHeight();
        // Undoing the translation makes the clip and the text position absolute canvas pixels. For
        // example, a translation of (10, 20) is cancelled by translate(-10, -20).
        graphics.translate(-translateX, -translateY);
        graphics.setClip(0, 0, GameScene.canvas.getWidth(), GameScene.canvas.getHeight());
        Font font = GameScene.getFont();
        int y = font.getHeight();
        GameScene.setColor(graphics, 16777215);
        drawTextLine(graphics, 4, y, y, GameCanvas.overlayText);
        graphics.translate(translateX, translateY);
        graphics.setClip(clipX, clipY, clipW, clipH);
    }
}
