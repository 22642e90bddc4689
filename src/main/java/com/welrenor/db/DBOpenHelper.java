/*
 * Creates one shared SQLite helper for the local sport database and defines its five tables: a
 * table-name-to-integer map, daily sport records, nightly sleep summaries, sleep segments and
 * clock settings. createInstance must run with a Context before getInstance is used. The Android
 * framework calls onCreate to run all five CREATE statements when the database file is first
 * opened. It calls onUpgrade when VERSION rises above the stored version.
 */
package com.welrenor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

    private final static String NAME = "sport.db";

    private static DBOpenHelper instance;

    /**
     * TB_NAME is the primary key, so each table name holds at most one ID row.
     */
    private final String CREATE_TB_ID = "CREATE TABLE TB_ID(" + "TB_NAME TEXT PRIMARY KEY,"
            + "ID INTEGER" + ")";

    /**
     * Passed to the framework with the file name; raising it makes existing databases go through
     * onUpgrade with the stored and new versions.
     */
    private final static int VERSION = 1;

    /**
     * DISTANCE and SPORT_DATAS are stored as TEXT, so callers must serialise them to strings
     * before insert.
     */
    private final String CREATE_TB_SPORT_DATA = "CREATE TABLE TB_SPORT_DATA("
            + "SPORT_ID       INTEGER PRIMARY KEY," + "SPORT_DATE     TEXT,"
            + "SYNC_DATE      TEXT,"// 数据同步日期
            + "TOTAL_STEP     INTEGER," + "DURATION       INTEGER,"// 总运动时长
            + "TARGET         INTEGER,"// 目标步数
            + "CALORIA        INTEGER," + "DISTANCE       TEXT,"
            + "SPORT_DATAS    TEXT," + "REMARK         TEXT)";

    private final String CREATE_TB_SLEEP_DATA = "CREATE TABLE TB_SLEEP_DATA("
            + "SLEEP_ID       INTEGER PRIMARY KEY," + "SLEEP_DATE     TEXT,"
            + "SYNC_DATE      TEXT," + "START_HOUR     INTEGER,"
            + "START_MIN      INTEGER," + "END_HOUR       INTEGER,"
            + "END_MIN        INTEGER," + "FALL_SLEEP_TIME    INTEGER,"
            + "SLEEP_TIME     INTEGER," + "TOTAL_TIME     INTEGER,"
            + "DEEP_TIME      INTEGER," + "LOW_TIME       INTEGER,"
            + "AWAKE_TIME     INTEGER," + "AWAKE_COUNT    INTEGER,"
            + "REMARK         TEXT)";

    /**
     * SLEEP_ID ties a segment to a TB_SLEEP_DATA row by value only; no foreign key is declared, so
     * SQLite does not check the link.
     */
    private final String CREATE_TB_SLEEP_ITEM = "CREATE TABLE TB_SLEEP_ITEM("
            + "SLEEP_ITEM_ID  INTEGER PRIMARY KEY," + "SLEEP_ID       INTEGER,"
            + "SLEEP_DATE     TEXT," + "TYPE           INTEGER,"// 类型
            + "OFFSET         INTEGER,"// 偏移量
            + "DURATION       INTEGER)";// 总持续时间

    private final String CREATE_TB_CLOCK = "CREATE TABLE TB_CLOCK("
            + "CLOCK_ID INTEGER PRIMARY KEY,"
            + "CLOCK_TIME TEXT," + "CLOCK_AM INTEGER,"
            + "CLOCK_CYCLE INTEGER," + "CLOCK_OPEN INTEGER,"
            + "CLOCK_SMART INTEGER)";

    /**
     * Private so that instances come only from createInstance.
     */
    private DBOpenHelper(Context context) {

        super(context, NAME, null, VERSION);
    }

    /**
     * Runs inside onCreate, so a failure in any statement aborts creation of the database.
     */
    private void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_TB_ID);
        db.execSQL(CREATE_TB_SPORT_DATA);
        db.execSQL(CREATE_TB_SLEEP_DATA);
        db.execSQL(CREATE_TB_SLEEP_ITEM);
        db.execSQL(CREATE_TB_CLOCK);

    }

    /**
     * Only the first call builds the helper; later calls are ignored and keep the first Context.
     */
    public static void createInstance(Context context) {
        try {
            if (instance == null) {
                instance = new DBOpenHelper(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If createInstance has not run, the exception thrown below is caught in this same method, its
     * stack trace printed, and null is returned.
     */
    public static DBOpenHelper getInstance() {
        try {
            if (instance == null) {
                throw new IllegalArgumentException(
                        "DBOpenHelper has not been created.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the exact step from version 1 to 2 is handled; any other pair of versions leaves
        // the schema unchanged.
        if (oldVersion == 1 && newVersion == 2) {
            db.execSQL("CREATE TABLE TB_CLOCK(CLOCK_ID  INTEGER PRIMARY KEY,CLOCK_TIME TEXT,CLOCK_AM INTEGER,CLOCK_CYCLE INTEGER,CLOCK_OPEN INTEGER,CLOCK_SMART INTEGER)");

        }
    }

}
