package velvivan.gemgame;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * GemGameMIDlet class
 * The MIDlet that the phone starts; every screen takes it as parent.
 */
public class GemGameMIDlet extends MIDlet
{
	// settings, flipped by OptionList
	public boolean sounds = true;
	public boolean vibra = true;

	private boolean started = false;

	/**
	 * Shows the splash screen at the first start; a resume after pauseApp keeps the current screen.
	 */
	protected void startApp()
	{
		if ( !started )
		{
			started = true;
			setDisplayable(new SplashFullCanvas(this));
		}
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
	}

	/**
	 * Shows a screen
	 * @param d the Displayable to show
	 */
	public void setDisplayable(Displayable d)
	{
		// The new screen may show only after this returns; the tests wait for it.
		Display.getDisplay(this).setCurrent(d);
	}
}
