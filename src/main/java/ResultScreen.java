/*
 * Shows the finishing order after a race, stores a new best time for the stage, and picks the next
 * scene from the outcome. The constructor copies the order, and nextScene copies TrackData.scores
 * into times. It then toggles blink every 100 ms frame until a key is pressed, and routes to
 * MainMenu, LostScreen, WinScene or SaveMenuScreen. paint draws five rows 20 pixels apart, each
 * with a car sprite and a formatted time.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ResultScreen extends GameScene {
   public static final String[] resultTitles = new String[]{"РЕЗУЛЬТАТ", "РЕЗУЛЬТАТ", "RESULT"};
   public static final String title;
   private volatile int exitRequested;
   /**
    * places[i] is the car on row i. -1 marks the player; any other value indexes otherCars and
    * times.
    */
   private volatile int[] places = new int[5];
   /**
    * Filled from TrackData.scores in nextScene. Index 4 is the player's time, and indexes 0 to 3
    * are the rivals'.
    */
   public int[] times = new int[5];
   private volatile boolean blink;

   static {
      title = resultTitles[SplashScreen.localeIndex];
   }

   /**
    * Only the first five entries are read, so initialPlaces must hold at least five.
    */
   public ResultScreen(int[] initialPlaces) {
      for(int i = 0; i < 5; ++i) {
         this.places[i] = initialPlaces[i];
      }

   }

   public final void paint(Graphics g) {
      TrackData.tmuSprite.drawTiles(g);
      TrackData.tmuSprite.drawFrame(g, 1);
      g.setColor(16777215);
      int x = TrackData.tmuSprite.getX(5);
      int y = TrackData.tmuSprite.getY(5);
      Font font = GameScene.getFont();
      x += (TrackData.tmuSprite.getWidth(5) - font.stringWidth(title)) / 2;
      g.drawString(title, 0 + x, 7 + y - 1, Graphics.TOP | Graphics.LEFT);
      TrackData.trSprite.drawFrame(g, 5);

      for(int i = 0; i < 5; ++i) {
         // The player's row blinks its car and always shows times[4]. A rival's time appears only
         // when above 0.
         if (this.places[i] == -1) {
            if (this.blink) {
               // Rows are placed at getY(5) + 14 + 20 * i. For example, row 2 sits 54 pixels below
               // frame 5's y.
               TrackData.trSprite.drawFrameAt(g, TrackData.selectedIndex, TrackData.trSprite.getX(5) + 8, TrackData.trSprite.getY(5) + 4 + 10 + i * 20);
            }

            TrackData.tnaSprite.drawText(g, Sprite.formatTime(this.times[4]), TrackData.trSprite.getX(5) + TrackData.trSprite.getX(0) + 32, TrackData.trSprite.getY(5) + 8 + 10 + i * 20);
         } else {
            TrackData.trSprite.drawFrameAt(g, TrackData.otherCars[this.places[i]], TrackData.trSprite.getX(5) + 8, TrackData.trSprite.getY(5) + 4 + 10 + i * 20);
            if (this.times[this.places[i]] > 0) {
               TrackData.tnaSprite.drawText(g, Sprite.formatTime(this.times[this.places[i]]), TrackData.trSprite.getX(5) + TrackData.trSprite.getX(0) + 32, TrackData.trSprite.getY(5) + 8 + 10 + i * 20);
            }
         }
      }

   }

   public final void handleKey(int keyCode, int gameAction) {
      if (keyCode == Canvas.KEY_STAR) {
         MidiPlayer.setMuted(!MidiPlayer.isMuted());
      } else {
         this.exitRequested = 1;
      }

   }

   public final GameScene nextScene() throws Exception {
      String saveData;
      // Lower times are better. For stages 1 to 5 the index runs 0 to 4, and the record is
      // replaced only when the player's time scores[4] beats it.
      if (TrackData.records[TrackData.startStage - 1] > TrackData.scores[4]) {
         TrackData.records[TrackData.startStage - 1] = TrackData.scores[4];
         // The layout is "stage1,car1,;stage2,car2,;r0,r1,r2,r3,r4,;". For example, slots (3, 1)
         // and (1, 0) start the string with "3,1,;1,0,;". Both slots are rewritten with their
         // current values.
         saveData = "" + TrackData.slot1Stage + ',' + TrackData.slot1Car + ',' + ';' + TrackData.slot2Stage + ',' + TrackData.slot2Car + ',' + ';';

         for(int i = 0; i < 5; ++i) {
            saveData = saveData + TrackData.records[i] + ',';
         }

         TrackData.saveRecord(saveData + ';', "rms");
      }

      // Starting true and flipping every frame shows the player's car on every other frame.
      this.blink = true;

      for(int i = 0; i < 5; ++i) {
         this.times[i] = TrackData.scores[i];
      }

      GameScene.repaintScreen();
      this.exitRequested = 0;

      while(this.exitRequested != 1) {
         TrackData.tmuSprite.advanceFrame();
         this.blink = !this.blink;
         GameScene.frameSync(100L);
      }

      if (TrackData.singleRace == 1) {
         return new MainMenu();
      } else if (this.places[0] != -1 && this.places[1] != -1) {
         return new LostScreen();
      } else if (TrackData.startStage == 5) {
         return new WinScene();
      } else {
         ++TrackData.startStage;
         return new SaveMenuScreen();
      }
   }
}
