/*
 * Maps a numeric string ID to display text in the device's language. Each ID constant is an index
 * into one row of a two-dimensional table, and each row belongs to the locale code at the same
 * position in the supported-locale list. On every call, the locale is read from the platform
 * property and matched exactly against that list. The string then comes from the matched row, or
 * from the first, English row when nothing matches. No state is kept between calls, so a change in
 * the locale property is seen on the next lookup.
 */
package velvivan.gemgame;

/**
 * <p>Title: Resources class</p>
 * <p>Description: Class for holding the localised strings of the application</p>
 */
public class Resources
{
	// IDs of resource strings
	public final static int ID_GAME_NEW			=  0;
	/**
	 * The IDs run without gaps from 0 to 22 because each one is used directly as an array index. A
	 * new ID needs one more string in every locale row, at the same position.
	 */
	public final static int ID_GAME_OPTIONS		=  1;
	public final static int ID_GAME_HIGHSCORES	=  2;
	public final static int ID_GAME_INSTRUCTIONS	=  3;
	public final static int ID_GAME_ABOUT		=  4;
	public final static int ID_GAME_CONTINUE	=  5;
	public final static int ID_GAME_BACK		=  6;
	public final static int ID_GAME_MORE		=  7;
	public final static int ID_GAME_EXIT		=  8;
	public final static int ID_GAME_LEVEL		=  9;
	public final static int ID_GAME_SOUNDS_OFF	= 10;
	public final static int ID_GAME_SOUNDS_ON	= 11;
	public final static int ID_GAME_VIBRA_OFF	= 12;
	public final static int ID_GAME_VIBRA_ON	= 13;
	public final static int ID_GAME_NAME		= 14;
	public final static int ID_GAME_INSTRUCTIONTEXT	= 15;
	public final static int ID_GAME_ABOUTTEXT	= 16;
	public final static int ID_GAME_OK			= 17;
	public final static int ID_GAME_TOP5		= 18;
	public final static int ID_GAME_SCORE		= 19;
	public final static int ID_GAME_HIGHEST		= 20;
	public final static int ID_GAME_OUTOFTIME	= 21;
	public final static int ID_GAME_NOMOREMOVES	= 22;

	// supported locale codes
	private final static String[] supportedLocales =
	{
		"en",
		"fi-FI",
		"fr",
		"de"
	};

	// strings for supported locales (order of strings must match in each one)
	private final static String[][] strings =
	{
		// en
		{
			"New Game",			// 0
			"Settings",			// 1
			"High Scores",		// 2

			"Instructions",		// 3
			"About",			// 4
			"Continue",			// 5

			"Back",				// 6
			"More",				// 7

			"Exit",				// 8
			"Level",				// 9
			"Sounds: Off",		// 10
			"Sounds: On",		// 11
			"Shakes: Off",		// 12
			"Shakes: On",		// 13
			"GEM GAME",			// 14
			"Your objective is to swap two adjacent gems at a time so that a row of three or more similar gems is formed. In this case the gems will be removed and the board will be refilled from top downwards. Also, additional points will be awarded. Forming more rows with a single move produces more points and additional time. The game ends when you run out of time.",	// 15
			"GEM GAME\n(C) 2002\nExample Studio\n\nNumerous similar games exist, this implementation by Alex J Sample.\nAny comments are welcome at alex.sample@mail.example",	// 16
			"OK",				// 17
			"Top-5 reached!",	// 18
			"Score",			// 19
			"High Score",		// 20
			"Out of Time",		// 21
			"No More Moves"		// 22

		},
		// fi-FI
		{
			"Uusi peli",		// 0
			"Asetukset",		// 1
			"Ennätykset",		// 2

			"Ohjeet",			// 3
			"Tiedot pelistä",	// 4
			"Jatka",			// 5

			"Poistu",			// 6
			"Jatka",			// 7

			"Poistu",			// 8
			"Vaikeusaste",		// 9
			"Ei peliääniä",		// 10
			"Peliäänet",		// 11
			"Ei värinätehosteita",		// 12
			"Värinätehosteet",	// 13
			"GEM GAME",			// 14
			"Tarkoituksenasi on kahta vierekkäistä kiveä vaihtamalla muodostaa kolmen tai useamman samanlaisen kiven rivejä. Ainoa sallittu siirto on sellainen, joka muodostaa rivin. Rivi(e)n muodostuessa kivet poistetaan ja tyhjät kohdat täytetään yläreunasta lähtien. Useampia rivejä poistamalla saat enemmän pisteitä. Peli päättyy ajan loppuessa.",	// 15
			"GEM GAME\n(C) 2002\nExample Studio\n\nSamankaltaisia pelejä useita, tämän toteutuksen teki Alex J Sample. Kommentit ovat tervetulleita osoitteeseen alex.sample@mail.example",	// 16
			"OK",				// 17
			"Pääsit listalle!",	// 18
			"Pisteesi",			// 19
			"Ennätys",			// 20
			"Aika loppui",		// 21
			"Ei siirtoja"		// 22

		},
		// fr
		{
			"Nouveau jeu",      // 0
			"Paramètres",      // 1
			"Scores",        // 2

			"Instructions",      // 3
			"About",        // 4
			"Continuer",       // 5

			"Retour",         // 6
			"Suite",         // 7

			"Sortir",         // 8
			"Niveau",       // 9
			"Sons: Non",   // 10
			"Sons: Oui",    // 11
			"Vibrations: Non",  // 12
			"Vibrations: Oui",    // 13
			"GEM GAME",      // 14
			"Aquí usted debe ver las instrucciones en francés.",    // 15
			"Voici que vous devriez voir environ le texte en français.",    // 16
			"OK",         // 17
			"Top-5 atteint!",        // 18
			"Points",      // 19
			"Hauts Points",      // 20
			"Hors du temps",     // 21
			"Pas plus Ne se déplace"  // 22
		},
		// de
		{
			"Neues Spiel",			// 0
			"Einstellungen",		// 1
			"Rekord",				// 2

			"Anleitung",			// 3
			"About",				// 4
			"Weiter",				// 5

			"Zurück",				// 6
			"Weiter",				// 7

			"Beenden",				// 8
			"Ebene",				// 9
			"Ton: Nein",			// 10
			"Ton: Ja",			// 11
			"Vibrationen: Nein",	// 12
			"Vibrationen: Ja",		// 13
			"GEM GAME",				// 14
			"Hier sollten Sie die Anweisungen auf Deutsch sehen.",    // 15
			"Hier sollten Sie den Text auf Deutsch ungefähr sehen.",    // 16
			"OK",					// 17
			"Top-5 erreichte!",		// 18
			"Kerbe",			// 19
			"Hohe Kerbe",			// 20
			"Aus Zeit heraus",		// 21
			"Kein mehr mewegt"		// 22
		}
	};

	/**
	 * Reads a string from the resources
	 * @param key is the Resources ID of the string
	 */
	public static String getString(int key)
	{
		// The property is read again on each call rather than cached.
		String locale = System.getProperty("microedition.locale");

		// A platform without this property yields null. Replacing null with the empty string lets
		// the equals test below run without a null check, and because the empty string equals none
		// of the four codes, the lookup falls to the default table.
		if (locale == null)
		{
			locale = "";
		}

		// select string table by locale
		int localeIndex = -1;

		// Matching is exact and case-sensitive: "fr" finds index 2, while "fr-FR", "fi" or "en-US"
		// find nothing and fall back to English.
		for (int i=0; i<supportedLocales.length; ++i)
		{
			if ( locale.equals(supportedLocales[i]) )
			{
				localeIndex = i;
				// The loop stops at the first code that matches.
				break;
			}
		}

		// if locale not found, use the default
		if (localeIndex == -1)
		{
			// Example: the locale "de-AT" matches no entry, so key 5 returns "Continue" from row
			// 0.
			return strings[0][key];
		}
		else
		{
			// Example: the locale "fi-FI" gives index 1, so key 20 returns "Ennätys". A key
			// outside 0 to 22 throws ArrayIndexOutOfBoundsException from either branch.
			return strings[localeIndex][key];
		}
	}
}
