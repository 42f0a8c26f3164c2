/*
 * Checks small shared rules in the running game: splitField's fields counted from 1, the layout of
 * formatTime, the fixed game actions of the keypad digits, which scene receives a soft key, and
 * the counting of pauses in MidiPlayer.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class RulesTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		Phone.start("en");
	}

	@Test
	public void splitFieldCountsFieldsFromOne()
	{
		assertEquals("7", TrackData.splitField(2, "1,7,", ","));
		// A trailing separator gives an empty last field rather than none; an empty string and
		// field 0 also give "".
		assertEquals("", TrackData.splitField(3, "1,7,", ","));
		assertEquals("", TrackData.splitField(2, "1,,3", ","));
		assertEquals("3", TrackData.splitField(3, "1,,3", ","));
		assertEquals("abc", TrackData.splitField(1, "abc", ","));
		assertEquals("", TrackData.splitField(1, "", ","));
		assertEquals("", TrackData.splitField(0, "1,2,", ","));
	}

	@Test
	public void formatTimeShowsMinutesSecondsAndTenths()
	{
		// 1234 tenths are 2 minutes (1200), 3 seconds and 4 tenths. Minutes have no cap and take a
		// third digit at 60000.
		assertEquals("02:03:4", Sprite.formatTime(1234));
		assertEquals("00:00:0", Sprite.formatTime(0));
		assertEquals("24:00:0", Sprite.formatTime(14400));
		assertEquals("100:00:0", Sprite.formatTime(60000));
	}

	@Test
	public void keypadDigitsHaveFixedGameActions()
	{
		final GameCanvas canvas = (GameCanvas) GameScene.canvas;
		assertEquals(Canvas.UP, canvas.getGameAction('2'));
		assertEquals(Canvas.DOWN, canvas.getGameAction('8'));
		assertEquals(Canvas.LEFT, canvas.getGameAction('4'));
		assertEquals(Canvas.RIGHT, canvas.getGameAction('6'));
		assertEquals(Canvas.FIRE, canvas.getGameAction('5'));
		// The other keys, including '1' and '3', which the race reads by keyCode, have no game
		// action.
		for (final int key : new int[] { '0', '1', '3', '7', '9', '*', '#' })
			assertEquals(0, canvas.getGameAction(key));
	}

	@Test
	public void aSoftKeyGoesToTheSceneOnScreenWhenTheLabelsStayTheSame()
	{
		final int[] keys = new int[2];
		final GameScene first = new GameScene()
		{
			public void handleKey(final int keyCode, final int gameAction)
			{
				keys[0] = keyCode;
			}
		};
		final GameScene second = new GameScene()
		{
			public void handleKey(final int keyCode, final int gameAction)
			{
				keys[1] = keyCode;
			}
		};
		// Both scenes carry the same left label, and second, refreshed last, is the one on screen.
		// The command reaches second and leaves first untouched.
		first.leftLabel = second.leftLabel = "Back";
		first.refresh();
		second.refresh();
		MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(GameScene.leftCommand, GameScene.canvas);
		GameScene.currentScene.refresh();
		assertEquals(0, keys[0]);
		assertEquals(Integer.MIN_VALUE, keys[1]);
	}

	@Test
	public void musicResumesOnlyAfterEveryPauseIsResumed()
	{
		final MidiPlayer tune = MidiPlayer.current;
		// Two pauses need two resumes: after the first resume the player is still null, and after
		// the second it exists and is STARTED.
		MidiPlayer.pause();
		MidiPlayer.pause();
		assertNull(tune.player);
		MidiPlayer.resume();
		assertNull(tune.player);
		MidiPlayer.resume();
		assertNotNull(tune.player);
		assertEquals(Player.STARTED, tune.player.getState());
	}
}
