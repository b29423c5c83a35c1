package velvivan.gemgame;

/**
 * About class
 * The about text, with a back command to the menu, laid out as the Instructions screen.
 */
public class About extends Instructions
{
	public About(String text, GemGameMIDlet parent, MainMenu menu)
	{
		super(text, Resources.ID_GAME_ABOUTTEXT, parent, menu);
	}
}
