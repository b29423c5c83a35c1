package velvivan.gemgame;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class Instructions extends Form implements CommandListener
{

	// variables
	private Command back = new Command("", Command.BACK, 2);
	private GemGameMIDlet parent = null;

	private MainMenu menu = null;

	/**
	* Constructor
	* Construct the Instructions screen and add commands.
	* @param parent the GemGameMIDlet
	*/
	public Instructions(String text, GemGameMIDlet parent, MainMenu menu)
	{
		this(text, Resources.ID_GAME_INSTRUCTIONTEXT, parent, menu);
	}

	/**
	* Constructor
	* Construct a screen showing the string textId of Resources, as the About screen does.
	* @param parent the GemGameMIDlet
	*/
	Instructions(String text, int textId, GemGameMIDlet parent, MainMenu menu)
	{
		// The text becomes the form title; the body is the single string appended below.
		super(text);

		// assign the midlet for instructions to access
		this.parent = parent;
		this.menu = menu;

		// add commands to the parent screen
		this.addCommand(back);

		// assign a command listener to this screen
		this.setCommandListener(this);

		// this screen contains only one string item
		append(Resources.getString(textId));
	}

	/**
	* The commandAction() method is part of the CommandListener interface
	* Override it here to respond to menu commands.
	* @param c the command selected
	* @param d the Displayable on which the command was selected
	*/
	public void commandAction (Command c, Displayable d)
	{
		// Only the back command is added, so any other command is ignored; the existing menu is
		// shown again as is.
		if ( c == back )
		{
			parent.setDisplayable(menu);
		}
	}

}
