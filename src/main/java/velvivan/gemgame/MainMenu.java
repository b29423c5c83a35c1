package velvivan.gemgame;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class MainMenu extends List implements CommandListener
{
	private GemGameMIDlet parent = null;
	private GameFullCanvas game = null;
	private SetScore setScore = null;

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
	public MainMenu( String title, int listType, String[] stringElements, Image[] imageElements, GemGameMIDlet parent)
	{
		// init still appends the six standard choices after any supplied elements, because game is
		// null at this point.
		super( title, listType, stringElements, imageElements );
		init(parent);
	}

        /**
         * Constructor for MainMenu
         * Use to create an empty MainMenu filled with the menu choices
         * @param title String
         * @param listType int
         * @param parent GemGameMIDlet
         */
	public MainMenu( String title, int listType, GemGameMIDlet parent )
	{
		super( title, listType );
		init(parent);
	}

	public void init( GemGameMIDlet parent )
	{
		this.parent = parent;
		// use this class as commandlistener
		setCommandListener(this);

		// check state
		if ( game != null && game.isPaused() )
		{
			// Prevents a second Continue entry if init runs more than once while paused.
			if ( ! getString( 0 ).equals( Resources.getString(Resources.ID_GAME_CONTINUE) ) )
			{
				insert( 0, Resources.getString(Resources.ID_GAME_CONTINUE), null );
			}
			setSelectedIndex(0, true);
		}
		else
		{
			// insert the menu choices
			append( Resources.getString(Resources.ID_GAME_NEW), null);
			append( Resources.getString(Resources.ID_GAME_OPTIONS), null);
			append( Resources.getString(Resources.ID_GAME_HIGHSCORES), null);
			append( Resources.getString(Resources.ID_GAME_INSTRUCTIONS), null);
			append( Resources.getString(Resources.ID_GAME_ABOUT), null);
			append( Resources.getString(Resources.ID_GAME_EXIT), null);
		}
	}

    /**
    * The commandAction() method is part of the CommandListener interface
    * @param c Command
    * @param d Displayable
    */
	public void commandAction (Command c, Displayable d)
	{
		List l = (List)d;
		// Choices are matched by label text in the current locale, so every label in the list must
		// be distinct; the first matching branch wins.
		String selected = l.getString( l.getSelectedIndex() );

		if ( selected.equals( Resources.getString(Resources.ID_GAME_NEW) ) )
		{
			// new game
			setScore = new SetScore();
			game = new GameFullCanvas(parent, this);
			parent.setDisplayable(game);
		}
		else if ( selected.equals( Resources.getString(Resources.ID_GAME_OPTIONS) ) )
		{
			// Settings
			parent.setDisplayable(new OptionList( Resources.getString(Resources.ID_GAME_OPTIONS), List.IMPLICIT, parent, this ));
		}
		else if ( selected.equals( Resources.getString(Resources.ID_GAME_HIGHSCORES) ) )
		{
			// High Scores
			setScore = new SetScore();
			// HighScore reads the records in its constructor, so it needs an open store.
			parent.setDisplayable(new HighScore(parent, this, setScore));
		}
		else if ( selected.equals( Resources.getString(Resources.ID_GAME_INSTRUCTIONS) ) )
		{
			// Instructions
			parent.setDisplayable(new Instructions( Resources.getString(Resources.ID_GAME_INSTRUCTIONS), parent, this ));
		}
		else if ( selected.equals( Resources.getString(Resources.ID_GAME_ABOUT) ) )
		{
			// About
			parent.setDisplayable(new About( Resources.getString(Resources.ID_GAME_ABOUT), parent, this ));
		}
		else if ( selected.equals( Resources.getString(Resources.ID_GAME_EXIT) ) )
		{
			// exit
			parent.notifyDestroyed();
		}
		else if ( selected.equals( Resources.getString(Resources.ID_GAME_CONTINUE) ) && game != null)
		{
			// continue game
			game.gameContinue();
			parent.setDisplayable(game);
		}
	}
}
