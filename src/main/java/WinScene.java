/*
 * Shows the win screen. nextScene starts pass.mid and loads the localised end image, then loops at
 * about 100 ms per frame animating the menu background. Any key other than '*' ends the loop; the
 * music then stops and control returns to MainMenu.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class WinScene extends GameScene
{
    
    public static final String[] labels = new String[] { //
            "\u041f\u041E\u0411\u0415\u0414.", //
            "\u041F\u0415\u0420\u0415\u041C\u041E\u0413\u0410", //
            "WIN" //
    };
    /**
     * Chosen once, when the class initialises, from SplashScreen.localeIndex, the same way
     * CarSelectScene picks its title.
     */
    public static final String title    = labels[SplashScreen.localeIndex];
    
    private volatile int finished;
    
    private Image        image;
    
    public final void paint(Graphics g)
    {
        
        TrackData.tmuSprite.drawTiles(g);
        // Centres the image across a 176-pixel width: an image 120 pixels wide is drawn at x = 28.
        g.drawImage(this.image, (176 - this.image.getWidth()) / 2, 48, Graphics.TOP | Graphics.LEFT);
        g.setColor(0xFFFFFF);
        int x = TrackData.tmuSprite.getX(5);
        int y = TrackData.tmuSprite.getY(5);
        g.drawString(title, x + (TrackData.tmuSprite.getWidth(5) - GameScene.getFont().stringWidth(title)) / 2, y + 6, Graphics.TOP | Graphics.LEFT);
        
    }
    
    public final void handleKey(int keyCode, int gameAction)
    {
        
        // '*' only toggles music; every other key, soft keys included, ends the scene.
        if (keyCode == Canvas.KEY_STAR)
            MidiPlayer.setMuted(!MidiPlayer.isMuted());
        else
            this.finished = 1;
        
    }
    
    public final GameScene nextScene() throws Exception
    {
        
        MidiPlayer.loadMidi("pass.mid").play(1);
        this.image = Image.createImage(SplashScreen.localeFolders[SplashScreen.localeIndex] + "/end_1.png");
        GameScene.repaintScreen();
        this.finished = 0;
        
        while (this.finished != 1)
        {
            TrackData.tmuSprite.advanceFrame();
            GameScene.frameSync(100L);
        }
        
        // Dropping the reference lets the image be collected once the scene ends.
        this.image = null;
        MidiPlayer.stopCurrent();
        return new MainMenu();
        
    }
    
}
