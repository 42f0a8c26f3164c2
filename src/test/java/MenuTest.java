/*
 * Presses keys on the main menu of one emulated game shared by all these tests and checks where
 * they lead: the wrapping selection, the mute toggle and its label, the ranking's records against
 * the stored ones, and the help text's scroll limits. Each test expects to find the menu on START.
 * From the key sequences used here, the items run START, RANKING, HELP, SOUND, EXIT.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		Phone.start("en");
	}

	@Test
	public void menuWrapsAndFireOpensTheChosenScene() throws Exception
	{
		// UP from START wraps to EXIT, DOWN from EXIT back to START; then RANKING.
		Phone.press('2', '8', '8', '5');
		Phone.waitFor(RankingScreen.class);
		Phone.press('5');
		// UP three times from START: EXIT, SOUND, HELP.
		Phone.waitFor(MainMenu.class);
		Phone.press('2', '2', '2', '5');
		Phone.waitFor(HelpScreen.class);
		Phone.press('5');
		Phone.waitFor(MainMenu.class);
	}

	@Test
	public void starAndTheSoundItemMuteAndTheLabelFollows() throws Exception
	{
		Phone.press('*');
		assertTrue(MidiPlayer.isMuted());
		// menuItems[3] is the sound entry, and its label is rewritten on every mute change.
		assertEquals("SOUND(OFF)", MainMenu.menuItems[3]);
		Phone.press('*');
		assertFalse(MidiPlayer.isMuted());
		assertEquals("SOUND(ON)", MainMenu.menuItems[3]);

		// DOWN three times from START reaches SOUND, and FIRE on it toggles the mute just as '*'
		// does.
		Phone.press('8', '8', '8', '5');
		assertTrue(MidiPlayer.isMuted());
		assertEquals("SOUND(OFF)", MainMenu.menuItems[3]);
		Phone.press('5');
		assertFalse(MidiPlayer.isMuted());
		// FIRE on SOUND toggles the sound and stays on the main menu.
		assertEquals(MainMenu.class, GameScene.currentScene.getClass());
		// back to START for the next test
		Phone.press('8', '8');
	}

	@Test
	public void rankingShowsTheStoredTimesAndOnlyStarStays() throws Exception
	{
		final RecordStore store = RecordStore.openRecordStore("rms", false);
		final String stored = new String(store.getRecord(1));
		store.closeRecordStore();
		// The third ';' field holds five comma-separated stage times, which must match records.
		final String times = TrackData.splitField(3, stored, ";");
		for (int i = 0; i < 5; i++)
			assertEquals(Integer.parseInt(TrackData.splitField(i + 1, times, ",")), TrackData.records[i]);

		Phone.press('8', '5');
		final RankingScreen ranking = Phone.waitFor(RankingScreen.class);
		// '*' mutes and leaves the ranking on screen.
		Phone.press('*');
		Thread.sleep(300);
		assertTrue(MidiPlayer.isMuted());
		assertEquals(ranking, GameScene.currentScene);
		// The second '*' unmutes, and '0' returns to the main menu, as '5' did in the first test.
		Phone.press('*', '0');
		Phone.waitFor(MainMenu.class);
	}

	@Test
	public void helpScrollsWithinItsLines() throws Exception
	{
		Phone.press('2', '2', '2', '5');
		final HelpScreen help = Phone.waitFor(HelpScreen.class);
		final Field offset = HelpScreen.class.getDeclaredField("scrollOffset");
		offset.setAccessible(true);
		// Lines on one help page: 205 pixels less frame 1 of tmuSprite and 48 more, at 18 pixels a
		// line.
		final int visible = (205 - TrackData.tmuSprite.getHeight(1) - 48) / 18;

		// UP at the top keeps the offset at 0.
		Phone.press('2');
		assertEquals(0, offset.getInt(help));
		// Fifty DOWNs run past the text, and the offset stops where the last line is the bottom
		// visible one.
		for (int i = 0; i < 50; i++)
			Phone.press('8');
		assertEquals(HelpScreen.localizedLines.length - visible, offset.getInt(help));
		// One UP from that limit moves back by a single line.
		Phone.press('2');
		assertEquals(HelpScreen.localizedLines.length - visible - 1, offset.getInt(help));
		Phone.press('5');
		Phone.waitFor(MainMenu.class);
	}
}
