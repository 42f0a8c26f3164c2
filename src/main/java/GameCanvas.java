/*
 * Full-screen canvas that passes paint and key events on to GameScene.currentScene. Painting fills
 * the scene background, draws the parent scene under the current one, then draws HudRenderer's
 * overlay. Key presses and releases reach the scene with both the key code and a game action from
 * the keypad mapping below. The visibility callbacks switch GameScene's running state between 2
 * and 1, and on return call play(0) on the current MidiPlayer when its loops field is 0.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas {
    public static String overlayText = "";

    @Override
    public final void paint(Graphics g) {
        try {
            // The scene's backgroundColor fills the canvas, and -1 skips clearing. The fill
            // reaches 2 px past each canvas edge.
            if (GameScene.currentScene.backgroundColor != -1) {
                g.setClip(-2, -2, GameScene.canvas.getWidth() + 4, GameScene.canvas.getHeight() + 4);
                g.setColor(GameScene.currentScene.backgroundColor);
                g.fillRect(-2, -2, GameScene.canvas.getWidth() + 4, GameScene.canvas.getHeight() + 4);
            }

            g.setFont(GameScene.defaultFont);
            // The parent scene is painted first, so the current scene draws on top of it.
            if (GameScene.currentScene.parentScene != null) {
                GameScene.currentScene.parentScene.paint(g);
            }
            GameScene.currentScene.paint(g);
        } catch (Exception ex) {
        } finally {
            // The overlay is drawn in finally, so it is still attempted when a scene's paint
            // throws, and its own exceptions are swallowed as well.
            try {
                HudRenderer.drawOverlay(g);
            } catch (Exception hudException) {
            }
        }
    }

    @Override
    public final int getGameAction(int keyCode) {
        switch (keyCode) {
            case KEY_NUM2:
                return UP;
            case KEY_NUM8:
                return DOWN;
            case KEY_NUM4:
                return LEFT;
            case KEY_NUM6:
                return RIGHT;
            case KEY_NUM5:
                return FIRE;
            // These keys return 0 in place of the device mapping, so scenes get no game action for
            // them and must test the key code itself, as the star-key checks do.
            case KEY_NUM0:
            case KEY_NUM1:
            case KEY_NUM3:
            case KEY_NUM7:
            case KEY_NUM9:
            case KEY_STAR:
            case KEY_POUND:
                return 0;
            default:
                return super.getGameAction(keyCode);
        }
    }

    public GameCanvas() {
        setFullScreenMode(true);
    }

    public boolean softKeyCodes = false;

    @Override
    public final void keyPressed(int keyCode) {
        int gameAction = this.getGameAction(keyCode);
        GameScene.currentScene.handleKey(keyCode, gameAction);
        
        // Remember once that the soft keys arrive as their key codes
        if (!softKeyCodes && (keyCode == Integer.MIN_VALUE || keyCode == Integer.MIN_VALUE + 1)) {
            softKeyCodes = true;
        }
    }

    @Override
    public final void keyReleased(int keyCode) {
        int gameAction = getGameAction(keyCode);
        GameScene.currentScene.release(keyCode, gameAction);
    }

    @Override
    public final void hideNotify() {
        // Only pauses, setting the same state 2 that pauseApp sets, when the current scene draws
        // on this canvas.
        if (GameScene.currentScene.getCanvas() == this) {
            GameScene.setRunning(2);
        }
    }

    @Override
    public final void showNotify() {
        GameScene.setRunning(1);
        if (MidiPlayer.current != null && MidiPlayer.current.loops == 0) {
            MidiPlayer.current.play(0);
        }
    }
}
