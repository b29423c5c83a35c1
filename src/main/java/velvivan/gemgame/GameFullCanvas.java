package velvivan.gemgame;

import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;

/**
 * GameFullCanvas class
 * The game screen: a board of gems, the clock, the score and the best score.
 */
public class GameFullCanvas extends FullCanvas implements Runnable
{
	// board size and number of gem kinds
	final static int COLUMNS = 8;
	final static int ROWS = 8;
	/**
	 * Must stay at 5 or more: up to four kinds can complete a row at one place, and fill loops for
	 * ever if every kind does.
	 */
	private final static int KINDS = 6;

	// time in milliseconds at the start, and added for each row removed
	private final static int START_TIME = 60000;
	private final static int ROW_TIME = 2000;
	/**
	 * Points per refilled gem, times the rows of the move: one row of three gives 10*3*1 = 30, and
	 * two separate rows of three give 10*6*2 = 120.
	 */
	private final static int GEM_POINTS = 10;

	// game actions of the number keys 0 to 9, for a phone that gives them none
	private final static int[] numberActions = { 0, 0, UP, 0, LEFT, FIRE, RIGHT, 0, DOWN, 0 };

	// one colour for each gem kind
	private final static int[] colors = { 0xFF0000, 0x00FF00, 0x4080FF, 0xFFFF00, 0xFF00FF, 0x00FFFF };

	private GemGameMIDlet parent = null;
	private MainMenu menu = null;
	private SetScore setScore = null;
	private EffectsPlayer fx = null;
	private Random random = new Random();

	// board[x][y] holds a gem kind, or -1 for an empty place; row y 0 is at the top
	int[][] board = new int[COLUMNS][ROWS];
	int cursorX = 0;
	int cursorY = 0;
	boolean selected = false;

	int points = 0;
	int timeLeft = START_TIME;
	private int best = 0;
	private boolean paused = false;
	// Resources ID of the end message, -1 while the game runs
	int endMessage = -1;

	/**
	 * Read by the clock thread and set by others; setting it to another value or null makes the
	 * loop end at its next check.
	 */
	private volatile Thread gameThread = null;
	private long lastTime = 0;

	/**
	 * Fills the board with no row made and at least one allowed swap, and starts the clock.
	 */
	public GameFullCanvas(GemGameMIDlet parent, MainMenu menu)
	{
		this.parent = parent;
		this.menu = menu;
		setScore = new SetScore();
		fx = new EffectsPlayer(parent);
		// the best score of the high-score table
		best = setScore.readRecord(1).points;

		// A fill alone makes no rows but may leave no allowed swap, so the whole board is refilled
		// until one exists.
		do
		{
			for (int x = 0; x < COLUMNS; x++)
			{
				for (int y = 0; y < ROWS; y++)
				{
					board[x][y] = -1;
				}
			}
			fill();
		}
		while ( !hasMove() );

		start();
	}

	/**
	* Start or resume the clock.
	*/
	synchronized void start()
	{
		// Reset so the time spent stopped is not taken off the clock at the next tick.
		lastTime = System.currentTimeMillis();
		// A thread from an earlier start that is still waiting leaves its loop at the next check,
		// and tick ignores it until then.
		gameThread = new Thread(this);
		gameThread.start();
	}

	/**
	* Stop the clock. Can be resumed by a call to start.
	*/
	synchronized void stop()
	{
		// The thread is not interrupted; its loop ends within one 100 ms wait.
		gameThread = null;
	}

	public boolean isPaused()
	{
		return paused;
	}

	/**
	 * Goes on with a paused game, the clock running from where it stopped
	 */
	public void gameContinue()
	{
		paused = false;
		start();
	}

	/**
	* The game loop: runs the clock down and repaints.
	*/
	public void run()
	{
		Thread currentThread = Thread.currentThread();
		try {
		while (currentThread == gameThread)
		{
			tick();
			repaint();
			serviceRepaints();
			// wait gives up the lock, unlike sleep, so the synchronized key handling can run
			// during the pause; nothing notifies, so each pass takes about 100 ms.
			synchronized(this) {wait( 100 );}
		}
		}
		catch(InterruptedException ie) {}
	}

	/**
	 * Runs the clock down; the game ends when it runs out
	 */
	private synchronized void tick()
	{
		// a stopped clock no longer counts
		if (Thread.currentThread() != gameThread)
		{
			return;
		}
		long now = System.currentTimeMillis();
		// Time since the last tick, so the clock runs on real time even if a pass is late.
		timeLeft -= (int)(now - lastTime);
		lastTime = now;
		if (timeLeft <= 0)
		{
			// Held at zero so the screen never shows a negative time.
			timeLeft = 0;
			end(Resources.ID_GAME_OUTOFTIME);
		}
	}

	/**
	 * Ends the game and shows the message with the score
	 * @param message Resources ID of the message
	 */
	private void end(int message)
	{
		// Stopped first so no later tick ends the game a second time.
		stop();
		endMessage = message;
		fx.playEnd();
		repaint();
	}

	/**
	 * Swaps the gem at x, y with its neighbour at x + dx, y + dy, if that forms a row; any other
	 * swap is undone. The rows are removed and the board refilled until no row is left.
	 * @return the number of rows removed, 0 when the swap is undone
	 */
	int swap(int x, int y, int dx, int dy)
	{
		// A swap that forms no row never touches the board.
		if ( !formsRow(x, y, dx, dy) )
		{
			return 0;
		}
		exchange(x, y, dx, dy);
		int rows = 0;
		int gems = 0;
		// Gems that fall can form new rows; fill never adds one, so the loop ends once the fallen
		// gems form none.
		for (int found = removeRows(); found > 0; found = removeRows())
		{
			rows += found;
			gems += fall();
		}
		// more rows from one move give more points and more time
		points += GEM_POINTS * gems * rows;
		timeLeft += ROW_TIME * rows;
		fx.playRows(rows);
		return rows;
	}

	/**
	 * Tells if any swap would form a row
	 */
	boolean hasMove()
	{
		for (int x = 0; x < COLUMNS; x++)
		{
			for (int y = 0; y < ROWS; y++)
			{
				// Only right and down swaps are tried: a swap to the left or up is the same as its
				// neighbour's swap to the right or down.
				if ( formsRow(x, y, 1, 0) || formsRow(x, y, 0, 1) )
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Tells if swapping x, y with x + dx, y + dy forms a row; the board is left as it was
	 */
	private boolean formsRow(int x, int y, int dx, int dy)
	{
		// A neighbour off the board forms no row.
		if ( x + dx < 0 || x + dx >= COLUMNS || y + dy < 0 || y + dy >= ROWS )
		{
			return false;
		}
		// The board is changed to test the swap and changed back, so it must not be read by others
		// in between.
		exchange(x, y, dx, dy);
		boolean row = makesRow(x, y, board[x][y]) || makesRow(x + dx, y + dy, board[x + dx][y + dy]);
		exchange(x, y, dx, dy);
		return row;
	}

	private void exchange(int x, int y, int dx, int dy)
	{
		int kind = board[x][y];
		board[x][y] = board[x + dx][y + dy];
		board[x + dx][y + dy] = kind;
	}

	/**
	 * Tells if a gem of kind at x, y stands in a row of three or more, across or down
	 */
	private boolean makesRow(int x, int y, int kind)
	{
		// run leaves out the gem itself, so two more in one line make three.
		return run(x, y, kind, -1, 0) + run(x, y, kind, 1, 0) >= 2
			|| run(x, y, kind, 0, -1) + run(x, y, kind, 0, 1) >= 2;
	}

	/**
	 * Counts the gems of kind that follow x, y in the direction dx, dy
	 */
	private int run(int x, int y, int kind, int dx, int dy)
	{
		int count = 0;
		for (x += dx, y += dy; x >= 0 && x < COLUMNS && y >= 0 && y < ROWS && board[x][y] == kind; x += dx, y += dy)
		{
			count++;
		}
		return count;
	}

	/**
	 * Removes every row of three or more alike gems, across and down
	 * @return the number of rows removed
	 */
	int removeRows()
	{
		// Places are only marked here and cleared after the whole board is checked, so a gem in
		// both an across and a down row counts for both.
		boolean[][] marked = new boolean[COLUMNS][ROWS];
		int rows = 0;
		for (int x = 0; x < COLUMNS; x++)
		{
			for (int y = 0; y < ROWS; y++)
			{
				// Every place is tried as the start of an across row and of a down row.
				rows += mark(marked, x, y, 1, 0) + mark(marked, x, y, 0, 1);
			}
		}
		for (int x = 0; x < COLUMNS; x++)
		{
			for (int y = 0; y < ROWS; y++)
			{
				if (marked[x][y])
				{
					board[x][y] = -1;
				}
			}
		}
		return rows;
	}

	/**
	 * Marks the row that starts at x, y in the direction dx, dy
	 * @return 1 for a row, 0 for none
	 */
	private int mark(boolean[][] marked, int x, int y, int dx, int dy)
	{
		int kind = board[x][y];
		// a row is counted from its first gem only
		int length = (kind < 0 || run(x, y, kind, -dx, -dy) > 0) ? 0 : run(x, y, kind, dx, dy);
		// length counts the gems after the first, so under 2 means fewer than three; a row of four
		// or five still counts as one row.
		if ( length < 2 )
		{
			return 0;
		}
		// Marks from the last gem back to the first at i = 0.
		for (int i = length; i >= 0; i--)
		{
			marked[x + i * dx][y + i * dy] = true;
		}
		return 1;
	}

	/**
	 * Lets the gems fall into the empty places below them and refills the board from the top
	 * @return the number of places refilled
	 */
	int fall()
	{
		int empty = 0;
		for (int x = 0; x < COLUMNS; x++)
		{
			// The next place to fill from the bottom; it is never above y, so no gem is
			// overwritten before it is read.
			int to = ROWS - 1;
			for (int y = ROWS - 1; y >= 0; y--)
			{
				if (board[x][y] >= 0)
				{
					board[x][to--] = board[x][y];
				}
			}
			// to + 1 is the number of empty places left at the top: a column that lost three gems
			// ends with to at 2, giving 3.
			empty += to + 1;
			for (; to >= 0; to--)
			{
				board[x][to] = -1;
			}
		}
		fill();
		return empty;
	}

	/**
	 * Puts a random gem in every empty place; no new gem completes a row
	 */
	private void fill()
	{
		for (int x = 0; x < COLUMNS; x++)
		{
			for (int y = 0; y < ROWS; y++)
			{
				if (board[x][y] < 0)
				{
					// at most four kinds would complete a row, so one of the six always fits
					int kind = random.nextInt(KINDS);
					// Tries the next kinds in turn; KINDS above four makes one of them fit.
					while ( makesRow(x, y, kind) )
					{
						kind = (kind + 1) % KINDS;
					}
					board[x][y] = kind;
				}
			}
		}
	}

	/**
	* Handles a user pressing a key.
	* @param keyCode of the key pressed
	*/
	protected synchronized void keyPressed(int keyCode)
	{
		// Once the game has ended, any key leaves the game screen.
		if (endMessage >= 0)
		{
			// after the end message: a top-5 score goes to the name input, others to a menu
			// that has no Continue for this game
			int rank = setScore.compareRecord(points);
			// compareRecord gives the table place 1 to 5, or 0 below the fifth entry.
			if (rank > 0)
			{
				parent.setDisplayable(new NameInput(parent, setScore, points, rank));
			}
			else
			{
				parent.setDisplayable(new MainMenu(Resources.getString(Resources.ID_GAME_NAME), List.IMPLICIT, parent));
			}
		}
		else if (keyCode == -6 || keyCode == -7)
		{
			// the soft keys pause the game and show the menu with Continue at the top
			stop();
			paused = true;
			menu.init(parent);
			parent.setDisplayable(menu);
		}
		else
		{
			int dx = 0;
			int dy = 0;
			int action = getGameAction(keyCode);
			// The number keys act as directions and fire only when the phone maps the key to no
			// game action.
			if (action == 0 && keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9)
			{
				action = numberActions[keyCode - KEY_NUM0];
			}
			switch ( action )
			{
				case LEFT:	dx = -1; break;
				case RIGHT:	dx = 1; break;
				case UP:	dy = -1; break;
				case DOWN:	dy = 1; break;
				case FIRE:	selected = !selected; break;
				default: break;
			}
			// A direction after a pick tries the swap and drops the pick even when the swap is
			// refused; the cursor stays.
			if ( selected && (dx != 0 || dy != 0) )
			{
				// a direction swaps the picked gem with that neighbour
				selected = false;
				// Only a made swap changes the board, so only then can the moves run out.
				if ( swap(cursorX, cursorY, dx, dy) > 0 && !hasMove() )
				{
					end(Resources.ID_GAME_NOMOREMOVES);
				}
			}
			else
			{
				// The cursor stops at the edges of the board.
				cursorX = Math.min(Math.max(cursorX + dx, 0), COLUMNS - 1);
				cursorY = Math.min(Math.max(cursorY + dy, 0), ROWS - 1);
			}
			repaint();
		}
	}

	/**
	* Paints the screen: score, time and best score above the board, the end message over it.
	* @param g the graphics object to draw on
	*/
	protected void paint (Graphics g)
	{
		int width = getWidth();
		int height = getHeight();
		Font font = Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL );
		int line = font.getHeight();
		int size = Math.min( width / COLUMNS, (height - 2 * line) / ROWS );
		int left = (width - size * COLUMNS) / 2;
		int top = 2 * line;

		g.setColor( 0x000000 );
		g.fillRect( 0, 0, width, height );

		g.setFont( font );
		g.setColor( 0xFFFFFF );
		g.drawString( Resources.getString(Resources.ID_GAME_SCORE) + " " + points, 1, 0, Graphics.LEFT | Graphics.TOP );
		// Seconds rounded up: 1500 ms shows 2, 1 ms shows 1, and only 0 shows 0.
		g.drawString( Integer.toString( (timeLeft + 999) / 1000 ), width - 1, 0, Graphics.RIGHT | Graphics.TOP );
		g.drawString( Resources.getString(Resources.ID_GAME_HIGHEST) + " " + best, 1, line, Graphics.LEFT | Graphics.TOP );

		for (int x = 0; x < COLUMNS; x++)
		{
			for (int y = 0; y < ROWS; y++)
			{
				int px = left + x * size;
				int py = top + y * size;
				g.setColor( 0x202040 );
				// One pixel short of size, leaving a dark line between places.
				g.fillRect( px, py, size - 1, size - 1 );
				int kind = board[x][y];
				if (kind >= 0)
				{
					// one colour for each kind, and three shapes
					g.setColor( colors[kind] );
					// Kinds 0 and 3, 1 and 4, 2 and 5 share a shape and differ in colour.
					if (kind % 3 == 0)
					{
						g.fillArc( px + 1, py + 1, size - 3, size - 3, 0, 360 );
					}
					else if (kind % 3 == 1)
					{
						g.fillRect( px + 2, py + 2, size - 5, size - 5 );
					}
					else
					{
						g.fillTriangle( px + size / 2, py + 1, px + 1, py + size - 2, px + size - 2, py + size - 2 );
					}
				}
			}
		}
		// the cursor turns yellow and thick on a picked gem
		g.setColor( selected ? 0xFFFF00 : 0xFFFFFF );
		g.drawRect( left + cursorX * size, top + cursorY * size, size - 2, size - 2 );
		if (selected)
		{
			g.drawRect( left + cursorX * size + 1, top + cursorY * size + 1, size - 4, size - 4 );
		}

		if (endMessage >= 0)
		{
			g.setColor( 0x000080 );
			g.fillRect( 4, height / 2 - line - 2, width - 8, 2 * line + 4 );
			g.setColor( 0xFFFF00 );
			// The message sits just above the middle line and the score just below it.
			g.drawString( Resources.getString(endMessage), width / 2, height / 2, Graphics.HCENTER | Graphics.BOTTOM );
			g.drawString( Resources.getString(Resources.ID_GAME_SCORE) + " " + points, width / 2, height / 2, Graphics.HCENTER | Graphics.TOP );
		}
	}
}
