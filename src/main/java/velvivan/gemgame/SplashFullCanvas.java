package velvivan.gemgame;

import com.nokia.mid.ui.FullCanvas;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;

/**
 * SplashFullCanvas class
 *
 */
public class SplashFullCanvas extends FullCanvas
{
	GemGameMIDlet parent = null;
	MainMenu menu = null;
	private Timer timer = null;
	EffectsPlayer fx = null;


	public SplashFullCanvas(GemGameMIDlet parent)
	{
		this.parent = parent;
		// start playing splash sound
		fx = new EffectsPlayer(parent);
		// Built in advance so that the key path and the timer path both show the same menu.
		menu = new MainMenu(Resources.getString(Resources.ID_GAME_NAME), List.IMPLICIT, parent);
		startTimer();
	}

	/**
	 * Paint, paints the on screen objects
	 * @param g Graphics
	 */
	protected void paint (Graphics g)
	{
		// draw black background to whole screen
		g.setColor( 0x00000000 );
		g.fillRect( 0, 0, getWidth(), getHeight() );

		// draw squares around the screen
		for (int counter = 0; counter <= getWidth() / 2; counter++)
		{
			// Each pass insets the rectangle by one pixel per side, and blue rises by 3 from 63
			// up to 255: counter 10 gives 93.
			g.setColor( 127, 127, Math.min( 3 * counter + 63, 255 ) );
			g.drawRect( counter, counter, getWidth() - counter - counter, getHeight() - counter - counter );
		}

		// draw texts in the middle
		g.setColor( 0x00FFFF7F );
		g.setFont( Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM ) );
		g.drawString( "GEM GAME", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BOTTOM );
		g.setColor( 0x00FFFF00 );
		g.setFont( Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL ) );
		g.drawString( "(C) 2002   Example Studio", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.TOP );
	}

	/**
	 * Skips the splash screen when any key is pressed
	 */
	protected void keyPressed(int keyCode)
	{
			// Cancelling stops the pending task, so it cannot switch to the menu again after the
			// key press.
			if (timer != null)
			{
				timer.cancel( );
				timer = null;
			}
			fx = null;
			parent.setDisplayable(menu);
	}

	/**
	 * Starts a timer
	 */
	private void startTimer()
	{
				// start sound player
				fx.playSplash();
		TimerTask task = new TimerTask( )
		{
			public void run( ) // from TimerTask
			{
				// Runs on the timer's own thread, not the UI thread.
				timer.cancel( );
				fx = null;
				parent.setDisplayable(menu);
			}
		};

		timer = new Timer( );
		timer.schedule( task, 5000 ); // show the menu after five seconds
	}
}
