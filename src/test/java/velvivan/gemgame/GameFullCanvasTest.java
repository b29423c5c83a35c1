/*
 * Drives a fresh game on the headless phone through its keys, then sets the board and the score
 * fields directly to reach each rule and each ending. The boards are digit strings, one string for
 * each row from the top and one digit for each gem kind. Tests that call swap, removeRows or fall
 * first stop the clock, so that the game thread cannot end the game while they work.
 */
package velvivan.gemgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The game from the menu's New Game: play, game end, pause and Continue, and the rules of play.
 */
public class GameFullCanvasTest
{
	// no swap makes a row on this board
	private final static String[] NO_MOVE = {
		"01234501",
		"23450123",
		"45012345",
		"01234501",
		"23450123",
		"45012345",
		"01234501",
		"23450123" };

	// a swap of the gems at 0,0 and 1,0 makes one row across the top
	private final static String[] ONE_ROW = with(NO_MOVE, 0, "01002345");

	/**
	 * Returns a copy of the board with row y replaced; clone copies the array, so NO_MOVE and
	 * ONE_ROW themselves never change.
	 */
	private static String[] with(String[] board, int y, String row)
	{
		String[] rows = board.clone();
		rows[y] = row;
		return rows;
	}

	private MainMenu menu;
	private GemGameMIDlet midlet;
	private GameFullCanvas game;

	/**
	 * Each test gets a new phone and record store and starts from the menu's New Game.
	 */
	@Before
	public void newGame() throws Exception
	{
		menu = Phone.menu();
		midlet = (GemGameMIDlet) MIDletBridge.getCurrentMIDlet();
		Phone.select(menu, Resources.ID_GAME_NEW);
		game = Phone.shown(midlet, GameFullCanvas.class);
	}

	/**
	 * The strings are indexed by row and then column, while the board is indexed by x and then y,
	 * so the loops swap the order; each digit character minus '0' gives its kind.
	 */
	private void setBoard(String[] rows)
	{
		for (int y = 0; y < GameFullCanvas.ROWS; y++)
		{
			for (int x = 0; x < GameFullCanvas.COLUMNS; x++)
			{
				game.board[x][y] = rows[y].charAt(x) - '0';
			}
		}
	}

	/**
	 * The key code comes from getKeyCode, so the game's getGameAction maps it back to the same
	 * action on any phone.
	 */
	private void press(int gameAction)
	{
		game.keyPressed(game.getKeyCode(gameAction));
	}

	/**
	 * Polls for about one second at most. The clock thread ticks every 100 ms, so a timeLeft of 1
	 * runs out within the first ticks.
	 */
	private void waitForEnd() throws Exception
	{
		for (int i = 0; i < 100 && game.endMessage < 0; i++)
		{
			Thread.sleep(10);
		}
	}

	/**
	 * FIRE picks the gem under the cursor at 0,0 and RIGHT swaps it. Three zeros are removed and
	 * three places refilled, so the score is 10 × 3 × 1 = 30. The moved 1 stays at 0,0, and
	 * refilled places hold a kind, never -1.
	 */
	@Test
	public void aSwapThatFormsARowScores() throws Exception
	{
		setBoard(ONE_ROW);
		int time = game.timeLeft;
		press(Canvas.FIRE);
		press(Canvas.RIGHT);
		assertEquals(30, game.points);
		assertTrue(game.timeLeft > time);
		assertEquals(1, game.board[0][0]);
		for (int x = 1; x < 4; x++)
		{
			assertTrue(game.board[x][0] >= 0);
		}
	}

	@Test
	public void outOfTimeWithATopScoreGoesThroughNameInputToTheTable() throws Exception
	{
		game.points = 450;
		game.timeLeft = 1;
		waitForEnd();
		assertEquals(Resources.ID_GAME_OUTOFTIME, game.endMessage);

		press(Canvas.FIRE);
		NameInput input = Phone.shown(midlet, NameInput.class);
		input.setString("Anna");
		Phone.command(input, Command.SCREEN);
		HighScore table = Phone.shown(midlet, HighScore.class);
		assertEquals(600, table.getHighScore());
		Score second = new SetScore().readRecord(2);
		assertEquals("Anna", second.playerName);
		assertEquals(450, second.points);
		assertEquals(400, new SetScore().readRecord(3).points);
	}

	@Test
	public void pauseStopsTheClockAndContinueRunsIt() throws Exception
	{
		// Soft key -6 pauses the game and shows the same menu object with Continue at the top. The
		// clock must not move while paused.
		game.keyPressed(-6);
		assertTrue(game.isPaused());
		assertEquals(menu, Phone.shown(midlet, MainMenu.class));
		assertEquals("Continue", menu.getString(0));
		int time = game.timeLeft;
		Thread.sleep(300);
		assertEquals(time, game.timeLeft);

		Phone.select(menu, Resources.ID_GAME_CONTINUE);
		assertEquals(game, Phone.shown(midlet, GameFullCanvas.class));
		assertFalse(game.isPaused());
		Thread.sleep(300);
		// The 300 ms sleep must take off some time, but well under a second.
		assertTrue(game.timeLeft < time);
		assertTrue(game.timeLeft > time - 1000);
	}

	@Test
	public void aLowScoreEndsInAMenuWithNoContinue() throws Exception
	{
		// A soft-key pause followed by Continue first checks that resuming starts the clock again.
		game.keyPressed(-7);
		Phone.select(menu, Resources.ID_GAME_CONTINUE);
		game.timeLeft = 1;
		waitForEnd();

		// A score of 0 gets no rank, so the key opens a new menu whose six rows start with New
		// Game and have no Continue.
		game.keyPressed(-5);
		MainMenu after = Phone.shown(midlet, MainMenu.class);
		assertEquals(6, after.size());
		assertEquals("New Game", after.getString(0));
	}

	@Test
	public void onlyASwapThatFormsARowIsMade()
	{
		game.stop();
		setBoard(ONE_ROW);
		// A downward swap makes no row here, so it returns 0 and leaves both gems and the score as
		// they were.
		assertEquals(0, game.swap(0, 0, 0, 1));
		assertEquals(0, game.board[0][0]);
		assertEquals(2, game.board[0][1]);
		assertEquals(0, game.points);
		assertEquals(1, game.swap(0, 0, 1, 0));
	}

	@Test
	public void fallenGemsMakeARowAndTheTopIsRefilled()
	{
		game.stop();
		// the row of 5s at the bottom goes; the 3 and two 1s above it fall beside the 1 at 3,7
		setBoard(with(with(NO_MOVE, 6, "31150234"), 7, "55512345"));
		assertEquals(1, game.removeRows());
		assertEquals(3, game.fall());
		assertEquals(3, game.board[0][7]);
		assertEquals(1, game.board[1][7]);
		assertEquals(1, game.board[2][7]);
		assertEquals(1, game.board[3][7]);
		for (int x = 0; x < 3; x++)
		{
			assertEquals(x, game.board[x][1]);
			assertTrue(game.board[x][0] >= 0);
		}
		// The fallen 1s at columns 1 to 3 form a new row, so the next pass finds at least one.
		assertTrue(game.removeRows() >= 1);
	}

	@Test
	public void twoRowsInOneMoveGiveMorePointsAndTime()
	{
		game.stop();
		setBoard(ONE_ROW);
		int time = game.timeLeft;
		game.swap(0, 0, 1, 0);
		assertEquals(30, game.points);
		assertEquals(time + 2000, game.timeLeft);

		// the same swap makes a row down the first column as well
		setBoard(with(with(ONE_ROW, 1, "13450123"), 2, "15012345"));
		assertEquals(2, game.swap(0, 0, 1, 0));
		assertEquals(30 + 120, game.points);
		assertEquals(time + 2000 + 4000, game.timeLeft);
	}

	@Test
	public void aBoardWithNoAllowedSwapHasNoMove()
	{
		game.stop();
		setBoard(ONE_ROW);
		assertTrue(game.hasMove());
		setBoard(NO_MOVE);
		assertFalse(game.hasMove());
	}
}
