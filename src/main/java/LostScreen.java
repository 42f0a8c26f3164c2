/*
 * Game-over screen. nextScene loads the localized end_2.png and plays the game-over tune, then
 * animates the background until any key other than '*' is pressed. It then releases the image,
 * stops the music and returns MainMenu. paint centers the image across a 176-pixel width at y 48
 * and draws the localized title in frame 5.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LostScreen extends GameScene {
   public static final String[] lostTitles = new String[]{"ПРОИГР.", "ПРОГРАШ", "LOST"};
   public static final String title;
   private Image gameOverImage;
   private volatile int exitRequested;

   static {
      title = lostTitles[SplashScreen.localeIndex];
   }

   public final void paint(Graphics g) {
      TrackData.tmuSprite.drawTiles(g);
      int x = 0;
      // For example, an image 120 wide gives x = (176 - 120) / 2 = 28.
      x = (x + (176 - this.gameOverImage.getWidth())) / 2;
      int y = 48;
      g.drawImage(this.gameOverImage, x, y, Graphics.TOP | Graphics.LEFT);
      g.setColor(16777215);
      x = TrackData.tmuSprite.getX(5);
      y = TrackData.tmuSprite.getY(5);
      x += (TrackData.tmuSprite.getWidth(5) - GameScene.getFont().stringWidth(title)) / 2;
      g.drawString(title, 0 + x, 7 + y - 1, Graphics.TOP | Graphics.LEFT);
   }

   public final void handleKey(int keyCode, int gameAction) {
      if (keyCode == Canvas.KEY_STAR) {
         MidiPlayer.setMuted(!MidiPlayer.isMuted());
      } else {
         // Any key except '*' ends the screen; there is no cursor.
         this.exitRequested = 1;
      }

   }

   public final GameScene nextScene() throws Exception {
      this.gameOverImage = Image.createImage(SplashScreen.localeFolders[SplashScreen.localeIndex] + "/end_2.png");
      MidiPlayer.loadMidi("game over.mid").play(1);
      GameScene.repaintScreen();
      this.exitRequested = 0;

      while(this.exitRequested != 1) {
         TrackData.tmuSprite.advanceFrame();
         GameScene.frameSync(100L);
      }

      // Releasing the reference lets the image memory be reclaimed once the screen is done.
      this.gameOverImage = null;
      MidiPlayer.stopCurrent();
      return new MainMenu();
   }
}
