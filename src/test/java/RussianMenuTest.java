/*
 * Starts the game in the ru-RU locale and checks that it picks the first help text set and that
 * '*' rewrites the sound item's label.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.Test;

public class RussianMenuTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		Phone.start("ru-RU");
	}

	@Test
	public void russianSoundLabelFollowsTheMusic() throws Exception
	{
		assertSame(HelpScreen.helpTexts[0], HelpScreen.localizedLines);
		assertEquals("ЗВУК(ВКЛ)", MainMenu.menuItems[3]);
		Phone.press('*');
		assertEquals("ЗВУК(ВЫКЛ)", MainMenu.menuItems[3]);
	}
}
