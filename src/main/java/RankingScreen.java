/*
 * Shows the best time for each of five tracks from TrackData.records, over the same animated tiled
 * background and title layout as HelpScreen. Any key except star returns to MainMenu.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class RankingScreen extends GameScene {
    /**
     * Set on the key-event thread and polled by nextScene, hence volatile.
     */
    private volatile int done;
    public static final String[] rankingTitles = {"РЕЙТИНГ", "РАНГИ", "RANKING"};
    public static final String rankingTitle = rankingTitles[SplashScreen.localeIndex];

    public final void paint(Graphics g) {

        TrackData.tmuSprite.drawTiles(g);
        TrackData.tmuSprite.drawFrame(g, 1);
        g.setColor(0xffffff);

        int titleX = TrackData.tmuSprite.getX(5);
        int titleY = TrackData.tmuSprite.getY(5);
        
        g.drawString(rankingTitle, 0 + titleX + (TrackData.tmuSprite.getWidth(5) - getFont().stringWidth(rankingTitle)) / 2, 7 + titleY - 1, Graphics.TOP | Graphics.LEFT);


        // Times are formatted by Sprite.formatTime, so a record of 1234 shows as 02:03:4.
        for (int i = 0; i < 5; ++i) {
            String itemRec;

            if (SplashScreen.localeIndex == 0) {
                itemRec = "ТРАССА" + (i + 1) + "  " + Sprite.formatTime(TrackData.records[i]);
                GameScene.drawText(g, itemRec, 32, 64 + 24 * i);
            } else if (SplashScreen.localeIndex == 1) {
                itemRec = "ШЛЯХ" + (i + 1) + "  " + Sprite.formatTime(TrackData.records[i]);
                GameScene.drawText(g, itemRec, 40, 64 + 24 * i);
            } else {
                // English rows use the sprite bitmap font, which draws glyphs for ASCII letters,
                // digits, ':' and '/', and they sit 16 px higher than the rows of the other two
                // locales.
                itemRec = "way" + (i + 1) + " " + Sprite.formatTime(TrackData.records[i]);
                TrackData.tnaSprite.drawText(g, itemRec, 32, 48 + 24 * i);
            }
            
        }
    }


    public final void handleKey(int keyCode, int gameAction) {
        if (keyCode == Canvas.KEY_STAR) {
            MidiPlayer.setMuted(!MidiPlayer.isMuted());
        } else {
            done = 1;
        }
    }

    public final GameScene nextScene() throws Exception {
        GameScene.repaintScreen();
        done = 0;
        while (done != 1) {
            TrackData.tmuSprite.advanceFrame();
            GameScene.frameSync(100);
        }
        return new MainMenu();
    }
}
