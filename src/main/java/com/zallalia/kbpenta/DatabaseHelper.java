/*
 * Keeps workout logs and custom timer sessions in one SQLite database, and copies its file to and
 * from external storage. Logged workouts go to session with child rows in exercise, and custom
 * sessions go to custom_timer_session with child rows in custom_timer; in both pairs the child's
 * sessionId holds the parent id. The save methods insert the parent first so its new row id can
 * tag every child row. Several read and save methods check for their tables and create them when
 * missing, and onCreate both creates the tables and seeds two sample custom sessions.
 */
package com.zallalia.kbpenta;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.zallalia.kbpenta.model.IntervalType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {
	
	private static final String DATABASE_NAME = "kbpenta.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on an existing database.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * Used to locate the database file for backup and restore.
	 */
	private Context context;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}
	
	/**
	 * Every statement uses IF NOT EXISTS, so calling this when the tables already exist changes
	 * nothing. The DEFAULT CURRENT_TIMESTAMP columns fill in the date when an insert leaves it
	 * out.
	 */
	private void createTables(SQLiteDatabase db) {
		String sql = "CREATE TABLE IF NOT EXISTS session(id INTEGER PRIMARY KEY AUTOINCREMENT,comment TEXT,date DATETIME DEFAULT CURRENT_TIMESTAMP)";
		db.execSQL(sql);
		sql = "CREATE TABLE IF NOT EXISTS exercise (exercisId INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,weight INTEGER,reps INTEGER,rpm INTEGER,score FLOAT,sessionId INTEGER NOT NULL)";
		db.execSQL(sql);
		sql = "CREATE TABLE IF NOT EXISTS custom_timer_session(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,rounds INTEGER,date DATETIME DEFAULT CURRENT_TIMESTAMP)";
		db.execSQL(sql);
		sql = "CREATE TABLE IF NOT EXISTS custom_timer (timerId INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,millis INTEGER,metronome BOOL,rpm INTEGER,type INTEGER,sessionId INTEGER NOT NULL)";
		db.execSQL(sql);
	}
	
	/**
	 * Asks sqlite_master whether a table of that name exists, opening the database through
	 * getReadableDatabase. Returns true only when the query yields at least one row.
	 */
	private boolean tableExists(String tableName) {
		Cursor cursor = getReadableDatabase().rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '"+tableName+"'", null);
		if(cursor!=null) {
		    if(cursor.getCount()>0) {
		        cursor.close();
		        return true;
		    }
		    cursor.close();
		}
		return false;
	}
	
	/**
	 * Seeds two custom sessions. Id 1 has one round of five 180000 ms exercise timers separated by
	 * four 90000 ms rests. Id 2 has a 20000 ms work timer and a 10000 ms rest timer, repeated for
	 * 8 rounds. Values are positional, so they follow the column order in createTables; the sixth
	 * custom_timer value is 0 for EXERCISE and 1 for REST, and the last is the parent session id.
	 */
	private void insertSeedData(SQLiteDatabase db) {
		String sql = "INSERT INTO `custom_timer_session` VALUES(1,'21 Minute Penta ',1,'2014-10-21 12:00:00')";
		db.execSQL(sql);
		sql = "INSERT INTO custom_timer VALUES(3,'CLEAN ',180000,0,20,0,1)";
		db.execSQL(sql);
		sql = "INSERT INTO custom_timer VALUES(4,'REST',90000,0,20,1,1)";
		db.execSQL(sql);
		sql = "INSERT INTO custom_timer VALUES(5,'LONG CYCLE PRESS',180000,1,10,0,1)";
		db.execSQL(sql);
		sql = "INSERT INTO custom_timer VALUES(6,'REST',90000,0,20,1,1)";
		db.execSQL(sql);
		sql = "INSERT INTO custom_timer VALUES(7,'JERK ',180000,1,20,0,1)";
		db.execSQL(sql);
		sql = "INSERT INTO custom_timer VALUES(8,'REST',90000,0,20,1,1)";
		db.execSQL(sql);
		sql = "INSERT INTO custom_timer VALUES(9,'HALF SNATCH ',180000,1,18,0,1)";
		db.execSQL(sql);
		sql = "INSERT INTO custom_timer VALUES(10,'REST',90000,0,20,1,1)";
		db.execSQL(sql);
		sql = "INSERT INTO custom_timer VALUES(11,'PUSH PRESS ',180000,1,20,0,1)";
		db.execSQL(sql);
		sql = "INSERT INTO custom_timer_session VALUES(2,'Tabata',8,'2014-10-21 12:00:00')";
		db.execSQL(sql);
		sql = "INSERT INTO custom_timer VALUES(1,'WORK',20000,0,20,0,2)";
		db.execSQL(sql);
		sql = "INSERT INTO custom_timer VALUES(2,'REST',10000,0,20,1,2)";
		db.execSQL(sql);
	}
	
	/**
	 * Drops all four tables and rebuilds them through onCreate, which also restores the seed
	 * sessions, so every logged workout and every added custom session is lost.
	 */
	public void resetDatabase() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DROP TABLE IF EXISTS session");
		db.execSQL("DROP TABLE IF EXISTS exercise");
		db.execSQL("DROP TABLE IF EXISTS custom_timer_session");
		db.execSQL("DROP TABLE IF EXISTS custom_timer");
		onCreate(db);
	}
	
	/**
	 * Removes the child exercise rows first and then the session row with the same id; an id with
	 * no rows deletes nothing and raises no error.
	 */
	public void deleteSession(int id) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE FROM exercise WHERE sessionId = '"+id+"'");
		db.execSQL("DELETE FROM session WHERE id = '"+id+"'");
		db.close();
	}
	
	/**
	 * Inserts the session row, storing only name and rounds so the date column takes its default.
	 * It then inserts one custom_timer row per timer, tagged with the new row id. One
	 * ContentValues object is reused across timers, which works because each pass overwrites every
	 * key it holds.
	 */
	public void saveCustomSession(CustomSession session) {
		SQLiteDatabase db = this.getWritableDatabase();
		if (!tableExists("custom_timer_session")) {
			createTables(db);
		}
		ContentValues v = new ContentValues();
		v.put("name", session.getName());
		v.put("rounds", session.getRounds());
		// SQLiteDatabase.insert returns the new row id, or -1 if the insert failed; this value is
		// written as each timer's sessionId.
		long rowId = db.insert("custom_timer_session", null, v);
		
		ContentValues custom_timer_values = new ContentValues();
		
		for(CustomTimer timer:(ArrayList<CustomTimer>)session.getTimers()) {
			custom_timer_values.put("name", timer.getName());
			custom_timer_values.put("millis", timer.getMillis());
			custom_timer_values.put("metronome", timer.isMetronome());
			custom_timer_values.put("rpm", timer.getRpm());
			// Writes EXERCISE as 0 and any other type as 1, matching how getCustomSession maps it
			// back.
			custom_timer_values.put("type", timer.getType() == IntervalType.EXERCISE ? 0 : 1);
			custom_timer_values.put("sessionId", rowId);						
			db.insert("custom_timer", null, custom_timer_values);
		}
		db.close();
	}
	
	/**
	 * Follows the same parent-then-children steps as saveCustomSession: it writes comment and date
	 * to session, then one exercise row per entry tagged with the new row id.
	 */
	public void saveSession(WorkoutSession session) {
		SQLiteDatabase db = this.getWritableDatabase();
		if (!tableExists("session")) {
			createTables(db);
		}
		ContentValues v = new ContentValues();
        v.put("comment", session.getComment());
        v.put("date", session.getDate());
        long rowId = db.insert("session", null, v);
        
        ContentValues exercise_values = new ContentValues();
        for(ExerciseEntry entry:(ArrayList<ExerciseEntry>)session.getExercises()) {
        	exercise_values.put("name", entry.getName());
        	exercise_values.put("weight", entry.getWeight());
        	exercise_values.put("reps", entry.getReps());
        	exercise_values.put("rpm", entry.getRpm());
        	exercise_values.put("score", entry.getScore());
        	exercise_values.put("sessionId", rowId);
        	db.insert("exercise", null, exercise_values);
        }        
        db.close();
	}
	
	/**
	 * Builds a WorkoutSession for each session row, newest date first, and runs a second query per
	 * session to attach its exercise rows. Columns are read by position, so they depend on the
	 * order in createTables: id, comment, date for session, and exerciseId, name, weight, reps,
	 * rpm, score for exercise.
	 */
	public ArrayList getSessions() {
		ArrayList sessions = new ArrayList();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM session ORDER BY date DESC", null);
		// moveToFirst returns false on an empty table, and an empty list is then returned.
		if (cursor.moveToFirst()) {
			do {
				WorkoutSession session = new WorkoutSession();		 
				int sessionId = cursor.getInt(0);
				Cursor exercisesCursor = db.rawQuery("SELECT * FROM exercise WHERE sessionId = '"+sessionId+"'", null);
				session.setComment(cursor.getString(1));
				session.setDate(cursor.getString(2));
				session.setId(sessionId);
				if(exercisesCursor.moveToFirst()) {
					do {
						session.addExercise(exercisesCursor.getInt(0), exercisesCursor.getString(1), exercisesCursor.getInt(2), exercisesCursor.getInt(3), exercisesCursor.getInt(4), exercisesCursor.getFloat(5));
					} while (exercisesCursor.moveToNext());
				}
				exercisesCursor.close();
				sessions.add(session);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return sessions;
	}
	
	/**
	 * Like deleteSession, removes the child custom_timer rows before the parent row.
	 */
	public void deleteCustomSession(int id) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE FROM custom_timer WHERE sessionId = '"+id+"'");
		db.execSQL("DELETE FROM custom_timer_session WHERE id = '"+id+"'");
		db.close();
	}
	
	/**
	 * Returns null when no custom_timer_session row has this id. If either table is missing it
	 * also returns null, after creating the tables without seed data.
	 */
	public CustomSession getCustomSession(int id) {	
		CustomSession sess = null;
		if(tableExists("custom_timer_session") && tableExists("custom_timer")) {
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery("SELECT * FROM custom_timer_session WHERE id='"+id+"'", null);
			if (cursor.moveToFirst()) {
				do {
					sess = new CustomSession(cursor.getString(1));
					sess.setRounds(cursor.getInt(2));
					sess.setId(cursor.getInt(0));					 
					// Column 3 of custom_timer_session is date, so the description receives the
					// stored timestamp.
					sess.setDescription(cursor.getString(3));
					
					Cursor c = db.rawQuery("SELECT * FROM custom_timer WHERE sessionId = '"+id+"'", null);
					if(c.moveToFirst()) {
						do {
							// Reads columns by position: name, millis, metronome (true when
							// greater than 0), rpm, and type, where 0 maps to EXERCISE and
							// anything else to REST.
							CustomTimer timer = new CustomTimer(c.getString(1), c.getLong(2), c.getInt(3) > 0, c.getInt(4), ((c.getInt(5) == 0) ? IntervalType.EXERCISE : IntervalType.REST));
							sess.addTimer(timer);
						} while (c.moveToNext());
					}
					c.close();
				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
		} else {
			createTables(this.getWritableDatabase());
		}
		return sess;
	}
	
	/**
	 * Lists custom sessions with only name and id filled in; rounds and timers are left for
	 * getCustomSession. When the table is missing it creates the tables and returns an empty list.
	 */
	public ArrayList getCustomSessions() {
		ArrayList sessions = new ArrayList();
		
		if (tableExists("custom_timer_session") == false) {
			createTables(this.getWritableDatabase());
		}
		else {
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery("SELECT * FROM custom_timer_session", null);
			if (cursor.moveToFirst()) {
				do {
					CustomSession sess = new CustomSession(cursor.getString(1));
					sess.setId(cursor.getInt(0));					 
					sessions.add(sess);
				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
		}
		return sessions;
	}
	
	/**
	 * Copies the database file to kbpenta_backup.db at the root of external storage, overwriting
	 * any earlier backup. The loop copies through a 1024-byte buffer and stops when read returns
	 * -1 at end of file.
	 */
	public void backupDatabase() throws IOException {
        String inFileName = context.getDatabasePath(DATABASE_NAME).toString();
        File dbFile = new File(inFileName);
        String outFileName = Environment.getExternalStorageDirectory().toString() + File.separator+"kbpenta_backup.db";
        // Both streams close on the error path too.
        try (FileInputStream fis = new FileInputStream(dbFile); OutputStream output = new FileOutputStream(outFileName)) {
        byte[] buffer = new byte[1024];
        int length;
        while ((length = fis.read(buffer)) > 0) {
            output.write(buffer, 0, length);
        }
        output.flush();
        }
	}
	
	/**
	 * Overwrites the live database file with the backup, the reverse of backupDatabase. The input
	 * stream opens first, so a missing backup throws FileNotFoundException before the database
	 * file is opened for writing.
	 */
	public void restoreDatabase() throws IOException {
	    String inFileName = Environment.getExternalStorageDirectory().toString() + File.separator + "kbpenta_backup.db";
		File dbFile = new File(inFileName);
	    String outFileName = context.getDatabasePath(DATABASE_NAME).toString();
	    try (FileInputStream fis = new FileInputStream(dbFile); OutputStream output = new FileOutputStream(outFileName)) {
	    byte[] buffer = new byte[1024];
        int length;
        while ((length = fis.read(buffer)) > 0) {
            output.write(buffer, 0, length);
        }
        output.flush();
	    }
	}
	
	/**
	 * SQLiteOpenHelper calls this when the database file is first created; resetDatabase also
	 * calls it directly after dropping the tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
		insertSeedData(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
	}
}
