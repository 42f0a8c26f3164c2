/*
 * Starts the game in the uk locale and checks that it picks the second help text set and that '*'
 * rewrites the sound item's label.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.Test;

public class UkrainianMenuTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		Phone.start("uk");
	}

	@Test
	public void ukrainianSoundLabelFollowsTheMusic() throws Exception
	{
		assertSame(HelpScreen.helpTexts[1], HelpScreen.localizedLines);
		assertEquals("УВІМ ЗВ.", MainMenu.menuItems[3]);
		Phone.press('*');
		assertEquals("ВИМ ЗВ.", MainMenu.menuItems[3]);
	}
}
