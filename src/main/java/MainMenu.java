/*
 * Runs the title menu. nextScene labels the sound entry, starts the looping tune and waits until
 * handleKey sets done. It then maps the selected index to the next scene, or to null for exit.
 * handleKey moves the selection with wrap-around and toggles sound from the '*' key or from FIRE
 * on entry 3. paint draws the five entries from sprite frames and highlights the selected one.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MainMenu extends GameScene
{
    public final void paint(final Graphics g)
    {
		TrackData.tmuSprite.drawTiles(g);
		TrackData.tmuSprite.drawFrame(g, 0);

		// Entries stack down from frame 2's position, each one frame height plus a 2-pixel gap
		// apart; with a 20-pixel frame, entry 3 sits 66 pixels below entry 0.
		final int ITEM_GAP = 2;
		for (int i = 0; i < 5; i++)
		{
			final boolean active = selected == i;
			drawItem(g, i, 
					TrackData.tmuSprite.getX(2), 
					TrackData.tmuSprite.getY(2) + (i * (ITEM_GAP + TrackData.tmuSprite.getHeight(2))) 
					, active);
		}
    }

	public final void drawItem(final Graphics g, final int index, final int x, final int y, final boolean active)
	{
		TrackData.tmuSprite.drawFrameAt(g, active ? 3 : 2, x, y);

		g.setColor(active ? 0xFFFF00 : 0xFFFFFF);
		// Text is centred in frame 3's width; a 40-pixel label on an 80-pixel frame starts 20
		// pixels in.
		g.drawString(menuItems[index], 
				x + 
						((TrackData.tmuSprite.getWidth(3) - GameScene.getFont().stringWidth(menuItems[index])) / 2), 
				y + 
						((TrackData.tmuSprite.getHeight(3) - GameScene.getFont().getHeight()) / 2)
						+ 7 - 1,
				Graphics.TOP | Graphics.LEFT);
	}

    public final void handleKey(final int keyCode, final int virtualKeyCode)
    {
		if (keyCode == '*')
		{
			MidiPlayer.setMuted(!MidiPlayer.isMuted());

			// Locale 1 puts the state before the word with a space; other locales append the state
			// directly, giving e.g. "SOUND(ON)".
			if (SplashScreen.localeIndex == 1)
				menuItems[3] = (MidiPlayer.isMuted() ? soundLabels[2] : soundLabels[1]) + " " + soundLabels[0];
			else
				menuItems[3] = soundLabels[0] + (MidiPlayer.isMuted() ? soundLabels[2] : soundLabels[1]);
			return;
		}

		switch (virtualKeyCode)
		{
			case Canvas.UP:
			case Canvas.LEFT:
				// Selection wraps over all five entries: UP from 0 goes to 4, and DOWN from 4 goes
				// to 0.
				selected = (selected <= 0 ? 4 : selected - 1);
				GameScene.repaintScreen();
			break;
			case Canvas.DOWN:
			case Canvas.RIGHT:
				selected = (selected >= 4 ? 0 : selected + 1);
				GameScene.repaintScreen();
			break;
			case Canvas.FIRE:
				// Entry 3 toggles sound in place and keeps the menu open instead of ending the
				// wait loop.
				if (selected == 3)
				{
					MidiPlayer.setMuted(!MidiPlayer.isMuted());

					if (SplashScreen.localeIndex == 1)
						menuItems[3] = (MidiPlayer.isMuted() ? soundLabels[2] : soundLabels[1]) + " " + soundLabels[0];
					else
						menuItems[3] = soundLabels[0] + (MidiPlayer.isMuted() ? soundLabels[2] : soundLabels[1]);
		 			GameScene.repaintScreen();
				}
				else
					done = 1;
			break;
			default:
			break;
		}
	}

	/**
	 * Written by handleKey and polled by nextScene's loop; volatile, so a write from another
	 * thread is seen by the loop.
	 */
	private volatile int done;

    public final GameScene nextScene() throws Exception
    {
		if (SplashScreen.localeIndex == 1)
			menuItems[3] = (MidiPlayer.isMuted() ? soundLabels[2] : soundLabels[1]) + " " + soundLabels[0];
		else
			menuItems[3] = soundLabels[0] + (MidiPlayer.isMuted() ? soundLabels[2] : soundLabels[1]);

		GameScene.repaintScreen();

		music = TrackData.sound;
		music.play(0); // LOOP

        for (;;)
        {
			done = 0;
			// Advances the sprite animation each tick until FIRE sets done.
			while (done != 1)
			{
				TrackData.tmuSprite.advanceFrame();

				frameSync(100);
			}
                
			// Index 3 has no case, so default restarts the wait loop.
			switch (selected)
			{
				case MENU_MODE_SELECT: // START
					return new ModeSelectScreen();
				case MENU_RANKING: // RANKING
					return new RankingScreen();
				case MENU_HELP: // HELP
					return new HelpScreen();
				case MENU_EXIT: // EXIT
					return null;
				default:
					continue;
			}
        }
    }

    private MidiPlayer music;

    private int selected;

	private final static int MENU_MODE_SELECT = 0;
	private final static int MENU_RANKING = 1;
	private final static int MENU_HELP = 2;
	private final static int MENU_EXIT = 4;

	public final static String[][] soundLabelsByLang = new String[][]
	{
		{ "ЗВУК", "(ВКЛ)", "(ВЫКЛ)" },
		{ "ЗВ.", "УВІМ", "ВИМ" },
		{ "SOUND", "(ON)", "(OFF)" }
	};

	public final static String[] soundLabels = soundLabelsByLang[SplashScreen.localeIndex];

	public final static String[][] menuLabelsByLang = new String[][]
	{
		{ "СТАРТ", "РЕЙТИНГ", "ПОМОЩЬ", "ЗВУК ВЫКЛ(ВКЛ)", "ВЫХОД" },
		{ "ПУСК", "РАНГИ", "?", "УВІМ ЗВ.", "ВИЙТИ" },
		{ "START", "RANKING", "HELP", "SOUND(ON)", "EXIT" }
	};

    /**
     * Both label arrays are the row picked by SplashScreen.localeIndex at class initialisation,
     * and menuItems is that row itself, so writing menuItems[3] changes the shared table.
     */
    public final static String[] menuItems = menuLabelsByLang[SplashScreen.localeIndex];
}
