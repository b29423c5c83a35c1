package velvivan.gemgame;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class NameInput extends TextBox implements CommandListener
{

	// variables
	private final GemGameMIDlet midlet;
	private SetScore setScore;
	private HighScore highScore;
	private MainMenu menu;
	private int points;
	private int recordId;
	private final Command confirmCommand;

	/**
	* Constructor
	* Construct the name input screen and add commands.
	* @param midlet the GemGameMIDlet
	* @param setScore the RMS
	* @param points the points earned
	* @param recordId the record id
	*/
	public NameInput(GemGameMIDlet midlet, SetScore setScore, int points, int recordId)
	{
		// Starts empty and accepts at most 11 characters of any kind.
		super(Resources.getString(Resources.ID_GAME_TOP5), null, 11, TextField.ANY);

		// assign the midlet
		this.midlet = midlet;

		// set the variables
		this.setScore = setScore;
		this.points = points;
		this.recordId = recordId;

		// add commands to the parent screen
		confirmCommand = new Command(Resources.getString(Resources.ID_GAME_OK), Command.SCREEN, 1);
		this.addCommand(confirmCommand);

		// assign a command listener to this screen
		this.setCommandListener(this);
	}

	/**
	* The commandAction() method is part of the CommandListener interface
	* Override it here to respond to menu commands.
	* @param c the command selected
	* @param d the Displayable on which the command was selected
	*/
	public void commandAction (Command c, Displayable d)
	{
		if ( c == confirmCommand )
		{
			// The entered text is stored as is, and may be empty.
			Score newScore = new Score(points, this.getString());
			// recordId is the 1-based rank from compareRecord; entries below it move down one
			// place.
			setScore.updateRecord(recordId, newScore);
			// A new MainMenu is built here, since this screen holds none before confirmation.
			menu = new MainMenu(Resources.getString(Resources.ID_GAME_NAME), List.IMPLICIT, midlet);
			midlet.setDisplayable(new HighScore(midlet, menu, setScore));
		}
	}
}
