/*
 * Maps the MIDlet lifecycle onto GameScene's running state: 0 when destroyed, 1 when started and 2
 * when paused.
 */
import javax.microedition.midlet.MIDlet;

public class Joymaster extends MIDlet {
    public final void startApp() {
        // Only a state of 0 starts the scene chain, so resuming after pauseApp just sets 1 again;
        // startup errors are shown through showInfo.
        if (GameScene.getRunning() == 0) {
            try {
                GameScene.runChain(new SplashScreen());
            } catch (Exception e) {
                GameScene.showInfo(e.toString());
            }
        }
        GameScene.setRunning(1);
    }

    public final void pauseApp() {
        GameScene.setRunning(2);
    }

    public final void destroyApp(boolean unconditional) {
        GameScene.setRunning(0);
    }

    public Joymaster() {
        GameScene.init(this);
        try {
            RecordStorage.openStore(150, null, null);
        } catch (Exception e) {
        }
    }
}
