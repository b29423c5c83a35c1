package velvivan.gemgame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class SetScore
{
	private RecordStore highScore;

	public SetScore( )
	{
		// If opening fails, highScore stays null.
		try
		{
			// In a newly created store, the first added record gets id 1.
			highScore = RecordStore.openRecordStore( "GEMGAME_HIGHSCORE", true ); // Setting this true so it will create the records if haven't even yet.
			// Seeds only an empty store. Each of the 5 passes adds five records, 25 in all; only
			// ids 1 to 5 (600, 400, 300, 200, 100) are ever read or rewritten.
			if(highScore.getNumRecords() == 0)    // If this is the startup use placeholder data as Highscores.
			{
				for(int i = 0; i < 5; i++)
				{
					Score scoreItem = new Score(600, "");
					initialize(scoreItem);
					scoreItem = new Score(400, "");
					initialize(scoreItem);
					scoreItem = new Score(300, "");
					initialize(scoreItem);
					scoreItem = new Score(200, "");
					initialize(scoreItem);
					scoreItem = new Score(100, "");
					initialize(scoreItem);
				}
			}
		}
		catch  (RecordStoreException rse)
		{
		}
	}

	/**
	 * Compare a certain value against RMS records
	 * @param points player held points
	 */
	public int compareRecord(int points)
	{
		// A tie ranks above the existing entry. With 600, 400, 300, 200, 100, a score of 400
		// returns 2; below all five it returns 0.
		for (int i = 1; i <= 5; i++)
		{
			// compare score to records
			if (points >= readRecord(i).points)
			{
				return i;
			}
		}
		return 0;
	}

	/**
	 * Writes a new record to RecordStore
	 * @param recordID Score record id
	 */
	public void updateRecord(int recordID, Score newScore)
	{
		// Shifts from the bottom up so that each entry is copied before it is overwritten, and
		// entry 5 drops off. For recordID 2: 5←4, 4←3, 3←2.
		for (int i = 5; i > recordID; i--)
		{
			Score scoreItem = readRecord(i-1);

			try
			{
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream os = new DataOutputStream(baos);
				// The layout is a UTF name followed by an int of points; readRecord must read them
				// in the same order.
				os.writeUTF(scoreItem.playerName);
				os.writeInt(scoreItem.points);
				os.close();
				byte[] data = baos.toByteArray();
				highScore.setRecord(i, data, 0, data.length);
			}
			catch (IOException ioe) {}
			catch  (RecordStoreException rse) {}
		}
		try
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream os = new DataOutputStream(baos);
			os.writeUTF(newScore.playerName);
			os.writeInt(newScore.points);
			os.close();
			byte[] data = baos.toByteArray();
			highScore.setRecord(recordID, data, 0, data.length);
		}
		catch (IOException ioe) {}
		catch  (RecordStoreException rse) {}
	}

	/**
	 * Add a new Score record to RMS
	 * @param score Score object
	 */
	public void initialize(Score score)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream os = new DataOutputStream(baos);
		try
		{
			os.writeUTF(score.playerName);
			os.writeInt(score.points);
			os.close();
			byte[] data = baos.toByteArray();
			highScore.addRecord(data, 0, data.length);
		}
		catch (IOException ioe) {}
		catch  (RecordStoreException rse) {}
	}

	/**
	 * Read a record from RMS
	 * @param recordID Score record id
	 */
	public Score readRecord(int recordID)
	{
		Score scoreItem = new Score();
		try
		{
			// On any failure the Score is returned unfilled: a null name and 0 points.
			byte[] data = highScore.getRecord(recordID);
			DataInputStream is = new DataInputStream(new ByteArrayInputStream(data));
			scoreItem.playerName = is.readUTF();
			scoreItem.points = is.readInt();
			is.close();
		}
		catch (IOException ioe)   {}
		catch  (RecordStoreException rse)  {}
		return scoreItem;
	}
}
