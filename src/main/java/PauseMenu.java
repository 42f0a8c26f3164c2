/*
 * Draws two stacked buttons over the paused race and waits for FIRE. nextScene blocks in frameSync
 * until handleKey sets done, while paint reads selected, which any arrow key flips between 0 and
 * 1. '*' toggles the music mute and changes nothing else.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The race's pause menu, run by RaceScreen with GameScene.runChain over the race (its parentScene,
 * with backgroundColor -1 so the race stays on screen). Ends with selected 0 for Continue, 1 for
 * Main Menu.
 */
public final class PauseMenu extends GameScene
{
	public final static String[] items = { MenuLabels.continueText, MenuLabels.mainMenuText };

	public final void paint(final Graphics g)
	{
		for (int i = 0; i < 2; i++)
		{
			final int x = TrackData.tmuSprite.getX(2);
			// Each button sits below the one before by frame 2's height plus a 4-pixel gap; the
			// selected one is drawn with frame 3.
			final int y = TrackData.tmuSprite.getY(2) + i * (4 + TrackData.tmuSprite.getHeight(2));
			TrackData.tmuSprite.drawFrameAt(g, selected == i ? 3 : 2, x, y);

			g.setColor(selected == i ? 0xFFFF00 : 0xFFFFFF);
			g.drawString(items[i],
					x + ((TrackData.tmuSprite.getWidth(3) - GameScene.getFont().stringWidth(items[i])) / 2),
					y + ((TrackData.tmuSprite.getHeight(3) - GameScene.getFont().getHeight()) / 2) + 7 - 1,
					Graphics.TOP | Graphics.LEFT);
		}
	}

	public final void handleKey(final int keyCode, final int virtualKeyCode)
	{
		if (keyCode == '*')
		{
			MidiPlayer.setMuted(!MidiPlayer.isMuted());
			return;
		}

		switch (virtualKeyCode)
		{
			case Canvas.UP:
			case Canvas.LEFT:
			case Canvas.DOWN:
			case Canvas.RIGHT:
				// With two items, 1 - selected swaps 0 and 1, so every arrow direction moves to
				// the other item.
				selected = 1 - selected;
				GameScene.repaintScreen();
			break;
			case Canvas.FIRE:
				done = 1;
			break;
			default:
			break;
		}
	}

	private volatile int done;

	public int selected;

	public final GameScene nextScene() throws Exception
	{
		GameScene.repaintScreen();

		// Reset so the loop waits for a new FIRE; volatile lets the write from handleKey reach
		// this polling loop.
		done = 0;
		while (done != 1)
			frameSync(100);

		// No following scene is given; the caller reads selected once runChain returns.
		return null;
	}
}
