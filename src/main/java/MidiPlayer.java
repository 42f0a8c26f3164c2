/*
 * Plays background MIDI through MMAPI players. loadMidi buffers a resource, and play stops or
 * closes whichever tune is current and starts this one. Static state (muted, pauseCount, current)
 * lets setMuted, pause and resume stop and restart the current tune. A tune stays current while
 * muted, so it can start again later.
 */
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public final class MidiPlayer implements PlayerListener
{
	public static final MidiPlayer loadMidi(final String file) throws IOException
	{
		final MidiPlayer midi = new MidiPlayer();
		// A read failure is swallowed and leaves midiData null.
		try { midi.midiData = RecordStorage.readResource(file); } catch (final Throwable t) { }
		return midi;
	}

	public static final void setEnabled(final boolean enabled)
	{
		MidiPlayer.enabled = enabled;
	}

	public static final boolean isMuted()
	{
		return muted;
	}

	public static final void setMuted(final boolean muted)
	{
		if (MidiPlayer.muted == muted)
			return;

		MidiPlayer.muted = muted;

		// While any pause is pending, only the flag changes, and resume restarts the tune.
		if (pauseCount == 0)
		{
			if (current != null)
			{
				if (muted)
				{
					try
					{
						if (current.player != null)
						{
							current.player.close();
							current.player = null;
						}
					}
					catch (final Throwable t)
					{
						GameScene.showInfo(t.toString());
					}
				}
				else
				{
					// Only endless tunes (loops 0) restart on unmute, and only when enabled.
					if (current.loops == 0 && enabled)
						current.play(current.loops);
				}
			}
		}
	}

	public static final void pause()
	{
		if (current != null)
		{
			// stop the tune but remember it for resume()
			final MidiPlayer paused = current;
			stopCurrent();
			current = paused;
		}

		pauseCount++;
	}

	public static final void resume()
	{
		// Pauses nest: two pause calls need two resume calls before the tune restarts.
		if (--pauseCount == 0)
		{
			if (!muted && current != null && current.loops == 0)
				current.play(0);
		}
	}

	public static final void vibrate(final int length)
	{
		if (vibrationEnabled)
			GameScene.display.vibrate(length);
	}

	public final void play(final int loops)
	{
		try
		{
			if (!muted)
			{
				if (current != null && current.player != null)
				{
					if (current.player.getState() == Player.STARTED)
						current.player.stop();

					// When the current tune is this instance, its player is only stopped, so it
					// can restart without being rebuilt.
					if (current != this)
					{
						current.player.close();
						current.player = null;
					}
				}

				if (player == null)
				{
					// Rewinds the buffered bytes so each new player reads the tune from the start.
					midiData.reset();

					player = Manager.createPlayer(midiData, "audio/midi");
					player.addPlayerListener(this);
				}

				if (player != null)
				{
					if (player.getState() < Player.PREFETCHED)
						player.prefetch();

					// Loop count 0 maps to -1, which MMAPI treats as endless.
					player.setLoopCount(loops == 0 ? -1 : loops);
					player.start();
				}
			}
		}
		catch (final Throwable t) { }

		// Recorded even when muted or after a failure, so setMuted and resume can start it later.
		current = this;
		this.loops = loops;
	}

	public static final void stopCurrent()
	{
		if (current != null)
		{
			try
			{
				if (current.player != null)
				{
					if (current.player.getState() == Player.STARTED)
						current.player.stop();

					current.player.close();
					current.player = null;
				}
			}
			catch (final Throwable t)
			{
				current.player = null;
			}

			current = null;
		}
	}

	public final void playerUpdate(final Player playerGen, final String event, final Object eventData)
	{
	}

	public static boolean muted;
	public static boolean vibrationEnabled = true;
	public static boolean enabled = false;

	/** current BGM */
	public static MidiPlayer current;

	/** number of pending pauses */
	public static int pauseCount;

	public int loops;

	/** may be null */
	public volatile Player player;

	public ByteArrayInputStream midiData;

	private MidiPlayer() { }
}
