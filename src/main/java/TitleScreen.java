/*
 * Opening splash screen. nextScene sets a white background, loads title.png and starts play2.mid,
 * kept in TrackData.sound, then sleeps in 100 ms steps until any key is pressed. It then drops the
 * image and returns MainMenu. paint centers the image on a 176 by 220 area and draws nothing while
 * the image is null.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TitleScreen extends GameScene {
   private volatile Image titleImage;
   private volatile int done;

   public final void paint(Graphics g) {
      if (this.titleImage != null) {
         int x = 0;
         x += (176 - this.titleImage.getWidth()) / 2;
         int y = 0;
         y += (220 - this.titleImage.getHeight()) / 2;
         g.drawImage(this.titleImage, x, y, Graphics.TOP | Graphics.LEFT);
      }

   }

   public final void handleKey(int keyCode, int gameAction) {
      // Every key, '*' included, ends the splash.
      this.done = 1;
   }

   public final GameScene nextScene() throws Exception {
      super.backgroundColor = 16777215;
      this.titleImage = Image.createImage("/title.png");
      TrackData.sound = MidiPlayer.loadMidi("play2.mid");
      TrackData.sound.play(0);
      GameScene.repaintScreen();
      this.done = 0;

      while(this.done != 1) {
         GameScene.sleep(100L);
      }

      // Clearing the image before System.gc lets its memory be reclaimed before the main menu
      // loads its own resources.
      this.titleImage = null;
      System.gc();
      return new MainMenu();
   }
}
