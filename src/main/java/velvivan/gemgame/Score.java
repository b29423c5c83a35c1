/*
 * Holds one high-score entry: a point total and a player name.
 */
package velvivan.gemgame;

public class Score
{
	public int points;
	public String playerName;

	public Score()
	{
	}

	public Score(int points, String playerName)
	{
		this.playerName = playerName;
		this.points = points;
	}
}
