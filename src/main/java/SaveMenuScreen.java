/*
 * Offers to save championship progress to one of two slots or to go back to the main menu.
 * handleKey moves a wrapping cursor over three entries, and FIRE sets the exit flag, which
 * nextScene polls. A slot choice stores TrackData.startStage and the player's car in that slot,
 * then writes both slots and the five stage records as one string through saveRecord under "rms".
 * It then continues to TrackMenu. The main-menu entry saves nothing.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class SaveMenuScreen extends GameScene {
   public static final String[] saveMenuLabels = new String[]{"СОХР.ИГРУ", "ЗБЕР. ГРУ", "SAVE GAME"};
   public static final String title;
   public static final String[][] slotLabelTable;
   public static final String[] slotLabels;
   /**
    * volatile so the nextScene loop sees the value handleKey sets, even across threads.
    */
   private volatile int exitRequested;
   private int selectedIndex;

   static {
      // Like the slot labels, the title is chosen once, when the class initializes, by
      // SplashScreen.localeIndex.
      title = saveMenuLabels[SplashScreen.localeIndex];
      slotLabelTable = new String[][]{{"СОХР. 1", "СОХР. 2", "ГЛ. МЕНЮ"}, {"ЗАПИС 1", "ЗАПИС 2", "ГОЛ. МЕНЮ"}, {"SAVE 1", "SAVE 2", "MAIN MENU"}};
      slotLabels = slotLabelTable[SplashScreen.localeIndex];
   }

   public final void paint(Graphics g) {
      TrackData.tmuSprite.drawTiles(g);
      TrackData.tmuSprite.drawFrame(g, 1);
      g.setColor(16777215);
      int x = TrackData.tmuSprite.getX(5);
      int y = TrackData.tmuSprite.getY(5);
      x += (TrackData.tmuSprite.getWidth(5) - GameScene.getFont().stringWidth(title)) / 2;
      g.drawString(title, 0 + x, 7 + y - 1, Graphics.TOP | Graphics.LEFT);

      for(int i = 0; i < 3; ++i) {
         x = TrackData.tmuSprite.getX(2);
         // Buttons are 8 pixels apart, so with a height of 24, rows start 0, 32 and 64 pixels
         // below frame 2's y.
         y = TrackData.tmuSprite.getY(2) + (8 + TrackData.tmuSprite.getHeight(2)) * i;
         TrackData.tmuSprite.drawFrameAt(g, this.selectedIndex == i ? 3 : 2, x, y);
         g.setColor(this.selectedIndex == i ? 16776960 : 16777215);
         // Centering uses frame 3's size whether frame 2 or frame 3 is drawn.
         x += (TrackData.tmuSprite.getWidth(3) - GameScene.getFont().stringWidth(slotLabels[i])) / 2;
         y += (TrackData.tmuSprite.getHeight(3) - GameScene.getFont().getHeight()) / 2;
         g.drawString(slotLabels[i], 0 + x, 7 + y - 1, Graphics.TOP | Graphics.LEFT);
      }

   }

   public final void handleKey(int keyCode, int gameAction) {
      // '*' toggles music mute instead of moving the cursor.
      if (keyCode == Canvas.KEY_STAR) {
         MidiPlayer.setMuted(!MidiPlayer.isMuted());
      } else {
         switch(gameAction) {
         case Canvas.UP:
         case Canvas.LEFT:
            // UP/LEFT wrap from 0 to 2. DOWN/RIGHT wrap from 2 to 0. FIRE confirms.
            this.selectedIndex = this.selectedIndex <= 0 ? 2 : this.selectedIndex - 1;
            GameScene.repaintScreen();
            break;
         case Canvas.RIGHT:
         case Canvas.DOWN:
            this.selectedIndex = this.selectedIndex >= 2 ? 0 : this.selectedIndex + 1;
            GameScene.repaintScreen();
         // The fall-through from DOWN lands on cases 3, 4 and default, which only break, so FIRE
         // is not triggered.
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
      this.exitRequested = 0;

      // Animates the background once every 100 ms until FIRE sets the flag.
      while(this.exitRequested != 1) {
         TrackData.tmuSprite.advanceFrame();
         GameScene.frameSync(100L);
      }

      switch(this.selectedIndex) {
      case 0:
         // ResultScreen increments startStage before opening this screen, so the slot holds the
         // stage about to be raced.
         TrackData.slot1Stage = TrackData.startStage;
         TrackData.slot1Car = TrackData.selectedIndex;
         // Uses the same layout ResultScreen writes. For example, slot 1 at stage 3 with car 2 and
         // slot 2 at stage 1 with car 0 give "3,2,;1,0,;" followed by the five records and ";".
         // The whole string replaces the stored record, so the other slot is written back
         // unchanged.
         String saveData = "" + TrackData.slot1Stage + ',' + TrackData.slot1Car + ',' + ';' + TrackData.slot2Stage + ',' + TrackData.slot2Car + ',' + ';';

         for(int i = 0; i < 5; ++i) {
            saveData = saveData + TrackData.records[i] + ',';
         }

         TrackData.saveRecord(saveData + ';', "rms");
         return new TrackMenu();
      case 1:
         TrackData.slot2Stage = TrackData.startStage;
         TrackData.slot2Car = TrackData.selectedIndex;
         saveData = "" + TrackData.slot1Stage + ',' + TrackData.slot1Car + ',' + ';' + TrackData.slot2Stage + ',' + TrackData.slot2Car + ',' + ';';

         for(int i = 0; i < 5; ++i) {
            saveData = saveData + TrackData.records[i] + ',';
         }

         TrackData.saveRecord(saveData + ';', "rms");
         return new TrackMenu();
      // Leaves the slots and storage untouched.
      case 2:
         return new MainMenu();
      default:
         return new MainMenu();
      }
   }
}
