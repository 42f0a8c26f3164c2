/*
 * Drives one single race from start to finish with held keys and uses the pause menu, then calls
 * RaceScreen.step directly on new screens to check the rules of a frame: the off-road slowdown,
 * the outward push of bends and steering against it, running into a rival, and the finishing
 * order. The direct checks build each screen with at(), which loads stage 1 without starting the
 * frame loop, so only the step calls move the cars.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class RaceTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		Phone.start("en");
	}

	/** START, SINGLE RACE, car 0, stage 1: the race, lights still on. */
	private static RaceScreen toRace() throws Exception
	{
		// "885" picks SINGLE RACE, '5' takes car 0, and the next '5' starts stage 1.
		Phone.toTrackMenu("885", "5");
		Phone.press('5');
		return Phone.waitFor(RaceScreen.class);
	}

	@Test
	public void aRaceIsDrivenFromTheTrackMenuToTheResult() throws Exception
	{
		final RaceScreen race = toRace();
		// Accelerate, and steer back to the middle with 1 and 3 as the bends push the car out.
		int held = '2';
		Phone.hold(held);
		// Up to 3000 polls of 50 ms, stopping as soon as the result screen takes over.
		for (int i = 0; i < 3000 && GameScene.currentScene == race; i++)
		{
			// '3' raises side and '1' lowers it, so the car is steered back whenever it is more
			// than 20 units off the middle.
			final int key = race.side[4] < -20 ? '3' : race.side[4] > 20 ? '1' : '2';
			if (key != held)
			{
				Phone.letGo(held);
				Phone.hold(key);
				held = key;
			}
			Thread.sleep(50);
		}
		Phone.letGo(held);
		Phone.waitFor(ResultScreen.class);

		assertTrue(race.time > 0);
		assertEquals(race.time, TrackData.scores[4]);
		assertEquals(race.time, TrackData.records[TrackData.startStage - 1]);
		// Sorted, the places must hold -1 for the player and each rival once, so every car got a
		// row.
		final int[] rows = race.places.clone();
		Arrays.sort(rows);
		assertArrayEquals(new int[] { -1, 0, 1, 2, 3 }, rows);
		Phone.press('5');
		Phone.waitFor(MainMenu.class);
	}

	@Test
	public void pauseStopsTheClockAndMainMenuLeavesTheRace() throws Exception
	{
		final RaceScreen race = toRace();
		// Waits for the lights so the clock is running before it is compared.
		while (race.lights < 30)
			Thread.sleep(100);

		Phone.press('*');
		assertTrue(MidiPlayer.isMuted());
		Phone.press('*');
		assertFalse(MidiPlayer.isMuted());

		// The race loop reads '#' from heldKey and opens the pause menu.
		Phone.press('#');
		final PauseMenu pause = Phone.waitFor(PauseMenu.class);
		assertSame(race, pause.parentScene);
		final int time = race.time;
		// For half a second the race loop waits inside runChain, so step does not run and time
		// does not change.
		Thread.sleep(500);
		assertEquals(time, race.time);
		Phone.press('5');
		Phone.waitFor(RaceScreen.class);
		// FIRE on Continue returns to the race loop, and its frames advance the clock again.
		assertTrue(race.time > time);

		// The phone pausing the game opens the same menu.
		((Joymaster) GameScene.midlet).pauseApp();
		Phone.waitFor(PauseMenu.class);
		((Joymaster) GameScene.midlet).startApp();
		// '8' moves to Main Menu, and FIRE ends the race.
		Phone.press('8', '5');
		Phone.waitFor(MainMenu.class);
	}

	/** A race on stage 1 with car 0 against 1..4, the player in the entry, the rivals far behind. */
	private static RaceScreen at(final int entry)
	{
		// A fixed stage, car and rival list make the expected numbers below depend only on car 0's
		// table values.
		TrackData.startStage = 1;
		TrackData.selectedIndex = 0;
		TrackData.otherCars = new int[] { 1, 2, 3, 4 };
		final RaceScreen race = new RaceScreen();
		race.loadTrack();
		// 1000 units into the entry, so one frame at about 288 stays in the same entry and the
		// same bend.
		race.pos[4] = entry * RaceScreen.ENTRY + 1000;
		race.speed[4] = 288;
		return race;
	}

	@Test
	public void leavingTheRoadCutsTheSpeedToAThird()
	{
		final RaceScreen onRoad = at(0);
		// Accelerating on the road adds twice car 0's acceleration to 288.
		onRoad.step(true, false, 0);
		assertEquals(288 + TrackData.accelerations[0] * 2, onRoad.speed[4]);

		final RaceScreen offRoad = at(0);
		// ROAD + 1 is past the edge, so after accelerating step cuts the speed to a third of the
		// top speed.
		offRoad.side[4] = RaceScreen.ROAD + 1;
		offRoad.step(true, false, 0);
		assertTrue(offRoad.offRoad);
		assertEquals(TrackData.maxSpeeds[0] / 3, offRoad.speed[4]);
	}

	@Test
	public void bendsPushOutwardAndSteeringHoldsAgainstThem()
	{
		// Stage 1 turns right into entry 6 and left into entry 13.
		final RaceScreen right = at(6);
		right.step(false, false, 0);
		// Coasting lowers the speed by 2, to 286, before the push is taken. The push is (bend - 3)
		// / 2 times 286 / (power * 4), and (bend - 3) / 2 is 1 here and -1 at entry 13.
		final int push = 286 / (TrackData.powers[0] * 4);
		assertEquals(-push, right.side[4]);

		final RaceScreen steered = at(6);
		steered.step(false, false, 1);
		// Steering right adds car 0's control level before the same push is taken off.
		assertEquals(TrackData.controlLevels[0] - push, steered.side[4]);

		final RaceScreen left = at(13);
		left.step(false, false, 0);
		assertEquals(push, left.side[4]);
	}

	@Test
	public void runningIntoARivalFromBehindDropsBelowItsSpeed()
	{
		final RaceScreen behind = at(0);
		// Rival 0 starts 50 units ahead on the same line. The rival moves first, the gap is
		// measured before the player moves, and the bump sets the player to the rival's new speed
		// less 20.
		behind.pos[0] = behind.pos[4] + 50;
		behind.speed[0] = 100;
		behind.step(true, false, 0);
		assertTrue(behind.speed[4] < behind.speed[0]);

		// A rival on another line across the road is passed.
		final RaceScreen beside = at(0);
		beside.pos[0] = beside.pos[4] + 50;
		// A gap of exactly CAR_WIDTH is not less than CAR_WIDTH, so nothing is hit and the player
		// speeds up to 288 + 2 * 4 = 296.
		beside.side[0] = RaceScreen.CAR_WIDTH;
		beside.speed[0] = 100;
		beside.step(true, false, 0);
		assertEquals(296, beside.speed[4]);
	}

	@Test
	public void finishersComeFirstThenTheRestByDistance()
	{
		final RaceScreen race = at(0);
		race.finish[2] = 500;
		race.finish[4] = 510;
		race.places[0] = 2;
		race.places[1] = -1;
		race.finished = 2;
		// Rival 2 and then the player have crossed. Rivals 0, 1 and 3 are ranked by distance from
		// their own start, 600, 400 and 800, which gives rows 3, 0, 1.
		race.start[0] = 300;
		race.pos[0] = 900;
		race.start[1] = 600;
		race.pos[1] = 1000;
		race.pos[3] = 800;
		assertArrayEquals(new int[] { 2, -1, 3, 0, 1 }, race.order());
	}
}
