/*
 * First scene: it picks localeIndex from the device locale, shows a one-dot loading text, and then
 * hands over to TrackData.
 */
import javax.microedition.lcdui.Graphics;

public final class SplashScreen extends GameScene {
    public static String[] localeFolders = {"/ru", "uk", "/en"};
    /**
     * 0 is Russian, 1 Ukrainian and 2 English; it must be set before any class with locale-based
     * static finals initializes.
     */
    public static int localeIndex = 0;
    
    public final void paint(Graphics g) {
        g.setColor(0xffffff);
        if (localeIndex == 0) {
            g.drawString("Загрузка." , 32, 56, Graphics.TOP | Graphics.LEFT);
        } else if (localeIndex == 1) {
            g.drawString("Завант." , 32, 56, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawString("Loading." , 32, 56, Graphics.TOP | Graphics.LEFT);
        }
    }

    public final GameScene nextScene() throws Exception {
        String locale = System.getProperty("microedition.locale");
        // substring(0, 2) needs a non-null locale of at least two characters, or nextScene throws;
        // only this language prefix is compared.
        locale = locale.substring(0, 2);

        if (locale.compareTo("ru") == 0) {
            localeIndex = 0;
        } else if (locale.compareTo("uk") == 0) {
            localeIndex = 1;
        } else {
            localeIndex = 2;
        }

        // GameCanvas clears to backgroundColor, so 0 gives a black fill.
        backgroundColor = 0;
        GameScene.frameSync(100);

        return new TrackData();
    }
}
