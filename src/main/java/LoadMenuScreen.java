/*
 * Shows the load-game menu with two save slots and a main-menu entry, and turns the choice into
 * the state for a resumed championship. paint draws the localized title and three buttons.
 * handleKey moves the highlight and sets an exit flag on FIRE, and nextScene polls that flag
 * before acting on the highlighted index. Picking a slot copies that slot's stage and car into
 * TrackData, sets the rivals and continues to TrackMenu.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class LoadMenuScreen extends GameScene {
   public static final String[] loadMenuLabels = new String[]{"ЗАГР.ИГРУ", "ЗАВАНТ.", "LOAD GAME"};
   public static final String title;
   private int selectedIndex;
   public static final String[][] slotLabelTable;
   public static final String[] slotLabels;
   /**
    * volatile so the polling loop in nextScene sees the 1 that handleKey writes, even if the two
    * run on different threads.
    */
   private volatile int exitRequested;

   static {
      // Picked once, when the class initializes, from SplashScreen.localeIndex (0 to 2 for the
      // three languages). A later change of locale does not change it.
      title = loadMenuLabels[SplashScreen.localeIndex];
      slotLabelTable = new String[][]{{"СОХР. 1", "СОХР. 2", "ГЛ. МЕНЮ"}, {"ЗАПИС 1", "ЗАПИС 2", "ГОЛ. МЕНЮ"}, {"SAVE 1", "SAVE 2", "MAIN MENU"}};
      slotLabels = slotLabelTable[SplashScreen.localeIndex];
   }

   public final void paint(Graphics g) {
      TrackData.tmuSprite.drawTiles(g);
      TrackData.tmuSprite.drawFrame(g, 1);
      g.setColor(16777215);
      int x = TrackData.tmuSprite.getX(5);
      int y = TrackData.tmuSprite.getY(5);
      // Centers the title in frame 5. For example, a frame 88 wide and text 40 wide give an offset
      // of (88 - 40) / 2 = 24.
      x += (TrackData.tmuSprite.getWidth(5) - GameScene.getFont().stringWidth(title)) / 2;
      g.drawString(title, 0 + x, 7 + y - 1, Graphics.TOP | Graphics.LEFT);

      for(int i = 0; i < 3; ++i) {
         x = TrackData.tmuSprite.getX(2);
         // Buttons are stacked with 8-pixel gaps. With a button height of 24, rows 0, 1 and 2
         // start 0, 32 and 64 pixels below frame 2's y.
         y = TrackData.tmuSprite.getY(2) + (8 + TrackData.tmuSprite.getHeight(2)) * i;
         TrackData.tmuSprite.drawFrameAt(g, this.selectedIndex == i ? 3 : 2, x, y);
         g.setColor(this.selectedIndex == i ? 16776960 : 16777215);
         x += (TrackData.tmuSprite.getWidth(2) - GameScene.getFont().stringWidth(slotLabels[i])) / 2;
         y += (TrackData.tmuSprite.getHeight(2) - GameScene.getFont().getHeight()) / 2;
         g.drawString(slotLabels[i], 0 + x, 7 + y - 1, Graphics.TOP | Graphics.LEFT);
      }

   }

   public final void handleKey(int keyCode, int gameAction) {
      if (keyCode == Canvas.KEY_STAR) {
         MidiPlayer.setMuted(!MidiPlayer.isMuted());
      } else {
         switch(gameAction) {
         case Canvas.UP:
         case Canvas.LEFT:
            // Moving up from 0 wraps to the last entry, 2.
            this.selectedIndex = this.selectedIndex <= 0 ? 2 : this.selectedIndex - 1;
            GameScene.repaintScreen();
            break;
         case Canvas.RIGHT:
         case Canvas.DOWN:
            // After the repaint, control falls into default, which only breaks, so FIRE is not
            // triggered.
            this.selectedIndex = this.selectedIndex >= 2 ? 0 : this.selectedIndex + 1;
            GameScene.repaintScreen();
         default:
            break;
         case Canvas.FIRE:
            this.exitRequested = 1;
         }

      }
   }

   public final GameScene nextScene() throws Exception {
      GameScene.repaintScreen();
      this.exitRequested = 0;

      // Keeps the background animating at one frame per 100 ms until FIRE sets the flag.
      while(this.exitRequested != 1) {
         TrackData.tmuSprite.advanceFrame();
         GameScene.frameSync(100L);
      }

      switch(this.selectedIndex) {
      case 0:
         TrackData.startStage = TrackData.slot1Stage;
         // A loaded game always goes on as a championship, as ModeSelectScreen sets for CHAMPION.
         TrackData.singleRace = 0;
         TrackData.selectedIndex = TrackData.slot1Car;
         // setRivals reads TrackData.selectedIndex, so the saved car must be stored before this
         // call.
         this.setRivals();
         return new TrackMenu();
      case 1:
         TrackData.startStage = TrackData.slot2Stage;
         TrackData.singleRace = 0;
         TrackData.selectedIndex = TrackData.slot2Car;
         this.setRivals();
         return new TrackMenu();
      // The main-menu entry loads nothing.
      case 2:
         return new MainMenu();
      default:
         return new MainMenu();
      }
   }

   /**
    * Fills otherCars with the four car indices other than the player's, in ascending order. For
    * example, player car 2 gives {0, 1, 3, 4}. Each rival's maxSpeeds entry is then lowered by
    * randomRange(5, 15), and each further call lowers it again.
    */
   public final void setRivals() {
      int count = 0;

      int i;
      for(i = 0; i < 5; ++i) {
         if (i != TrackData.selectedIndex) {
            TrackData.otherCars[count] = i;
            ++count;
         }
      }

      for(i = 0; i < 5; ++i) {
         if (i != TrackData.selectedIndex) {
            TrackData.maxSpeeds[i] -= GameScene.randomRange(5, 15);
         }
      }

   }
}
