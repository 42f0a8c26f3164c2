/*
 * Walks menu paths with Phone's key presses and checks the single-race and championship rules:
 * which stages can be chosen, which cars become rivals and how their top speeds drop, when a best
 * time is kept, and what the save slots hold in the "rms" store. The races are not driven.
 * Phone.finishRace puts chosen cars one unit before the line, so the result depends only on the
 * given time and the rivals named.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class ChampionshipTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		Phone.start("en");
	}

	@Test
	public void singleRaceChoosesAnyTrackAndKeepsOnlyABetterTime() throws Exception
	{
		// finishRace sets the clock to 600, and the frame in which the player crosses adds one, so
		// the recorded time is 601.
		singleRace(600);
		assertEquals(601, TrackData.scores[4]);
		assertEquals(601, TrackData.records[0]);
		// The third ';' field of the save text holds the best time of each stage, comma-separated,
		// with stage 1 first.
		assertEquals("601", TrackData.splitField(1, TrackData.splitField(3, storedRecord(), ";"), ","));

		singleRace(900);
		assertEquals(901, TrackData.scores[4]);
		// A slower time still becomes the last score, but the stage record stays 601, both in
		// memory and in the store.
		assertEquals(601, TrackData.records[0]);
		assertEquals("601", TrackData.splitField(1, TrackData.splitField(3, storedRecord(), ";"), ","));
	}

	/** START, SINGLE RACE, car 1, stage 1 after wrapping, then a race of the given time. */
	private static void singleRace(final int time) throws Exception
	{
		// "885" reaches SINGLE RACE on the mode list, and "65" moves one car right and takes car
		// 1.
		Phone.toTrackMenu("885", "65");

		// The chosen car keeps its speed, the four rivals lose 5 to 14.
		assertArrayEquals(new int[] { 0, 2, 3, 4 }, TrackData.otherCars);
		// Each car's top speed before any drop, indexed by car number, so top[rival] is that
		// rival's starting value.
		final int[] top = { 315, 322, 308, 322, 301 };
		assertEquals(top[1], TrackData.maxSpeeds[1]);
		for (final int rival : TrackData.otherCars)
			assertTrue(top[rival] - TrackData.maxSpeeds[rival] >= 5 && top[rival] - TrackData.maxSpeeds[rival] <= 14);

		// Stage 1 wraps to 5 and back.
		assertEquals(1, TrackData.startStage);
		// '4' is LEFT and '6' is RIGHT, so the stage choice wraps both ways over five stages.
		Phone.press('4');
		assertEquals(5, TrackData.startStage);
		Phone.press('6');
		assertEquals(1, TrackData.startStage);
		Phone.press('5');
		Phone.finishRace(time);
		Phone.waitFor(ResultScreen.class);
		// In a single race, FIRE on the result goes straight back to the main menu without any
		// save menu.
		Phone.press('5');
		Phone.waitFor(MainMenu.class);
	}

	@Test
	public void championshipOutsideTheTopTwoIsLost() throws Exception
	{
		// With mode '5', LEFT leaves the stage at 1, unlike in the single race above.
		Phone.toTrackMenu("5", "5");
		Phone.press('4');
		assertEquals(1, TrackData.startStage);
		loseRace();
	}

	@Test
	public void championshipIsWonThroughSavesAndASaveLoadsBack() throws Exception
	{
		// "665" takes car 2, which the loaded save later reports as selectedIndex 2.
		Phone.toTrackMenu("5", "665");
		for (int stage = 1; stage < 5; stage++)
		{
			Phone.press('5');
			// Time 0 and no rivals named, so the player crosses first on each of the first four
			// stages.
			Phone.finishRace(0);
			Phone.waitFor(ResultScreen.class);
			Phone.press('5');
			Phone.waitFor(SaveMenuScreen.class);
			// Stage 1's result goes to slot 2, the later ones to slot 1.
			if (stage == 1)
				Phone.press('8');
			// FIRE saves to the highlighted slot, and the loop then checks that the championship
			// has moved to the next stage.
			Phone.press('5');
			Phone.waitFor(TrackMenu.class);
			assertEquals(stage + 1, TrackData.startStage);
		}
		// Second place still wins the last stage.
		Phone.press('5');
		// Rival 3 also starts one unit before the line. step moves the rivals before the player,
		// so rival 3 crosses first and the player comes second.
		Phone.finishRace(0, 3);
		Phone.waitFor(ResultScreen.class);
		Phone.press('5');
		Phone.waitFor(WinScene.class);
		Phone.press('5');
		Phone.waitFor(MainMenu.class);

		final String stored = storedRecord();
		// Each slot reads "stage,car,": slot 1, last written after stage 4, holds stage 5 with car
		// 2, and slot 2 holds stage 2.
		assertEquals("5,2,", TrackData.splitField(1, stored, ";"));
		assertEquals("2,2,", TrackData.splitField(2, stored, ";"));

		// Clearing the car lets the checks below show that loading restored it.
		TrackData.selectedIndex = 0;
		Phone.press('5');
		Phone.waitFor(ModeSelectScreen.class);
		// '8','5' on the mode list opens the load list, where '8','5' picks slot 2.
		Phone.press('8', '5');
		Phone.waitFor(LoadMenuScreen.class);
		Phone.press('8', '5');
		Phone.waitFor(TrackMenu.class);
		assertEquals(2, TrackData.startStage);
		assertEquals(2, TrackData.selectedIndex);
		assertEquals(0, TrackData.singleRace);
		// The rivals are every car except the saved car 2, in index order.
		assertArrayEquals(new int[] { 0, 1, 3, 4 }, TrackData.otherCars);
		loseRace();
	}

	/** FIRE races; two rivals cross first, so the result leads to the lost screen and the main menu. */
	private static void loseRace() throws Exception
	{
		Phone.press('5');
		// Rivals 0 and 1 cross before the player, leaving the player third.
		Phone.finishRace(0, 0, 1);
		Phone.waitFor(ResultScreen.class);
		Phone.press('5');
		Phone.waitFor(LostScreen.class);
		Phone.press('5');
		Phone.waitFor(MainMenu.class);
	}

	private static String storedRecord() throws Exception
	{
		// The game's save text is record 1 of "rms"; with false, the open fails instead of
		// creating the store.
		final RecordStore store = RecordStore.openRecordStore("rms", false);
		try
		{
			return new String(store.getRecord(1));
		}
		finally
		{
			// Closed in finally so that a failed read still releases the store.
			store.closeRecordStore();
		}
	}
}
