/*
 * Mode menu offering championship, load game, single race and return to the main menu. handleKey
 * moves a wrapping cursor over the four items, and FIRE sets the exit flag. nextScene waits for
 * that flag and maps the cursor to the next scene, setting TrackData.singleRace, and startStage
 * for a championship. paint draws the background frame and the four buttons through drawMenuItem.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ModeSelectScreen extends GameScene {
   private int selectedIndex;
   private volatile int exitRequested;
   public static final String[][] modeLabels = new String[][]{{"ЧЕМПИОНАТ", "ЗАГР.ИГРУ", "ОДИН.ЗАЕЗД", "ГЛ. МЕНЮ"}, {"ЧЕМП\u0406ОН", "ЗАВАНТ.", "1 ГОНКА", "ГОЛ. МЕНЮ"}, {"CHAMPION", "LOAD GAME", "SINGLE RACE", "MAIN MENU"}};
   public static final String[] items;

   static {
      items = modeLabels[SplashScreen.localeIndex];
   }

   public final void paint(Graphics g) {
      TrackData.tmuSprite.drawTiles(g);
      TrackData.tmuSprite.drawFrame(g, 0);

      for(int i = 0; i < 4; ++i) {
         int x = TrackData.tmuSprite.getX(2);
         // Buttons are spaced 4 pixels apart. With a height of 24, rows start 0, 28, 56 and 84
         // pixels below frame 2's y.
         int y = TrackData.tmuSprite.getY(2) + i * (4 + TrackData.tmuSprite.getHeight(2));
         this.drawMenuItem(g, i, x, y, this.selectedIndex == i);
      }

   }

   /**
    * The button frame is 3 when selected and 2 otherwise, and the label turns yellow when
    * selected. Centering uses frame 3's size in both cases.
    */
   public final void drawMenuItem(Graphics g, int index, int x, int y, boolean selected) {
      TrackData.tmuSprite.drawFrameAt(g, selected ? 3 : 2, x, y);
      g.setColor(selected ? 16776960 : 16777215);
      x += (TrackData.tmuSprite.getWidth(3) - GameScene.getFont().stringWidth(items[index])) / 2;
      y += (TrackData.tmuSprite.getHeight(3) - GameScene.getFont().getHeight()) / 2;
      // The text is drawn 6 pixels below the computed top (7 - 1).
      g.drawString(items[index], 0 + x, 7 + y - 1, Graphics.TOP | Graphics.LEFT);
   }

   public final void handleKey(int keyCode, int gameAction) {
      if (keyCode == Canvas.KEY_STAR) {
         MidiPlayer.setMuted(!MidiPlayer.isMuted());
      } else {
         switch(gameAction) {
         case Canvas.UP:
         case Canvas.LEFT:
            this.selectedIndex = this.selectedIndex <= 0 ? 3 : this.selectedIndex - 1;
            GameScene.repaintScreen();
            break;
         case Canvas.RIGHT:
         case Canvas.DOWN:
            // Falls through into cases 3, 4 and default, which only break, so FIRE is not
            // triggered. Cases 3, 4 and 7 do nothing.
            this.selectedIndex = this.selectedIndex >= 3 ? 0 : this.selectedIndex + 1;
            GameScene.repaintScreen();
         case 3:
         case 4:
         default:
            break;
         case 7:
            break;
         case Canvas.FIRE:
            this.exitRequested = 1;
         }

      }
   }

   public final GameScene nextScene() throws Exception {
      GameScene.repaintScreen();

      // handleKey keeps selectedIndex within 0 to 3, so the switch returns on the first pass. Any
      // other value would reset the flag and wait for FIRE again.
      while(true) {
         this.exitRequested = 0;

         while(this.exitRequested != 1) {
            TrackData.tmuSprite.advanceFrame();
            GameScene.frameSync(100L);
         }

         switch(this.selectedIndex) {
         case 0:
            // CHAMPION starts at stage 1 with singleRace 0. SINGLE RACE sets singleRace 1, which sends
            // ResultScreen straight to MainMenu after one race.
            TrackData.singleRace = 0;
            TrackData.startStage = 1;
            return new CarSelectScene();
         case 1:
            return new LoadMenuScreen();
         case 2:
            // startStage is left at its previous value here.
            TrackData.singleRace = 1;
            return new CarSelectScene();
         case 3:
            return new MainMenu();
         }
      }
   }
}
