/*
 * Checks what start-up loaded: the locale index, the records, the car speeds and the image of
 * every sprite sheet. It then reopens the "jms" store to show that its header is read back on a
 * later start and rebuilt when too short. Finally it checks that pausing and resuming the MIDlet
 * keeps the current scene and restarts the music.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		Phone.start("en");
	}

	@Test
	public void startLoadsTheGameAndTheStoreKeepsItsHeader() throws Exception
	{
		// Locale "en" gives locale index 2.
		assertEquals(2, SplashScreen.localeIndex);
		// Stage 5 starts at 14400 tenths, which formatTime shows as 24:00:0.
		assertEquals(14400, TrackData.records[4]);
		assertEquals(322, TrackData.maxSpeeds[3]);
		final Sprite[] sheets = { TrackData.tnaSprite, TrackData.citySprite, TrackData.mountainSprite, TrackData.tmuSprite,
				TrackData.tmcSprite, TrackData.tcSprite, TrackData.bkgallSprite, TrackData.tnbSprite, TrackData.tsSprite,
				TrackData.roadSprite, TrackData.trSprite };
		for (final Sprite sheet : sheets)
			assertNotNull(sheet.path, sheet.image);

		// The next start of the game opens "jms" again and reads the same header back.
		final long created = RecordStorage.createdTime;
		// Zeroing createdTime shows that openStore reads the time back from the stored header
		// instead of keeping the old value.
		RecordStorage.createdTime = 0;
		RecordStorage.openStore(150, null, null);
		assertEquals(created, RecordStorage.createdTime);
		// dataRecord comes back at the requested 150 bytes.
		assertEquals(150, RecordStorage.dataRecord.length);

		// A header too short to read makes the next start build the store anew.
		final RecordStore store = RecordStore.openRecordStore("jms", false);
		// Record 1 holds the header; five bytes are written over it.
		store.setRecord(1, new byte[5], 0, 5);
		store.closeRecordStore();
		RecordStorage.openStore(150, null, null);
		final RecordStore rebuilt = RecordStore.openRecordStore("jms", false);
		// The rebuilt header is 22 bytes long.
		assertEquals(22, rebuilt.getRecordSize(1));
		rebuilt.closeRecordStore();
	}

	@Test
	public void pauseAndResumeKeepTheChainAndTheMusic() throws Exception
	{
		final GameScene menu = GameScene.currentScene;
		final Joymaster midlet = (Joymaster) GameScene.midlet;
		final GameCanvas canvas = (GameCanvas) GameScene.canvas;

		canvas.hideNotify();
		midlet.pauseApp();
		// While paused, getRunning() reports 2.
		assertEquals(2, GameScene.getRunning());
		// Stopping the tune by hand means only startApp can make it STARTED again.
		MidiPlayer.current.player.stop();

		midlet.startApp();
		canvas.showNotify();
		assertEquals(1, GameScene.getRunning());
		// Resuming keeps the same scene object rather than starting the chain again.
		assertSame(menu, GameScene.currentScene);
		assertEquals(Player.STARTED, MidiPlayer.current.player.getState());
	}
}
