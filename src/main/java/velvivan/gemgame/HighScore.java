package velvivan.gemgame;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public class HighScore extends FullCanvas implements Runnable
{
	private GemGameMIDlet parent = null;
	private MainMenu menu = null;
	private SetScore setScore = null;

	private final int[] colors = {0xFF0000, 0xFF8000, 0xFFFF00, 0x80FF00,
								  0x00FF00, 0x00FF80, 0x00FFFF, 0x0080FF,
								  0x0000FF, 0x8000FF, 0xFF00FF, 0xFF0080,
								  0xFF0000, 0xFF8000, 0x0FFFF0, 0x80FF00 };
	private int color = 0;
	private int offset = 0;

	private final static int[] sin = {
		   0,   35,   70,  105,  139,  174,  208,  242,
		 276,  309,  342,  375,  407,  438,  469,  500,
		 530,  559,  588,  616,  643,  669,  695,  719,
		 743,  766,  788,  809,  829,  848,  866,  875,
		 891,  906,  921,  934,  951,  962,  972,  982,
		 990,  997, 1000,  997,  990,  982,  972,  962,
		 951,  934,  921,  906,  891,  875,  866,  848,
		 829,  809,  788,  766,  743,  719,  695,  669,
		 643,  616,  588,  559,  530,  500,  469,  438,
		 407,  375,  342,  309,  276,  242,  208,  174,
		 139,  105,   70,   35,    0,   35,   70,  105 };

	protected Score score;
	private RecordStore highScores = null;
	private int [] scores;
	private String [] names;
	private int hiScore = 0;

	private final int WIDTH = getWidth();
	private final int HEIGHT = getHeight();

	private volatile Thread animationThread = null;

    /**
     * Builds the table from records 1 to 5 and starts the animation at once, so the screen runs as
     * soon as it is shown.
     */
    public HighScore(GemGameMIDlet parent, MainMenu menu, SetScore setScore)
    {
		// keep references to the midlet, the menu and the score store
		this.parent = parent;
		this.menu = menu;
		this.setScore = setScore;

		// insert the correct scores and names to variables
		scores = new int[5];
		names = new String[5];
		// Record ids are 1-based (1 to 5), while the arrays are 0-based.
		for (int i = 1; i <= 5; i++)
		{
			Score score = setScore.readRecord(i);
			names[i-1] = score.playerName;
			scores[i-1] = score.points;
		}

		// check the top score
		hiScore = scores[0];

		// start animation
		start();
	}

	/**
	* Start or resume the animation.
	*/
	synchronized void start()
	{
		animationThread = new Thread(this);
		animationThread.start();
	}

	/**
	* Stop the animation. Can be resumed by a call to start.
	*/
	synchronized void stop()
	{
		animationThread = null;
	}

	/**
	* The "game" loop for the HighScore.
	* Handles repainting.
	*/
	public void run()
	{
		Thread currentThread = Thread.currentThread();
		try {
		// The loop ends when stop() clears animationThread or start() replaces it; volatile makes
		// that change visible here.
		while (currentThread == animationThread)
		{
			long startTime = System.currentTimeMillis();

			// Repaint the screen
			repaint(0, 0, WIDTH, HEIGHT);
			serviceRepaints();

			// Approximate 25 frames per second
			long timeTaken = System.currentTimeMillis() - startTime;
			if (timeTaken < 40)
			{
				// Waits out the rest of a 40 ms frame: if a frame took 15 ms, it waits 25 ms.
				synchronized(this) {wait( 40 - timeTaken );}
			}
			else
			{
				Thread.yield();
			}
		}
		}
		catch(InterruptedException ie) {}
	}

	/**
	* Paints the screen.
	* @param g the graphics object to draw on
	*/
	public void paint (Graphics g)
	{
		g.setColor( 0, 0, 0 );
		g.fillRect(0, 0, WIDTH, HEIGHT);

		g.setFont( Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE ) );
		g.setColor( 0xFF, 0xFF, 0xFF );
		g.drawString(Resources.getString(Resources.ID_GAME_HIGHSCORES), WIDTH / 2, 2, Graphics.HCENTER | Graphics.TOP);

		for (int i = 0; i < 5; i++)
		{
			// color stays 0..11 and i 0..4, so the index reaches at most 15 of the 16 entries.
			g.setColor( colors[color + i] );
			g.setFont( Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM ) );
			// sin is scaled by 1000, so rows sway 0 to 20 pixels right; a value of 500 gives 10.
			g.drawString(Integer.toString(scores[i]),  36 + 20 * sin[offset + i] / 1000, 27 + 20 * i, Graphics.RIGHT | Graphics.TOP);
			g.setFont( Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL ) );
			g.drawString(names[i],  42 + 20 * sin[offset + i] / 1000 , 32 + 20 * i, Graphics.LEFT | Graphics.TOP);
		}

		color += 1;
		// Wrapping at 12 keeps color + 4 inside colors.
		if (color >= 12)
		{
			color -= 12;
		}

		offset += 1;
		// Wrapping at 83 keeps offset + 4 at most 86, inside the 88-entry sin table.
		if ( offset >= 83 )
		{
			offset -= 83;
		}
	}

	/**
	* Handles a user pressing a key.
	* @param keyCode of the key pressed
	*/
	public void keyPressed(int keyCode)
	{
		// every key except key code -11 returns to the menu
		if (keyCode != -11)
		{
			stop();
			parent.setDisplayable(menu);
		}
	}

	public int getHighScore()
	{
		return hiScore;
	}
}
