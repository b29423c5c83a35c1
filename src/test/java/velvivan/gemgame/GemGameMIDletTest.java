/*
 * Starts the MIDlet fresh for each test and walks every menu row: the splash and its timing, the
 * settings and their relabelled rows, the high-score table, the two text screens, exit, and the
 * language chosen from the locale. The @After step clears the locale property, so later tests see
 * English labels again.
 */
package velvivan.gemgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The jobs of the menu, each from the MIDlet's start.
 */
public class GemGameMIDletTest
{
	private MainMenu menu;
	private GemGameMIDlet midlet;

	@Before
	public void start() throws Exception
	{
		menu = Phone.menu();
		midlet = (GemGameMIDlet) MIDletBridge.getCurrentMIDlet();
	}

	@After
	public void englishAgain()
	{
		System.clearProperty("microedition.locale");
	}

	@Test
	public void startShowsSplashThenMenuAtAKey() throws Exception
	{
		// The setup has already skipped the splash with a key, so reaching a six-row menu that
		// starts with New Game proves that path.
		assertEquals(6, menu.size());
		assertEquals("New Game", menu.getString(0));
	}

	@Test
	public void splashShowsMenuAfterFiveSeconds() throws Exception
	{
		// This test starts its own phone and presses no key, so the splash has to leave on its own
		// timer.
		midlet = Phone.start();
		SplashFullCanvas splash = Phone.shown(midlet, SplashFullCanvas.class);
		// blue stops at 255 on a screen wider than 128
		Image screen = Image.createImage(splash.getWidth(), splash.getHeight());
		splash.paint(screen.getGraphics());
		int[] pixel = new int[1];
		screen.getRGB(pixel, 0, 1, 70, 75, 1, 1);
		assertEquals(0x7F7FFF, pixel[0] & 0xFFFFFF);
		// The splash is still shown at 4.5 s and the menu appears by about 5.5 s, which brackets
		// its five-second timer.
		Thread.sleep(4500);
		Phone.shown(midlet, SplashFullCanvas.class);
		Thread.sleep(1000);
		Phone.shown(midlet, MainMenu.class);
	}

	@Test
	public void settingsFlipAndRelabel() throws Exception
	{
		Phone.select(menu, Resources.ID_GAME_OPTIONS);
		OptionList options = Phone.shown(midlet, OptionList.class);

		// Phone.select matches rows by label. After a flip the row carries the other label, so the
		// SOUNDS_OFF id picks the same row again and turns the sound back on.
		Phone.select(options, Resources.ID_GAME_SOUNDS_ON);
		assertFalse(midlet.sounds);
		assertTrue(midlet.vibra);
		assertEquals("Sounds: Off", options.getString(0));
		Phone.select(options, Resources.ID_GAME_VIBRA_ON);
		assertFalse(midlet.vibra);
		assertEquals("Shakes: Off", options.getString(1));
		Phone.select(options, Resources.ID_GAME_SOUNDS_OFF);
		assertTrue(midlet.sounds);
		assertEquals("Sounds: On", options.getString(0));

		Phone.command(options, Command.BACK);
		assertEquals(menu, Phone.shown(midlet, MainMenu.class));
	}

	@Test
	public void highScoresShowTheNewStoreThenAKeyReturns() throws Exception
	{
		Phone.select(menu, Resources.ID_GAME_HIGHSCORES);
		HighScore table = Phone.shown(midlet, HighScore.class);
		// The table comes from the new in-memory store, whose best entry is 600.
		assertEquals(600, table.getHighScore());

		table.keyPressed(-5);
		assertEquals(menu, Phone.shown(midlet, MainMenu.class));
	}

	@Test
	public void instructionsAndAboutShowTheirTextAndBackReturns() throws Exception
	{
		// Each pair holds a menu label id and its text id; the text screen is a Form whose first
		// item holds the text.
		int[][] screens = { { Resources.ID_GAME_INSTRUCTIONS, Resources.ID_GAME_INSTRUCTIONTEXT }, { Resources.ID_GAME_ABOUT, Resources.ID_GAME_ABOUTTEXT } };
		for (int i = 0; i < screens.length; i++)
		{
			Phone.select(menu, screens[i][0]);
			Form form = Phone.shown(midlet, Form.class);
			assertEquals(Resources.getString(screens[i][0]), form.getTitle());
			assertEquals(Resources.getString(screens[i][1]), ((StringItem) form.get(0)).getText());
			Phone.command(form, Command.BACK);
			assertEquals(menu, Phone.shown(midlet, MainMenu.class));
		}
	}

	@Test
	public void exitEndsTheMIDlet() throws Exception
	{
		Phone.select(menu, Resources.ID_GAME_EXIT);
		// After Exit, the emulator's current MIDlet is no longer the one started.
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void labelsComeFromTheLocaleRow() throws Exception
	{
		System.setProperty("microedition.locale", "fi-FI");
		assertEquals("Uusi peli", Phone.menu().getString(0));
		// no exact match falls back to English
		System.setProperty("microedition.locale", "fi");
		assertEquals("New Game", Phone.menu().getString(0));
	}
}
