/*
 * Scrollable help page: a tiled, animated background with a header frame, a centred title and a
 * window of the localized help lines. nextScene sizes the window, then checks a done flag every
 * 100 ms while it advances the tile scroll. Key events move scrollOffset within its bounds. FIRE,
 * which keypad 5 also maps to, sets the flag and leads back to MainMenu. The title and lines are
 * picked once, by SplashScreen.localeIndex, when the class initializes.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class HelpScreen extends GameScene {
    public static final String[] helpTitles = { "ПОМОЩЬ", "?", "HELP" };
    /**
     * Evaluated at class initialization, so HelpScreen must first be loaded after
     * SplashScreen.nextScene has set localeIndex; before that the index reads 0.
     */
    public static final String helpTitle = helpTitles[SplashScreen.localeIndex];

    public static final String[][] helpTexts = {
        {
        "Правила:",
        "Вы можете играть в ",
        "двух режимах. В",
        "режиме соревнования",
        "вы должны занимать",
        "по крайней мере второе",
        "место в каждой гонке,",
        "чтобы участвовать в",
        "следующем заезде на",
        "новой трассе. В режиме",
        "одиночных заездов вы",
        "можете выбрать любую",
        "трассу, тем самым вы",
        "сможете ознакомиться",
        "с трассой и",
        "потренироваться в",
        "управлении.",
        "",
        "Управление:",
        "Кл. вверх или 2:",
        "газ",
        "Кл. вниз или 8:",
        "тормоз",
        "Кл. влево или 4:",
        "влево",
        "Кл. вправо или 6:",
        "вправо",
        "Кл. 1:",
        "газ и влево",
        "Кл. 3:",
        "газ и вправо",
        "Кл. *:",
        "звук вкл/выкл",
        "Кл. # :",
        "пауза"
        },
        {
        "Інформ. про гру:",
        "це перегони на авто з",
        "можл. вибору між двома",
        "вар. гри. \"Виклик\":",
        "необхідно займати 2",
        "місце у кожн. змаганні,",
        "щоб рухатись вперед",
        "до наст. місця гонок.",
        "\"Одна траса\": дозволяє",
        "вибир. будь-яке місце",
        "провед. змагань, можна",
        "ознайом. із місцем та",
        "режимом гри.",
        "",
        "Клав. керув.:",
        "клавіша вгору або 2:",
        "прискорення",
        "клавіша вниз або 8:",
        "гальмування",
        "клавіша ліворуч або 4:",
        "поворот ліворуч",
        "клавіша праворуч або 6:",
        "поворот праворуч",
        "клавіша 1:",
        "прискорення та",
        "ліворуч",
        "клавіша 3:",
        "прискорення та",
        "праворуч",
        "клавіша *:",
        "ввімк./вимк. звук",
        "клавіша #:",
        "пауза"
        },
        {
        "Game Info:",
        "This is a vehicle",
        "race game with",
        "two patterns.",
        "The challenge",
        "pattern requires",
        "you to be top 2",
        "in each ",
        "competition to",
        "move forward to",
        "the next location.",
        "The single field",
        "pattern allows",
        "you to choose",
        "any location to",
        "compete, with",
        "this you can be",
        "familiar with the",
        "location and the",
        "operating mode.",
        "",
        "Controls:",
        "key up or 2:",
        "accelerate.",
        "key down or 8:",
        "brake.",
        "key left or 4:",
        "turn left.",
        "key right or 6:",
        "turn right.",
        "key 1:",
        "accelerate and",
        "left.",
        "key 3:",
        "accelerate and",
        "right.",
        "#:",
        "pause.",
        "* key:",
        "sound on/off"
        }
    };

    public static final String[] localizedLines = helpTexts[SplashScreen.localeIndex];

    /**
     * Written from key events and read in the nextScene loop, hence volatile; the value 1 ends the
     * loop.
     */
    private volatile int done;
    private volatile int scrollOffset;
    /**
     * Number of help lines that fit in the window; set in nextScene and 0 before that, when
     * drawLine draws nothing.
     */
    private int visibleLines;

    public final void paint(Graphics g) {
        TrackData.tmuSprite.drawTiles(g);
        TrackData.tmuSprite.drawFrame(g, 1); // header

        g.setColor(0xffffff);

        int titleX = TrackData.tmuSprite.getX(5);
        int titleY = TrackData.tmuSprite.getY(5);
        // Centres the title in frame 5 at x = frame X + (frame width - text width) / 2, so a 100
        // px frame with 40 px of text starts 30 px in. The y value is the frame top plus the 7 px
        // offset that Sprite also adds, minus 1.
        g.drawString(helpTitle, 0 + titleX + (TrackData.tmuSprite.getWidth(5) - getFont().stringWidth(helpTitle)) / 2, 7 + titleY - 1, Graphics.TOP | Graphics.LEFT);

        g.setColor(0xffffff);

        int i = 0;
        while (i < localizedLines.length) {
            this.drawLine(g, localizedLines[i], i);
            i++;
        }
    }

    public final void drawLine(Graphics g, String text, int i) {
        int visIdx = i - scrollOffset;
        if (visIdx >= 0 && visIdx < visibleLines) {
            g.drawString(text, 8, 24 + TrackData.tmuSprite.getHeight(1) + (visIdx * 18), Graphics.TOP | Graphics.LEFT);
        }
    }

    public final void handleKey(int keyCode, int gameAction) {
        if (keyCode == Canvas.KEY_STAR) {
            MidiPlayer.setMuted(!MidiPlayer.isMuted());
            return;
        }

        if (gameAction == Canvas.UP || gameAction == Canvas.LEFT) {
          // Clamps at 0, so the first line is the top limit.
          scrollOffset = scrollOffset > 0 ? scrollOffset - 1 : 0;
          GameScene.repaintScreen();
          return;
        }

        if (gameAction == Canvas.DOWN || gameAction == Canvas.RIGHT) {
          // Stops at length - visibleLines, so the last line closes the window; with 35 lines and
          // 7 visible, the offset tops out at 28.
          scrollOffset = scrollOffset >= (localizedLines.length - visibleLines)
            ? (localizedLines.length - visibleLines) : scrollOffset + 1;
          GameScene.repaintScreen();
          return;
        }

        if (gameAction == Canvas.FIRE) {
          done = 1;
        }
    }

    public final GameScene nextScene() throws Exception {
        // Number of 18 px line slots in 205 minus the header height minus 48, rounded down: a 30
        // px header gives (205 - 30 - 48) / 18 = 7.
        visibleLines = (205 - TrackData.tmuSprite.getHeight(1) - 48) / 18;
        scrollOffset = 0;
        GameScene.repaintScreen();
        done = 0;

        while (done != 1) {
            TrackData.tmuSprite.advanceFrame();
            GameScene.frameSync(100);
        }

        return new MainMenu();
    }
}
