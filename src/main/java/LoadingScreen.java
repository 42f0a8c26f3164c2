/*
 * Loading screen that loads sprite images in six timed steps, adding a dot to its localized
 * message after each step, then moves on to TitleScreen.
 */
import javax.microedition.lcdui.Graphics;

public final class LoadingScreen extends GameScene {
    public String message;

    public final void paint(Graphics g) {
        g.setColor(0xffffff);
        g.drawString(message, 32, 56, Graphics.TOP | Graphics.LEFT);
    }

    public final GameScene nextScene() throws Exception {
        backgroundColor = 0;

        if (SplashScreen.localeIndex == 0) {
            message = "Загрузка.....";
        } else if (SplashScreen.localeIndex == 1){
            message = "Завант.....";
        } else{
            message = "Loading.....";
        }

        repaintScreen();

        // Each pass waits 100 ms; step 5 matches no case in loadStep, so it only adds the last
        // dot.
        for (int step = 0; step < 6; step++) {
            loadStep(step);
            message = message + ".";
            frameSync(100);
        }

        return new TitleScreen();
    }

    private void loadStep(int step) {
        // An exception ends the step quietly and skips its remaining loads. The OutOfMemoryError
        // that Sprite.loadImage throws after failed retries is an Error, not an Exception, so it
        // escapes to the caller of nextScene.
        try {
            switch (step) {
                case 0:
                    TrackData.tnaSprite.loadImage();
                    break;
                case 1:
                    TrackData.citySprite.loadImage();
                    TrackData.mountainSprite.loadImage();
                    break;
                case 2:
                    TrackData.tmuSprite.loadImage();
                    TrackData.tmcSprite.loadImage();
                    break;
                case 3:
                    TrackData.tcSprite.loadImage();
                    TrackData.bkgallSprite.loadImage();
                    TrackData.tnbSprite.loadImage();
                    TrackData.tsSprite.loadImage();
                    TrackData.roadSprite.loadImage();
                    break;
                case 4:
                    TrackData.trSprite.loadImage();
            }
        } catch (Exception ex) {
        }
    }
}
