package velvivan.gemgame;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class OptionList extends List implements CommandListener
{

    private GemGameMIDlet parent = null;
    private MainMenu menu = null;
	private Command back = new Command("", Command.BACK, 2);

    /**
    * Constructor for List
    * Use to create List object where array store elements for ListElements
    * and Images
    * @param title String
    * @param listType int
    * @param stringElements String[]
    * @param imageElements Image[]
    * @param parent GemGameMIDlet
    */
	public OptionList( String title, int listType, String[] stringElements, Image[] imageElements, GemGameMIDlet parent, MainMenu menu)
	{
		super( title, listType, stringElements, imageElements );
		this.menu = menu;
		init(parent);
	}

    /**
    * Constructor for OptionList
    * Use to create an empty OptionList filled with the settings
    * @param title String
    * @param listType int
    * @param parent GemGameMIDlet
    */
	public OptionList( String title, int listType, GemGameMIDlet parent, MainMenu menu)
	{
		super(title, listType);
		this.menu = menu;
		init(parent);
	}

	/**
	 * Sets up the OptionList screen and its commands.
	 * @param parent the GemGameMIDlet
	 */
	private void init(GemGameMIDlet parent)
	{
		this.parent = parent;
		// add commands to the parent screen
		this.addCommand(back);
		// assign a command listener to this screen
		this.setCommandListener(this);

		// Only an empty list gets two rows here. Supplied elements must include at least two rows,
		// because set() below relabels rows 0 and 1.
		if (size() == 0)
		{
			append( Resources.getString(Resources.ID_GAME_SOUNDS_ON), null);
			append( Resources.getString(Resources.ID_GAME_VIBRA_ON), null);
		}

		// set the menu choices
		if (parent.sounds)
		{
			set(0, Resources.getString(Resources.ID_GAME_SOUNDS_ON), null);
		}
		else
		{
			set(0, Resources.getString(Resources.ID_GAME_SOUNDS_OFF), null);
		}
		if (parent.vibra)
		{
			set(1, Resources.getString(Resources.ID_GAME_VIBRA_ON), null);
		}
		else
		{
			set(1, Resources.getString(Resources.ID_GAME_VIBRA_OFF), null);
		}

	}


	/**
	* The commandAction() method is part of the CommandListener interface
	* Override it here to respond to menu commands.
	* @param c the command selected
	* @param d the Displayable on which the command was selected
	*/
	public void commandAction(Command c, Displayable d)
	{
		// Goes back to the same menu instance that opened this screen.
		if ( c == back )
		{
			parent.setDisplayable(menu);
		}
		else
		{
            		List l = (List)d;
			// -1 when nothing is selected, which falls through to the default.
			int id = l.getSelectedIndex();

			switch ( id )
			{
				case 0: // sounds
					parent.sounds = !parent.sounds;
					// Rerunning init relabels both rows. The list is no longer empty, so no rows
					// are appended, and adding the same command again has no effect.
					init(parent);
					break;
				case 1: // vibra
					parent.vibra = !parent.vibra;
					init(parent);
					break;
				default:
					// none selected
					break;
			}
		}
	}
}
