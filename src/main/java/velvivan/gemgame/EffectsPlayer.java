package velvivan.gemgame;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

/**
 * EffectsPlayer class
 * Plays the sounds (tones) and shakes (vibration) of the game, each only while its setting is on.
 */
public class EffectsPlayer
{
	private GemGameMIDlet parent = null;

	public EffectsPlayer(GemGameMIDlet parent)
	{
		this.parent = parent;
	}

	/**
	 * Plays the splash screen sound
	 */
	public void playSplash()
	{
		play(67, 400, 0);
	}

	/**
	 * Plays the effect of removed rows; more rows give a higher tone and a longer shake
	 * @param rows number of rows removed by the move
	 */
	public void playRows(int rows)
	{
		// Two rows play note 76 for 150 ms with a 200 ms shake.
		play(72 + 2 * rows, 150, 100 * rows);
	}

	/**
	 * Plays the effect of the game end
	 */
	public void playEnd()
	{
		play(48, 600, 500);
	}

	/**
	 * Plays a tone and a shake; a zero shake time plays none
	 * @param note MIDP tone note, 60 is middle C
	 * @param duration tone length in milliseconds
	 * @param shake vibration length in milliseconds
	 */
	private void play(int note, int duration, int shake)
	{
		if ( parent.sounds )
		{
			try
			{
				// Volume 80 of 0 to 100; a note outside 0 to 127 throws IllegalArgumentException,
				// which the catch below swallows.
				Manager.playTone(note, duration, 80);
			}
			// a phone with no sound device skips the tone
			catch (MediaException me) {}
			catch (IllegalArgumentException iae) {}
		}
		if ( parent.vibra && shake > 0 )
		{
			Display.getDisplay(parent).vibrate(shake);
		}
	}
}
