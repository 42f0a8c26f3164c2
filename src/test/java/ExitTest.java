/*
 * Checks that choosing EXIT from the main menu ends the scene chain with idleScene current, and
 * that the emulator no longer runs the game's MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest
{
	@Test
	public void exitEndsTheChainAndTheMidlet() throws Exception
	{
		Phone.start("en");
		// UP from START wraps to EXIT.
		Phone.press('2', '5');
		// Polls for up to five seconds while the chain winds down.
		for (int i = 0; i < 50 && GameScene.currentScene != GameScene.idleScene; i++)
			Thread.sleep(100);
		assertEquals(GameScene.idleScene, GameScene.currentScene);
		assertNotSame(GameScene.midlet, MIDletBridge.getCurrentMIDlet());
	}
}
