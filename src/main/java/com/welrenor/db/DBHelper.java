/*
 * Defines the schema of the app's single SQLite file, sport.db, and opens it through Android's
 * SQLiteOpenHelper. getInstance hands out one process-wide helper, and DBManager builds its SQL
 * from the static table-name getters rather than from literals. Android calls onCreate when the
 * file is first made and onUpgrade when DATABASE_VERSION rises. Both run the same CREATE TABLE IF
 * NOT EXISTS statements, so tables that already exist keep their current columns.
 */
package com.welrenor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
	/**
	 * Shared helper returned by getInstance; it keeps the Context of whichever caller created it
	 * first.
	 */
	private static DBHelper mInstance = null;
	private static final String DATABASE_NAME = "sport.db";
	/**
	 * Raising this makes Android call onUpgrade on the next open, which only adds missing tables
	 * and leaves the columns of existing tables unchanged.
	 */
	private static final int DATABASE_VERSION = 1;

	private static String UserInfo_TABLE_NAME = "USER_INFO";
	private static String SportData_TABLE_NAME = "SPORT_DATA";
	private static String SleepData_TABLE_NAME = "SLEEP_DATA";
	private static String SleepItem_TABLE_NAME = "SLEEP_ITEM";
	private static String TB_CLOCK = "TB_CLOCK";

	private Context ctx;

	// You will need one of these to instanciate the database object
	public DBHelper(Context aContext) {
		super(aContext, DATABASE_NAME, null, DATABASE_VERSION);
		this.ctx = aContext;
	}

	/**
	 * The method is synchronized so that two threads racing on the first call cannot each build
	 * their own helper.
	 */
	public static synchronized DBHelper getInstance(Context ctx) {
		if (mInstance == null) {
			mInstance = new DBHelper(ctx);
		}
		return mInstance;
	}

	public static String getUserInfoDBName() {
		return UserInfo_TABLE_NAME;
	}

	public static String getSportDataDBName() {
		return SportData_TABLE_NAME;
	}

	public static String getSleepDataDBName() {
		return SleepData_TABLE_NAME;
	}

	public static String getSleepItemDBName() {
		return SleepItem_TABLE_NAME;
	}

	public static String getClockDBName() {
		return TB_CLOCK;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql;
		// USER_ID has no unique constraint, so DBManager keeps one row per user by deleting before
		// each insert.
		sql = "CREATE TABLE IF NOT EXISTS " + UserInfo_TABLE_NAME
				+ " (USER_INFO_ID INTEGER PRIMARY KEY AUTOINCREMENT, USER_ID TEXT, NAME TEXT,WEIGHT INTEGER,HEIGHT INTEGER,ADDRESS TEXT,GENDER INTEGER,BIRTHDAY TEXT,STRIDE INTEGER, METRIC INTEGER,TIME_MODE INTEGER,LANG INTEGER)";
		db.execSQL(sql);
		// DBManager matches dates with equality and BETWEEN on the strings it is given, and parses
		// them as yyyy-MM-dd. Every stored date must use that one format for range queries to
		// order correctly.
		sql = "CREATE TABLE IF NOT EXISTS " + SportData_TABLE_NAME
				+ " (SPORT_ID INTEGER PRIMARY KEY AUTOINCREMENT, USER_ID TEXT, SPORT_DATE DATE,SYNC_DATE DATE, TOTAL_STEP INTEGER,DURATION INTEGER,TARGET INTEGER, CALORIA INTEGER,DISTANCE TEXT,SPORT_DATAS TEXT,REMARK TEXT)";
		db.execSQL(sql);
		sql = "CREATE TABLE IF NOT EXISTS "
				+ SleepData_TABLE_NAME
				+ "(SLEEP_ID INTEGER PRIMARY KEY AUTOINCREMENT, USER_ID TEXT, SLEEP_DATE DATE,SYNC_DATE DATE, START_HOUR INTEGER,START_MIN INTEGER, END_HOUR INTEGER, END_MIN INTEGER, FALL_SLEEP_TIME INTEGER, SLEEP_TIME INTEGER, TOTAL_TIME INTEGER, DEEP_TIME INTEGER, LOW_TIME INTEGER, AWAKE_TIME INTEGER,AWAKE_COUNT INTEGER, REMARK TEXT,TARGET INTEGER)";
		db.execSQL(sql);
		// DBManager writes an empty string into SLEEP_ID, so item rows are tied to their night
		// only by USER_ID and SLEEP_DATE.
		sql = "CREATE TABLE IF NOT EXISTS "
				+ SleepItem_TABLE_NAME
				+ "(SLEEP_ITEM_ID INTEGER PRIMARY KEY AUTOINCREMENT, USER_ID TEXT,SLEEP_ID INTEGER, SLEEP_DATE DATE, TYPE INTEGER, OFFSET INTEGER, DURATION INTEGER )";
		db.execSQL(sql);
		sql = "CREATE TABLE IF NOT EXISTS "
				+ TB_CLOCK
				+ "(CLOCK_ID INTEGER PRIMARY KEY,CLOCK_TIME TEXT,CLOCK_AM INTEGER,CLOCK_CYCLE INTEGER,CLOCK_OPEN INTEGER,CLOCK_SMART INTEGER)";
		db.execSQL(sql);
	}

	/**
	 * Creates the tables an older database lacks; the rows already stored stay.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

	/**
	 * Returns true only when the sport.db file was actually removed.
	 */
	public boolean deleteDatabase(Context context) {
		return context.deleteDatabase(DATABASE_NAME);
	}
}
