import static org.junit.Assert.fail;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the game in MicroEmulator's headless host (one per test JVM: surefire forks one JVM a test
 * class) and presses its keys the way the phone delivers them.
 */
public final class Phone
{
	/** Starts the MIDlet with the given microedition.locale and waits for the main menu. */
	public static void start(final String locale) throws Exception
	{
		System.setProperty("microedition.locale", locale);
		new Thread(new Runnable()
		{
			public void run()
			{
				Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "Joymaster" });
			}
		}).start();
		// GameScene can be touched only once the MIDlet exists in the emulator.
		for (int i = 0; i < 300 && MIDletBridge.getCurrentMIDlet() == null; i++)
			Thread.sleep(100);
		waitFor(TitleScreen.class);
		// The title takes any key once its tune has started; '0' does nothing in the menu.
		for (int i = 0; i < 100 && !(GameScene.currentScene instanceof MainMenu); i++)
		{
			press('0');
			Thread.sleep(300);
		}
		waitFor(MainMenu.class);
	}

	/** Waits until a scene of the class is current and has started its loop. */
	public static <T> T waitFor(final Class<T> type) throws Exception
	{
		for (int i = 0; i < 300; i++)
		{
			final GameScene scene = GameScene.currentScene;
			if (type.isInstance(scene))
			{
				Thread.sleep(400);
				return type.cast(scene);
			}
			Thread.sleep(100);
		}
		fail("no " + type.getName() + ", on " + GameScene.currentScene);
		return null;
	}

	public static void press(final int... keys) throws Exception
	{
		for (final int key : keys)
		{
			hold(key);
			letGo(key);
			Thread.sleep(50);
		}
	}

	public static void hold(final int key)
	{
		((GameCanvas) GameScene.canvas).keyPressed(key);
	}

	public static void letGo(final int key)
	{
		((GameCanvas) GameScene.canvas).keyReleased(key);
	}

	/** From the main menu: START, then the mode's keys and the car's keys, to the track menu. */
	public static TrackMenu toTrackMenu(final String modeKeys, final String carKeys) throws Exception
	{
		press('5');
		waitFor(ModeSelectScreen.class);
		for (final char key : modeKeys.toCharArray())
			press(key);
		waitFor(CarSelectScene.class);
		for (final char key : carKeys.toCharArray())
			press(key);
		return waitFor(TrackMenu.class);
	}

	/** Lets the race on screen end as soon as its lights are out: the rivals given cross first. */
	public static void finishRace(final int time, final int... rivalsAhead) throws Exception
	{
		final RaceScreen race = waitFor(RaceScreen.class);
		race.time = time;
		for (final int i : rivalsAhead)
		{
			race.pos[i] = race.start[i] + race.lap - 1;
			race.speed[i] = 100;
		}
		race.pos[4] = race.lap - 1;
		race.speed[4] = 100;
	}
}
