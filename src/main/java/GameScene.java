/*
 * Provides the shared scene framework. init binds the display, the canvas and an idle scene.
 * runChain then starts a thread whose run loop calls refresh and nextScene on each scene until one
 * returns null or running drops to 0; nested chains run the same loop on the caller's thread.
 * Scenes pace their loops with frameSync, read input through the static heldKey and heldAction
 * handshake, and block on modal forms through showDialog. Only the labels, parent, colour and
 * keyDown are per-instance, so every scene shares one canvas, display and key state.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class GameScene implements Runnable, CommandListener
{
	
	public static boolean 		errorShown = false;
    
	public static Font			 defaultFont;
	
	private static volatile long lastFrameEnd;
	private static long			 lastFrameStart = System.currentTimeMillis();
	
	public static Display		 display;
	
	public static MIDlet		 midlet;
	
	public static  Canvas		 canvas;
	public static GameScene		 currentScene;
	public static GameScene		 idleScene;
	/**
	 * 1 while the scene thread runs and 0 after exit; both chain loops stop as soon as they see 0.
	 */
	public static volatile int  	 running;
	
	public static Command		 leftCommand;
	public static Command		 rightCommand;
	
	public static volatile int	heldKey = 0;
	public static volatile int	heldAction = 0;
	
	private volatile boolean  keyDown;
	/**
	 * Set by consumeKey and reset by each new press; together with keyDown it decides whether the
	 * held key is cleared now or on release.
	 */
	private static volatile boolean  keyConsumed;
	
	private static Random		 random;
	
	/**
	 * Cleared before a blocking dialog is shown, and set by commandAction when any command fires.
	 */
	private static volatile boolean dialogDone;
	
	
	public String		 leftLabel;
	public String		 rightLabel;
	public GameScene	 parentScene;
	
	public int 		 backgroundColor;
	
	static
	{
		
		defaultFont = Font.getDefaultFont();
		random		= new Random(System.currentTimeMillis());
		
	}
	
	
	/**
	 * Polls in 100 ms steps until the display reports the new screen, so callers can rely on it
	 * being current when this returns.
	 */
	public static final void showScreen(Displayable d)
	{
		display.setCurrent(d);
		while (display.getCurrent() != d)
			sleep(100L);
	}
	
	public static final void showInfo(String s)
	{
		showDialog("Information", s, "OK", null);
	}
	
	/**
	 * Remembers the current screen and restores it at the end. With no action, the call blocks
	 * until the form's command is pressed, with idleScene as listener. With an action, the action
	 * runs on this thread while the form is showing, and the call returns when it finishes.
	 */
	public static final void showDialog(String title, String message, String buttonLabel, Runnable action)
	{
		Displayable displayable = display.getCurrent();
		sleep(200L);
		Form dialog = new Form(title);
		
		dialog.append(message);
		if (action == null)
		{
			dialog.addCommand(new Command(buttonLabel, Command.OK, 1));
			dialog.setCommandListener(idleScene);
			dialogDone = false;
			showScreen(dialog);
			
			// wait until the dialog's command is pressed
			while (!dialogDone)
				sleep(200L);
			
		}
		else
		{
			showScreen(dialog);
			action.run();
		} 
		showScreen(displayable);
	}
	
	public GameScene()
	{
	}
	
	/**
	 * The base version stores the key for polling; a subclass that overrides it stores nothing
	 * unless it calls this.
	 */
	public void handleKey(int keyCode, int gameAction)
	{
		
		this.keyDown = true;
		keyConsumed = false;
		// heldKey holds the key code and heldAction the game action until clearKey clears them.
		heldKey = keyCode;
		heldAction = gameAction;
		
	}
	
	public final void release(int keyCode, int gameAction)
	{
		this.keyDown = false;
		
		// The stored key is cleared on release only after consumeKey has run. Otherwise it stays
		// for the frame loop to read.
		if (keyConsumed)
			clearKey();
		
	}
	
	public final void clearKey()
	{
		heldKey = 0;
		heldAction = 0;
		
	}
	
	/**
	 * Marks the held key as read: if the key is already up it is cleared now, otherwise release
	 * clears it, so a short press is still seen once by the frame loop.
	 */
	public final void consumeKey()
	{
		keyConsumed = true;
		
		if (!this.keyDown)
			clearKey();
		
	}
	
	public void paint(Graphics g)
	{
		
	}
	
	public GameScene nextScene() throws Exception
	{
		
		return null;
		
	}
	
	/**
	 * Must run before the other static methods, which use display, canvas and idleScene; runChain
	 * treats currentScene == idleScene as its first call.
	 */
	public static final void init(MIDlet m)
	{
		
		display 	= Display.getDisplay(m);
		midlet  	= m;
		canvas		= new GameCanvas();
		idleScene	= new GameScene();
		currentScene = idleScene;
		
	}
	
    public static final int getRunning()
    {
        return running;
    }
    
    public static final void setRunning(int value)
    {
        running = value;
    }
	
	public static final void sleep(long millis)
	{
		
		try { Thread.sleep(millis); }
		catch (InterruptedException e) {}
		
	}
	
	/**
	 * A gap of more than one second between frames forces the key to count as released and
	 * consumed, which clears it; a gap of more than five seconds also stops the current MIDI
	 * player.
	 */
	private void updateTiming(long elapsed)
	{
		
		if (elapsed > 1000L)
		{
			
			this.keyDown = false;
			consumeKey();
			
		}
		if (elapsed > 5000L)
		{
			if (MidiPlayer.current != null && MidiPlayer.current.player != null)
				MidiPlayer.stopCurrent();
			setRunning(2);
			setRunning(1);
		}
		
	}
	
	/**
	 * Call once per loop pass: it repaints synchronously, then sleeps away whatever remains of
	 * frameTime since the previous frame ended. The first call finds lastFrameEnd at 0 and does
	 * not sleep.
	 */
	public static final boolean frameSync(long frameTime)
	{
		
		currentScene.updateTiming(System.currentTimeMillis() - lastFrameStart);
		lastFrameStart = System.currentTimeMillis();
		repaintScreen();
		Thread.yield();
		// lastFrameEnd holds the time the previous frame ended. For example, frameTime 100
		// with 30 ms already used sleeps 70 ms; an overrun does not sleep at all.
		long remaining = frameTime - (System.currentTimeMillis() - lastFrameEnd);
		
		if (remaining > 0L)
			sleep(remaining);
		lastFrameEnd = System.currentTimeMillis();
		return true;
		
	}
	
	public static final void repaintScreen()
	{
		
		canvas.repaint();
		// serviceRepaints waits for paint to finish, so the frame is drawn before frameSync
		// sleeps.
		canvas.serviceRepaints();		
		
	}
	
	public final Displayable getCanvas()
	{
		return canvas;
	}
	
	/**
	 * Clearing the held key first keeps a press from the previous scene out of this one; the
	 * method then makes this scene the command listener and shows the canvas if another screen is
	 * current.
	 */
	public final void refresh()
	{
		
		clearKey();
		// rebuild the soft-key commands only when their labels changed
		if (((leftCommand == null) ? (this.leftLabel != null) : (!leftCommand.getLabel().equals(this.leftLabel))) || ((rightCommand == null) ? (this.rightLabel != null) : (!rightCommand.getLabel().equals(this.rightLabel))))
		{
			
			if (leftCommand != null)
			{
				
				canvas.removeCommand(leftCommand);
				leftCommand = null;
				
			}
			if (rightCommand != null)
			{
				
				canvas.removeCommand(rightCommand);
				rightCommand = null;
				
			}
			if (this.leftLabel != null)
				canvas.addCommand(leftCommand  = new Command(this.leftLabel,  Command.CANCEL, 1));
			if (this.rightLabel != null)
				canvas.addCommand(rightCommand = new Command(this.rightLabel, Command.OK, 1));
			
		}
		canvas.setCommandListener(this);
		if (display.getCurrent() != canvas)
			showScreen(canvas);
		
	}
	
	/**
	 * The first call, while idleScene is current, only stores the scene and starts a new thread
	 * running idleScene.run, then returns at once. Later calls run a nested chain on the calling
	 * thread, then refresh and restore the scene that was current, so the caller gets its own
	 * commands and listener back.
	 */
	public static final void runChain(GameScene scene) throws Exception
	{
		GameScene lastScene;
		
		if (currentScene == idleScene)
		{		
			
			currentScene = scene;
			new Thread(idleScene).start();
			
		}
		else
		{
			
			lastScene =  currentScene;
			do
			{
				scene.refresh();
				currentScene = scene;
				scene = scene.nextScene();
			}
			while (running != 0 && scene != null);
			lastScene.refresh();
			currentScene = lastScene;
			
		}
	}
	
	/**
	 * A Throwable from any scene ends the chain with two information dialogs; both the normal and
	 * the failing path finish in exit, which destroys the MIDlet.
	 */
	public final void run()
	{
		running = 1;
		try
		{
			
			GameScene gamescene = currentScene;
			do
			{
				
				gamescene.refresh();
				currentScene = gamescene;
				gamescene = gamescene.nextScene();
				
			}
			while (running != 0 && gamescene != null);
			currentScene = idleScene;
			
		}
		catch (Throwable e) 
		{
			
			showInfo("Insufficient memory, program terminated.");
			
			errorShown = true;
			
			showInfo("Sample Studio\nService:\n000-0000-0000\nAM10:00~PM7:00");
			
		}
		exit();
	}
	
	/**
	 * Soft-key commands become key codes Integer.MIN_VALUE for the left one and MIN_VALUE + 1 for
	 * the right only when the canvas's softKeyCodes flag is false. Any command releases a waiting
	 * showDialog.
	 */
	public final void commandAction(Command command, Displayable displayable)
	{
		
		if (((command == leftCommand) && !((GameCanvas)canvas).softKeyCodes))
			handleKey(Integer.MIN_VALUE, 0);
		
		if (((command == rightCommand) && !((GameCanvas)canvas).softKeyCodes))
			handleKey(Integer.MIN_VALUE + 1, 0);
		
		dialogDone = true;
		
	}
	
	public static final void setColor(Graphics g, int color)
	{
		g.setColor(color);
	}
	
	public static final Font getFont()
	{
		return defaultFont;
	}
	
	public static final void exit()
	{
		
		running = 0;
		MidiPlayer.stopCurrent();
		midlet.notifyDestroyed();
		
	}
	
	public static final void drawText(Graphics g, String text, int x, int y)
	{
		
		g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
		
	}
	
	/**
	 * randomRange(5, 15) computes 5 + i % 10, giving 5 to 14 for non-negative i; max must exceed
	 * min, or the modulo divides by zero.
	 */
	public static final int randomRange(int min, int max)
	{
		int i = random.nextInt();
		
		if (i < 0)
			i = -i;
		return min + i % (max - min);
	}
}
