import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ErrorTest
{
	@Test
	public void aSceneThatThrowsEndsInTwoDialogsAndTheEnd() throws Exception
	{
		Phone.start("en");
		// Without its tune the main menu throws when the ranking hands back to it.
		TrackData.sound = null;
		Phone.press('8', '5');
		Phone.waitFor(RankingScreen.class);
		Phone.press('5');

		assertTrue(answerDialog().startsWith("Insufficient memory"));
		assertTrue(answerDialog().contains("Service"));
		for (int i = 0; i < 50 && MIDletBridge.getCurrentMIDlet() == GameScene.midlet; i++)
			Thread.sleep(100);
		assertNotSame(GameScene.midlet, MIDletBridge.getCurrentMIDlet());
	}

	private static String answerDialog() throws Exception
	{
		for (int i = 0; i < 50 && !(GameScene.display.getCurrent() instanceof Form); i++)
			Thread.sleep(100);
		final Form dialog = (Form) GameScene.display.getCurrent();
		assertEquals("Information", dialog.getTitle());
		final String text = ((StringItem) dialog.get(0)).getText();
		// as a person would, once the dialog has settled
		Thread.sleep(500);
		GameScene.idleScene.commandAction(new Command("OK", Command.OK, 1), dialog);
		// The dialog is put back to the canvas before the next one shows.
		for (int i = 0; i < 50 && GameScene.display.getCurrent() == dialog; i++)
			Thread.sleep(100);
		return text;
	}
}
