import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class TrackMenu extends GameScene
{
    public final void paint(final Graphics g)
    {
		TrackData.tmuSprite.drawTiles(g);
		TrackData.tmuSprite.drawFrame(g, 1);

		g.setColor(0xFFFFFF);

		final int x = TrackData.tmuSprite.getX(5), y = TrackData.tmuSprite.getY(5);
		// The header with arrows is shown only in a single race, where the track can be chosen.
		final String title = TrackData.singleRace == 0 ? trackTitle : trackHeader;
		g.drawString(title, 
				x + 
					((TrackData.tmuSprite.getWidth(5) - GameScene.getFont().stringWidth(title)) / 2),
				y + 7 - 1,
				Graphics.TOP | Graphics.LEFT);

		if (SplashScreen.localeIndex == 0)
			GameScene.drawText(g, "ТРАССА" + TrackData.startStage, 62, 68);
		else
			if (SplashScreen.localeIndex == 1)
				GameScene.drawText(g, "ШЛЯХ" + TrackData.startStage, 68, 68);
			else
				TrackData.tnaSprite.drawText(g, "way" + TrackData.startStage, 72, 68);

		if (TrackData.singleRace != 0)
		{
			TrackData.tmcSprite.drawFrame(g, 5);
			TrackData.tmcSprite.drawFrame(g, 6);
		}

		drawMap(g);
    }

	/**
	 * Map points are drawn as emSize squares. There are 3-pixel squares for fewer than 10 points
	 * and 2-pixel squares otherwise. At stage 1 with emSize 2, point (10,4) fills (75,104).
	 */
	public final void drawMap(final Graphics g)
	{
		int emSize = 2;
		int dx = 40;
		int dy = 96;

		if (pointCount < 10)
			emSize++;

		switch (TrackData.startStage)
		{
			case 1: dx += 15; break;
			case 2: dx += 15; break;
			case 3: dx += 20; break;
			case 4: dx += 8; break;
			// Integer division gives 36/8 = 4, so dy drops by 5.
			case 5: dx -= 3; dy -= (36 / 8) + 1; break;

			default:
				break;
		}

		g.setColor(0xFFFFFF);

		for (int i = 0; i < pointCount; i++)
		{
			g.fillRect(dx + (pointX[i] * emSize), dy + (pointY[i] * emSize), emSize, emSize);
		}
	}

	public final void handleKey(final int keyCode, int virtualKeyCode)
	{
		if (keyCode == '*')
		{
			MidiPlayer.setMuted(!MidiPlayer.isMuted());
			return;
		}
		
		switch (virtualKeyCode)
		{
			case Canvas.UP:
			case Canvas.LEFT:
				// In a championship the track is fixed, and arrows are ignored.
				if (TrackData.singleRace == 0)
					return;

				// The stage wraps over 1 to 5 and is reloaded right away so the preview matches.
				TrackData.startStage = TrackData.startStage <= 1 ? 5 : TrackData.startStage - 1; // 1-5
				loadTrack();

				GameScene.repaintScreen();
			break;
			case Canvas.DOWN:
			case Canvas.RIGHT:
				if (TrackData.singleRace == 0)
					return;

				TrackData.startStage = TrackData.startStage >= 5 ? 1 : TrackData.startStage + 1;// 1-5
				loadTrack();

				GameScene.repaintScreen();
			break;
			case Canvas.FIRE: 
				done = 1;
			break;
			default: 
				break;
		}
	}

	private volatile int done;

	public final GameScene nextScene() throws Exception
	{
		// The map must be loaded before the first paint draws it.
		loadTrack();

		GameScene.repaintScreen();

		TrackData.mode = "menu";

		done = 0;
		while (done != 1)
		{
			TrackData.tmuSprite.advanceFrame();

			frameSync(100);
		}

		return new RaceScreen();
	}

	public final void loadTrack()
	{
		final String strTrackData = TrackData.getTrackData(TrackData.startStage);

		// entries are "x,y" pairs separated by ';'
		boolean parsing = true;
		// Fields are 1-based. Parsing stops at the first empty field, and pointX and pointY hold at
		// most 300 entries.
		for (int i = 1; parsing; i++)
		{
			final String coord;
			if ((coord = TrackData.splitField(i, strTrackData, ";")).length() > 0)
			{
				// The count is set to i only when entry i exists.
				pointCount = i;

				pointX[i - 1] = Integer.parseInt(TrackData.splitField(1, coord, ","));
				pointY[i - 1] = Integer.parseInt(TrackData.splitField(2, coord, ","));
			}
			else
				parsing = false;
		}
	}

	public int[] pointX = new int[300];
	public int[] pointY = new int[300];
	public int pointCount = 0;

	public final static String[] trackLabels = 
	{
		"ВЫБ.ТРАССЫ",
		"ВИБІР ТРАСИ",
		"SELECT TRACK"
	};

	public final static String trackHeader = trackLabels[SplashScreen.localeIndex];

	public final static String[] trackLabelsShort = 
	{
		"ТРАССА",
		"ТРАСА",
		"TRACK"
	};

	public final static String trackTitle = trackLabelsShort[SplashScreen.localeIndex];
}
