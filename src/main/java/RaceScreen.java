import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * One lap of TrackData.startStage against the four rivals. Slots 0..3 are the rivals
 * (TrackData.otherCars), slot 4 is the player. One frame is one tenth of a second; 3600 units of
 * distance make one track entry, and a car moves its speed in units each frame.
 */
public final class RaceScreen extends GameScene
{
	public final static int ENTRY = 3600;
	/** half the road's width, in the units of side */
	public final static int ROAD = 100;
	public final static int CAR_LENGTH = 200;
	public final static int CAR_WIDTH = 40;
	/** how far ahead cars and roadside signs are drawn */
	public final static int VIEW = 3600;

	public int[] bends = new int[300];
	public int count;
	public int lap;

	public int[] pos = new int[5];
	public int[] start = new int[5];
	public int[] side = new int[5];
	public int[] speed = new int[5];
	public int[] finish = new int[5];
	public int[] places = new int[5];
	public int finished;
	public int time;
	public int lights;
	public int scroll;
	public boolean offRoad;

	public final void paint(final Graphics g)
	{
		for (int x = 0; x < 176; x += 48)
		{
			TrackData.bkgallSprite.drawFrameAt(g, 1, x, 0);
			TrackData.bkgallSprite.drawFrameAt(g, 1, x, 40);
		}
		// The horizon layers slide sideways in bends, the mountains at half the city's pace.
		for (int x = -((scroll / 2 % 80 + 80) % 80); x < 176; x += 80)
			TrackData.mountainSprite.drawFrameAt(g, 0, x, 50);
		for (int x = -((scroll % 80 + 80) % 80); x < 176; x += 80)
			TrackData.citySprite.drawFrameAt(g, 0, x, 74);
		TrackData.roadSprite.drawFrameAt(g, pos[4] / 600 % 2, -92 - side[4] * 9 / 5, 114);

		// The finish banner on its posts, and a sign before each bend.
		final int toFinish = lap - pos[4];
		if (toFinish > 0 && toFinish < VIEW)
		{
			final int size = 3 - toFinish * 4 / VIEW;
			drawAhead(g, TrackData.tsSprite, 4 + size, toFinish, -ROAD, 0);
			drawAhead(g, TrackData.tsSprite, 4 + size, toFinish, ROAD, 0);
			drawAhead(g, TrackData.tsSprite, size, toFinish, 0, TrackData.tsSprite.getHeight(4 + size));
		}
		final int toBend = ENTRY - pos[4] % ENTRY, next = bends[(pos[4] / ENTRY + 1) % count];
		if (next != 3 && toBend < VIEW)
			drawAhead(g, TrackData.tsSprite, 8 + 3 - toBend * 4 / VIEW, toBend, (next - 3) / 2 * (ROAD + 20), 0);

		// Rivals ahead, the farthest first.
		for (int size = 0; size < 4; size++)
			for (int i = 0; i < 4; i++)
			{
				final int d = pos[i] - pos[4];
				if (d > 0 && d < VIEW && 3 - d * 4 / VIEW == size)
					drawAhead(g, TrackData.tcSprite, TrackData.otherCars[i] * 4 + size, d, side[i], 0);
			}
		TrackData.tcSprite.drawFrameAt(g, TrackData.selectedIndex * 4 + 3, 52, 171);

		TrackData.tnaSprite.drawText(g, Sprite.formatTime(time), 4, 2);
		TrackData.tnaSprite.drawText(g, position() + "/5", 136, 2);
		TrackData.tnaSprite.drawText(g, speed[4] + "kmh", 4, 20);
		if (lights < 30)
			TrackData.tnbSprite.drawFrame(g, lights / 10);
	}

	/**
	 * Draws a frame standing on the road d units ahead, across units from the road's middle and
	 * lift pixels above it; nearer things are lower and further apart.
	 */
	public final void drawAhead(final Graphics g, final Sprite sprite, final int frame, final int d, final int across, final int lift)
	{
		final int scale = 300 * 256 / (300 + d);
		sprite.drawFrameAt(g, frame,
				88 + (across - side[4]) * 9 / 5 * scale / 256 - sprite.getWidth(frame) / 2,
				114 + 91 * scale / 256 - sprite.getHeight(frame) - lift);
	}

	public final void handleKey(final int keyCode, final int virtualKeyCode)
	{
		if (keyCode == '*')
		{
			MidiPlayer.setMuted(!MidiPlayer.isMuted());
			return;
		}
		// The held key stays in heldKey and heldAction for the frame loop.
		super.handleKey(keyCode, virtualKeyCode);
	}

	private volatile int done;

	public final GameScene nextScene() throws Exception
	{
		loadTrack();
		// The rivals start ahead of the player, each on its own line across the road.
		for (int i = 0; i < 4; i++)
		{
			start[i] = pos[i] = (4 - i) * 300;
			side[i] = i * 40 - 60;
		}

		GameScene.repaintScreen();

		done = 0;
		while (done != 1)
		{
			// '#' or the phone pausing the game opens the pause menu over the race.
			if (heldKey == '#' || GameScene.getRunning() == 2)
			{
				final PauseMenu menu = new PauseMenu();
				menu.parentScene = this;
				menu.backgroundColor = -1;
				GameScene.runChain(menu);
				if (menu.selected == 1)
					return new MainMenu();
			}

			final int key = heldKey, action = heldAction;
			consumeKey();

			// Three start lights, one a second, before the clock starts.
			if (lights < 30)
				lights++;
			else
				step(action == Canvas.UP || key == '1' || key == '3', action == Canvas.DOWN,
						action == Canvas.LEFT || key == '1' ? -1 : action == Canvas.RIGHT || key == '3' ? 1 : 0);

			frameSync(100);
		}

		for (int i = 0; i < 5; i++)
			TrackData.scores[i] = finish[i];

		return new ResultScreen(order());
	}

	/**
	 * The finishing order, row by row: the cars that crossed the line as they crossed it (-1 for
	 * the player), then the rivals still on the lap, the furthest first.
	 */
	public final int[] order()
	{
		for (int i = 0; i < 4; i++)
			if (finish[i] == 0)
			{
				int row = finished;
				for (int j = 0; j < 4; j++)
					if (finish[j] == 0 && (pos[j] - start[j] > pos[i] - start[i] || (pos[j] - start[j] == pos[i] - start[i] && j < i)))
						row++;
				places[row] = i;
			}
		return places;
	}

	/**
	 * One frame of the race: the rivals drive, then the player with the keys held.
	 */
	public final void step(final boolean accelerate, final boolean brake, final int steer)
	{
		time++;

		// Each rival slows in bends by less the better its control.
		for (int i = 0; i < 4; i++)
		{
			final int car = TrackData.otherCars[i];
			final int top = TrackData.maxSpeeds[car] - (bendAt(pos[i]) == 3 ? 0 : 600 / TrackData.controlLevels[car]);
			speed[i] = speed[i] < top ? Math.min(top, speed[i] + TrackData.accelerations[car] * 2) : Math.max(top, speed[i] - 10);
			pos[i] += speed[i];
			cross(i);
		}

		final int car = TrackData.selectedIndex;
		final int top = TrackData.maxSpeeds[car];
		speed[4] = accelerate ? Math.min(top, speed[4] + TrackData.accelerations[car] * 2) : Math.max(0, speed[4] - (brake ? 10 : 2));

		// Steering against the bend's outward push, which grows with speed and falls with power.
		side[4] += steer * TrackData.controlLevels[car] - (bendAt(pos[4]) - 3) / 2 * (speed[4] / (TrackData.powers[car] * 4));
		side[4] = Math.max(-2 * ROAD, Math.min(2 * ROAD, side[4]));
		if (side[4] < -ROAD || side[4] > ROAD)
		{
			if (!offRoad)
				MidiPlayer.vibrate(200);
			offRoad = true;
			speed[4] = Math.min(speed[4], top / 3);
		}
		else
			offRoad = false;

		// Running into a rival from behind leaves the player slower than the rival.
		for (int i = 0; i < 4; i++)
			if (pos[i] - pos[4] > 0 && pos[i] - pos[4] < CAR_LENGTH && Math.abs(side[i] - side[4]) < CAR_WIDTH && speed[4] > speed[i])
			{
				speed[4] = Math.max(0, speed[i] - 20);
				MidiPlayer.vibrate(100);
			}

		pos[4] += speed[4];
		scroll += (bendAt(pos[4]) - 3) * speed[4] / 100;
		cross(4);
		if (finish[4] > 0)
			done = 1;
	}

	/**
	 * Records the time and the finishing row of a car that has just completed its lap.
	 */
	public final void cross(final int i)
	{
		if (finish[i] == 0 && pos[i] - start[i] >= lap)
		{
			finish[i] = time;
			places[finished++] = i == 4 ? -1 : i;
		}
	}

	public final int bendAt(final int distance)
	{
		return bends[distance / ENTRY % count];
	}

	/**
	 * The player's place: one behind every rival that has finished or is further on its lap.
	 */
	public final int position()
	{
		int place = 1;
		for (int i = 0; i < 4; i++)
			if (finish[i] > 0 || pos[i] - start[i] > pos[4])
				place++;
		return place;
	}

	public final void loadTrack()
	{
		final String strTrackData = TrackData.getTrackData(TrackData.startStage);

		// Entries are "x,y,dir,bend"; only the bend drives the race.
		for (count = 0; TrackData.splitField(count + 1, strTrackData, ";").length() > 0; count++)
			bends[count] = Integer.parseInt(TrackData.splitField(4, TrackData.splitField(count + 1, strTrackData, ";"), ","));
		lap = count * ENTRY;
	}
}
