/*
 * Checks how SetScore ranks a score against the five stored entries and how an insert shifts the
 * entries below it. Each test calls Phone.start, so it begins with a fresh in-memory store.
 */
package velvivan.gemgame;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The ranking of the high-score table and the shifting of its entries.
 */
public class SetScoreTest
{
	@Test
	public void aScoreRanksAboveTheEqualOrLowerEntries()
	{
		Phone.start();
		SetScore store = new SetScore();
		// A score equal to an entry ranks above it, so 600 is first. A score of 99 falls below the
		// fifth entry of 100 and ranks 0, outside the table.
		assertEquals(1, store.compareRecord(600));
		assertEquals(2, store.compareRecord(599));
		assertEquals(5, store.compareRecord(100));
		assertEquals(0, store.compareRecord(99));
	}

	@Test
	public void anInsertShiftsTheLowerEntriesDownAndDropsTheLast()
	{
		Phone.start();
		SetScore store = new SetScore();
		store.updateRecord(1, new Score(700, "Ann"));
		// Ann's 700 pushes every entry down one place. Bo's 450 at third then moves 400 and 300
		// down, and the last entry drops out.
		store.updateRecord(3, new Score(450, "Bo"));
		int[] points = { 700, 600, 450, 400, 300 };
		String[] names = { "Ann", "", "Bo", "", "" };
		for (int i = 1; i <= 5; i++)
		{
			Score score = store.readRecord(i);
			assertEquals(points[i - 1], score.points);
			assertEquals(names[i - 1], score.playerName);
		}
	}
}
