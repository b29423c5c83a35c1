package velvivan.gemgame;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts GEM GAME on MicroEmulator's headless phone, with a new record store in memory, and
 * drives its screens as the phone would.
 */
class Phone
{
	static GemGameMIDlet start()
	{
		// Each start gets its own store in memory, so every test begins from the default
		// high-score table.
		Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "velvivan.gemgame.GemGameMIDlet" });
		return (GemGameMIDlet) MIDletBridge.getCurrentMIDlet();
	}

	/** Starts the game and skips the splash screen with a key. */
	static MainMenu menu() throws Exception
	{
		GemGameMIDlet midlet = start();
		shown(midlet, SplashFullCanvas.class).keyPressed(-5);
		return shown(midlet, MainMenu.class);
	}

	/** Waits until the phone shows a screen of the type (the display changes screens later). */
	static <T extends Displayable> T shown(GemGameMIDlet midlet, Class<T> type) throws Exception
	{
		Display display = Display.getDisplay(midlet);
		// Up to 300 tries of 10 ms, about three seconds.
		for (int i = 0; i < 300 && !type.isInstance(display.getCurrent()); i++)
		{
			Thread.sleep(10);
		}
		if ( !type.isInstance(display.getCurrent()) )
		{
			throw new AssertionError(type.getName() + " not shown, but " + display.getCurrent());
		}
		return type.cast(display.getCurrent());
	}

	/** Picks the list row with the label of Resources, as the select key does. */
	static void select(List list, int resourceId)
	{
		String label = Resources.getString(resourceId);
		for (int i = 0; i < list.size(); i++)
		{
			if ( list.getString(i).equals(label) )
			{
				// Selects the row and sends SELECT_COMMAND, as an IMPLICIT list does; the list
				// must be its own listener.
				list.setSelectedIndex(i, true);
				((CommandListener) list).commandAction(List.SELECT_COMMAND, list);
				return;
			}
		}
		throw new AssertionError("no row " + label);
	}

	/** Presses the soft key of the screen's command of the type. */
	static void command(Displayable screen, int commandType) throws Exception
	{
		// getCommands is not part of MIDP, so it is reached by reflection on the emulator's
		// Displayable.
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		Vector all = (Vector) commands.invoke(screen);
		for (int i = 0; i < all.size(); i++)
		{
			Command c = (Command) all.elementAt(i);
			if ( c.getCommandType() == commandType )
			{
				((CommandListener) screen).commandAction(c, screen);
				return;
			}
		}
		throw new AssertionError("no command of type " + commandType);
	}
}
