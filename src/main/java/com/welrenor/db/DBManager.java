/*
 * Reads and writes the user, sport, sleep, sleep-item and clock tables through one writable
 * database, taken from the shared DBHelper when the object is built. Inserts for user, sport and
 * sleep rows first delete any row with the same key, so each user and date keeps at most one row.
 * Sport, sleep and sleep-item writes always store user id "1", and selectUserInfo reads only that
 * user. The resolve helpers turn cursors into model objects and close them. Week queries place
 * each row in a seven-slot array by weekday from dayForWeek, with Monday at index 0 and Sunday at
 * index 6.
 */
package com.welrenor.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welrenor.model.Clock;
import com.welrenor.model.Sleep;
import com.welrenor.model.SleepItem;
import com.welrenor.model.Sports;
import com.welrenor.model.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DBManager {
	private DBHelper helper;
	private SQLiteDatabase db;

	public DBManager(Context context) {
		helper = DBHelper.getInstance(context);
		// Opening the database may create or upgrade sport.db through DBHelper.onCreate or
		// onUpgrade, so constructing a DBManager can do disk work.
		db = helper.getWritableDatabase();
	}

	public void insertUserInfo(User user) {
		Object[] args = new Object[] { user.getUserId(), user.getName(),
				user.getWeight(), user.getHeight(), user.getAddress(),
				user.getGender(), user.getBirthday(), user.getStride(),
				user.getMetric(), user.getTime_mode(), user.getLang() };
		// Deleting first turns the insert into a replace. Without it, repeated saves of the same
		// user would pile up rows, since USER_ID is not unique.
		db.execSQL("DELETE FROM " + DBHelper.getUserInfoDBName()
				+ " WHERE USER_ID=?", new String[] { user.getUserId() });
		db.execSQL(
				"INSERT INTO "
						+ DBHelper.getUserInfoDBName()
						+ "(USER_ID, NAME,WEIGHT,HEIGHT,ADDRESS,GENDER,BIRTHDAY,STRIDE, METRIC,TIME_MODE,LANG) values(?,?,?,?,?,?,?,?,?,?,?)",
				args);
	}

	public void updateUserInfo(User user) {
		try {
			// Only the six profile columns change; STRIDE, METRIC, TIME_MODE and LANG keep their
			// stored values. When no row has this USER_ID, nothing is changed and nothing is
			// raised.
			db.execSQL("update "
					+ DBHelper.getUserInfoDBName()
					+ " set  NAME= ?,GENDER=?,BIRTHDAY=?,ADDRESS=?,HEIGHT=?,WEIGHT=? where USER_ID=?",
					new Object[] { user.getName(), user.getGender(),
							user.getBirthday(), user.getAddress(),
							user.getHeight(), user.getWeight(),
							user.getUserId() });
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public User selectUserInfo() {
		// Always looks up user "1" and returns null when that row is absent.
		Cursor cursor = db.rawQuery("SELECT * FROM "
				+ DBHelper.getUserInfoDBName() + " WHERE USER_ID = ?",
				new String[] { "1" });

		User user = resolveUserCursor(cursor);
		return user;
	}

	public Sports selectSportData(String sport_date, String userid) {
		Cursor cursor = db.rawQuery("SELECT * FROM "
				+ DBHelper.getSportDataDBName()
				+ " WHERE SPORT_DATE = ? AND USER_ID=?", new String[] {
				sport_date, userid });
		List<Sports> list = resolveSportCursor(cursor);

		// Only the first match is returned, and null when there is none. The delete-then-insert in
		// insertSport keeps at most one row per date for user "1".
		Sports sport = null;
		if (list.size() > 0) {
			sport = list.get(0);
		}
		return sport;
	}

	public void insertSport(Sports sports) {
		// USER_ID is fixed to "1" whatever the Sports object holds, matching the delete below.
		Object[] args = new Object[] { "1", sports.getSportDate(),
				sports.getSyncDate(), sports.getTotalStep(),
				sports.getDuration(), sports.getTarget(), sports.getCaloria(),
				sports.getDistance(), sports.getData(), sports.getRemark() };
		db.execSQL(
				"DELETE FROM " + DBHelper.getSportDataDBName()
						+ " WHERE SPORT_DATE = ? AND USER_ID = ?", new Object[] {
						sports.getSportDate(), "1" });
		db.execSQL(
				"INSERT INTO "
						+ DBHelper.getSportDataDBName()
						+ "(USER_ID,SPORT_DATE,SYNC_DATE,TOTAL_STEP,DURATION,TARGET,CALORIA,DISTANCE,SPORT_DATAS,REMARK) values(?,?,?,?,?,?,?,?,?,?)",
				args);
	}

	public Sports[] getSportsList(String oneday, String sevenday,
			String userid) {
		Sports sports;
		Sports[] weekSports;
		// There is one slot per weekday; slots without a row stay null. If the range spans more
		// than seven days, a later row for the same weekday overwrites an earlier one.
		weekSports = new Sports[7];
		try {
			Cursor c = db.rawQuery("SELECT * FROM "
					+ DBHelper.getSportDataDBName()
					+ " WHERE  USER_ID = ? AND SPORT_DATE BETWEEN ? AND ?",
					new String[] { userid, oneday, sevenday });
			while (c.moveToNext()) {
				sports = new Sports();
				sports.setId(c.getInt(c.getColumnIndex("SPORT_ID")));
				sports.setUser_id(c.getString(c.getColumnIndex("USER_ID")));
				sports.setSportDate(c.getString(c.getColumnIndex("SPORT_DATE")));
				sports.setSyncDate(c.getString(c.getColumnIndex("SYNC_DATE")));
				sports.setTotalStep(c.getDouble(c.getColumnIndex("TOTAL_STEP")));
				sports.setTarget(c.getDouble(c.getColumnIndex("TARGET")));
				sports.setCaloria(c.getInt(c.getColumnIndex("CALORIA")));
				sports.setDistance(c.getInt(c.getColumnIndex("DISTANCE")));
				sports.setData(c.getString(c.getColumnIndex("SPORT_DATAS")));
				sports.setRemark(c.getString(c.getColumnIndex("REMARK")));
				int xingqi = dayForWeek(sports.getSportDate());
				// dayForWeek returns 1 to 7, so a Wednesday row lands at index 2.
				weekSports[xingqi - 1] = sports;
			}
			c.close();
			return weekSports;
		} catch (Exception e) {
			// Any failure, such as an unparsable SPORT_DATE, is printed, and the slots filled so
			// far are returned.
			e.printStackTrace();
		}
		return weekSports;
	}

	public Sleep[] getSleepList(String oneday, String sevenday, String userid) {
		Sleep sleep;
		Sleep[] weekSleeps;
		// Works like getSportsList. It does not load SLEEP_ITEM rows, unlike selectSleepData.
		weekSleeps = new Sleep[7];
		try {
			Cursor c = db.rawQuery("SELECT * FROM "
					+ DBHelper.getSleepDataDBName()
					+ " WHERE  USER_ID = ? AND SLEEP_DATE BETWEEN ? AND ?",
					new String[] { userid, oneday, sevenday });
			while (c.moveToNext()) {
				sleep = new Sleep();
				sleep.setId(c.getInt(c.getColumnIndex("SLEEP_ID")));
				sleep.setUser_id(c.getString(c.getColumnIndex("USER_ID")));
				sleep.setSleepDate(c.getString(c.getColumnIndex("SLEEP_DATE")));
				sleep.setSyncDate(c.getString(c.getColumnIndex("SYNC_DATE")));
				sleep.setStartHour(c.getInt(c.getColumnIndex("START_HOUR")));
				sleep.setStartMin(c.getInt(c.getColumnIndex("START_MIN")));
				sleep.setEndHour(c.getInt(c.getColumnIndex("END_HOUR")));
				sleep.setEndMin(c.getInt(c.getColumnIndex("END_MIN")));
				sleep.setFallSleepTime(c.getInt(c
						.getColumnIndex("FALL_SLEEP_TIME")));
				sleep.setSleepTime(c.getInt(c.getColumnIndex("SLEEP_TIME")));
				sleep.setTotalTime(c.getInt(c.getColumnIndex("TOTAL_TIME")));
				sleep.setDeepTime(c.getDouble(c.getColumnIndex("DEEP_TIME")));
				sleep.setLowTime(c.getDouble(c.getColumnIndex("LOW_TIME")));
				sleep.setAwakeTime(c.getInt(c.getColumnIndex("AWAKE_TIME")));
				sleep.setAwakeCount(c.getInt(c.getColumnIndex("AWAKE_COUNT")));
				sleep.setRemark(c.getString(c.getColumnIndex("REMARK")));
				sleep.setTarget(c.getDouble(c.getColumnIndex("TARGET")));
				int xingqi = dayForWeek(sleep.getSleepDate());
				weekSleeps[xingqi - 1] = sleep;
			}
			c.close();
			return weekSleeps;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return weekSleeps;
	}

	private User resolveUserCursor(Cursor cursor) {
		User user;
		// Only the first row is used. The cursor is closed in both branches, and values are passed
		// in the column order of USER_INFO.
		if (cursor.moveToNext()) {
			user = new User(cursor.getString(cursor.getColumnIndex("USER_ID")),
					cursor.getString(cursor.getColumnIndex("NAME")),
					cursor.getInt(cursor.getColumnIndex("WEIGHT")),
					cursor.getInt(cursor.getColumnIndex("HEIGHT")),
					cursor.getString(cursor.getColumnIndex("ADDRESS")),
					cursor.getInt(cursor.getColumnIndex("GENDER")),
					cursor.getString(cursor.getColumnIndex("BIRTHDAY")),
					cursor.getInt(cursor.getColumnIndex("STRIDE")),
					cursor.getInt(cursor.getColumnIndex("METRIC")),
					cursor.getInt(cursor.getColumnIndex("TIME_MODE")),
					cursor.getInt(cursor.getColumnIndex("LANG"))

			);
			cursor.close();
		} else {
			cursor.close();
			user = null;
		}
		return user;
	}

	private List<Sports> resolveSportCursor(Cursor cursor) {
		List<Sports> bracelet_data_arraylist = new ArrayList<Sports>();
		Sports sportData;
		while (cursor.moveToNext()) {
			// DURATION is divided by 60 with integer division before reaching the constructor, so
			// 150 becomes 2. USER_ID is not copied into the object.
			sportData = new Sports(cursor.getDouble(cursor
					.getColumnIndex("TARGET")),cursor.getDouble(cursor.getColumnIndex("TOTAL_STEP")), cursor.getInt(cursor
							.getColumnIndex("DURATION")) / 60);
			sportData.setId(cursor.getInt(cursor.getColumnIndex("SPORT_ID")));
			sportData.setSportDate(cursor.getString(cursor
					.getColumnIndex("SPORT_DATE")));
			sportData.setSyncDate(cursor.getString(cursor
					.getColumnIndex("SYNC_DATE")));
			sportData.setCaloria(cursor.getInt(cursor
					.getColumnIndex("CALORIA")));
			sportData.setDistance(cursor.getInt(cursor
					.getColumnIndex("DISTANCE")));
			sportData
					.setData(cursor.getString(cursor.getColumnIndex("SPORT_DATAS")));
			sportData
					.setRemark(cursor.getString(cursor.getColumnIndex("REMARK")));
			
			bracelet_data_arraylist.add(sportData);
		}
		cursor.close();
		return bracelet_data_arraylist;

	}

	public Sleep selectSleepData(String sleepDate, String userid) {
		Cursor cursor = db.rawQuery("SELECT * FROM "
				+ DBHelper.getSleepDataDBName()
				+ " WHERE SLEEP_DATE = ? AND USER_ID=?", new String[] {
				sleepDate, userid });
		// Items are attached only when a sleep row exists. They are matched on the same date and
		// user, not on SLEEP_ID.
		List<Sleep> list = resolveSleepCursor(cursor);
		Sleep sleep = null;
		if (list.size() > 0) {
			list.get(0).setItems(selectSleepItem(sleepDate, userid));
			sleep = list.get(0);
		}
		return sleep;
	}

	public void insertSleepData(Sleep sleep) {
		Object[] args = new Object[] { "1", sleep.getSleepDate(),
				sleep.getSyncDate(), sleep.getStartHour(), sleep.getStartMin(),
				sleep.getEndHour(), sleep.getEndMin(),
				sleep.getFallSleepTime(), sleep.getSleepTime(),
				sleep.getTotalTime(), sleep.getDeepTime(), sleep.getLowTime(),
				sleep.getAwakeTime(), sleep.getAwakeCount(),
				sleep.getRemark(), sleep.getTarget() };
		// This is a replace for user "1" on this date, like insertSport.
		db.execSQL(
				"DELETE FROM " + DBHelper.getSleepDataDBName()
						+ " WHERE SLEEP_DATE = ? AND USER_ID = ?",
				new Object[] { sleep.getSleepDate(), "1" });
		db.execSQL(
				"INSERT INTO "
						+ DBHelper.getSleepDataDBName()
						+ "(USER_ID, SLEEP_DATE,SYNC_DATE, START_HOUR,START_MIN, END_HOUR, END_MIN, FALL_SLEEP_TIME, SLEEP_TIME, TOTAL_TIME, DEEP_TIME, LOW_TIME, AWAKE_TIME,AWAKE_COUNT, REMARK,TARGET) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				args);
		// Items are rewritten after the sleep row, so a failure there leaves the new sleep row
		// with missing or stale items.
		insertSleepItem(sleep);
	}

	private void insertSleepItem(Sleep sleep) {
		// Removes every item of that night before inserting, so the stored items always mirror the
		// current list. getItems must not be null, or the loop throws after both deletes have run.
		db.execSQL("DELETE FROM " + DBHelper.getSleepItemDBName()
				+ " WHERE SLEEP_DATE=? AND USER_ID=?", new Object[] {
				sleep.getSleepDate(), "1" });
		for (SleepItem si : sleep.getItems()) {
			// SLEEP_ID is written as an empty string, so the link back to the night is only
			// SLEEP_DATE and USER_ID.
			Object[] args = new Object[] { "1", "", sleep.getSleepDate(),
					si.getType(), si.getOffset(), si.getDuration() };
			db.execSQL(
					"INSERT INTO "
							+ DBHelper.getSleepItemDBName()
							+ "(USER_ID,SLEEP_ID,SLEEP_DATE,TYPE,OFFSET,DURATION) VALUES(?,?,?,?,?,?)",
					args);
		}
	}

	private ArrayList<SleepItem> selectSleepItem(String sleepDate, String userid) {
		Cursor cursor = db.rawQuery(
				"SELECT * FROM " + DBHelper.getSleepItemDBName()
						+ " WHERE SLEEP_DATE = ? AND USER_ID=?", new String[] {
						sleepDate, userid });
		return resolveSleepItemCursor(cursor);
	}

	private ArrayList<SleepItem> resolveSleepItemCursor(Cursor cursor) {
		ArrayList<SleepItem> SleepItems = new ArrayList<SleepItem>();
		SleepItem sleepItem;

		while (cursor.moveToNext()) {
			// The try sits inside the loop, so a row that fails to read is skipped while the
			// remaining rows are still collected.
			try {
				sleepItem = new SleepItem();
				sleepItem.setDuration(cursor.getInt(cursor
						.getColumnIndex("DURATION")));
				sleepItem.setOffset(cursor.getInt(cursor
						.getColumnIndex("OFFSET")));
				sleepItem.setType(cursor.getInt(cursor.getColumnIndex("TYPE")));
				sleepItem.setSleepDate(cursor.getString(cursor
						.getColumnIndex("SLEEP_DATE")));
				SleepItems.add(sleepItem);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		cursor.close();
		return SleepItems;
	}

	private List<Sleep> resolveSleepCursor(Cursor cursor) {
		List<Sleep> sleep_arraylist = new ArrayList<Sleep>();
		Sleep sleepData;
		while (cursor.moveToNext()) {
			// SLEEP_ID, USER_ID and TARGET are not read here. DEEP_TIME and LOW_TIME are read with
			// getInt, whereas getSleepList reads them with getDouble.
			sleepData = new Sleep(0.0, 0.0, 0.0, 0.0);
			sleepData.setSleepDate(cursor.getString(cursor
					.getColumnIndex("SLEEP_DATE")));
			sleepData.setSyncDate(cursor.getString(cursor
					.getColumnIndex("SYNC_DATE")));
			sleepData.setStartHour(cursor.getInt(cursor
					.getColumnIndex("START_HOUR")));
			sleepData.setStartMin(cursor.getInt(cursor
					.getColumnIndex("START_MIN")));
			sleepData.setEndHour(cursor.getInt(cursor
					.getColumnIndex("END_HOUR")));
			sleepData.setEndMin(cursor.getInt(cursor.getColumnIndex("END_MIN")));
			sleepData.setFallSleepTime(cursor.getInt(cursor
					.getColumnIndex("FALL_SLEEP_TIME")));
			sleepData.setSleepTime(cursor.getInt(cursor
					.getColumnIndex("SLEEP_TIME")));
			sleepData.setTotalTime(cursor.getInt(cursor
					.getColumnIndex("TOTAL_TIME")));
			sleepData.setDeepTime(cursor.getInt(cursor
					.getColumnIndex("DEEP_TIME")));
			sleepData.setLowTime(cursor.getInt(cursor
					.getColumnIndex("LOW_TIME")));
			sleepData.setAwakeTime(cursor.getInt(cursor
					.getColumnIndex("AWAKE_TIME")));
			sleepData.setAwakeCount(cursor.getInt(cursor
					.getColumnIndex("AWAKE_COUNT")));
			sleepData.setRemark(cursor.getString(cursor
					.getColumnIndex("REMARK")));
			sleep_arraylist.add(sleepData);
		}
		cursor.close();
		return sleep_arraylist;
	}

	public void addClock(Clock clock) {
		// If the insert throws, for example on a duplicate CLOCK_ID, setTransactionSuccessful is
		// skipped and endTransaction rolls the insert back.
		this.db.beginTransaction();
		try {
			this.db.execSQL(
					"insert into "
							+ DBHelper.getClockDBName()
							+ "(CLOCK_ID, CLOCK_TIME,CLOCK_AM,CLOCK_CYCLE,CLOCK_OPEN,CLOCK_SMART)values(?,?,?,?,?,?)",
					new Object[] { clock.getClockId(), clock.getTime(),
							clock.getHourAndMin(), clock.getCycle(),
							clock.isOpen(), clock.isSmart() });

			this.db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			this.db.endTransaction();
		}
	}

	public Clock queryClock(int clock_id) {
		Clock clock = null;
		try {
			Cursor c = db.rawQuery("SELECT * FROM "
					+ DBHelper.getClockDBName() + " WHERE CLOCK_ID=?",
					new String[] { clock_id + "" });

			// CLOCK_ID is the primary key, so at most one row matches, and clock stays null when
			// none does. Only the id, time and cycle are filled; the CLOCK_AM, CLOCK_OPEN and
			// CLOCK_SMART columns are not read. The cycle is narrowed to a byte.
			while (c.moveToNext()) {
				clock = new Clock();
				clock.clockId = c.getInt(c.getColumnIndex("CLOCK_ID"));
				clock.time = c.getString(c.getColumnIndex("CLOCK_TIME"));
				clock.cycle = (byte) c.getInt(c.getColumnIndex("CLOCK_CYCLE"));
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return clock;
	}

	public void updateClock(Clock clock) {
		try {
			// Matches on CLOCK_ID only. A clock never added with addClock is left unstored,
			// because no row is updated and nothing is inserted.
			db.execSQL(
					"update "
							+ DBHelper.getClockDBName()
							+ " set CLOCK_TIME= ? ,CLOCK_AM=?,CLOCK_CYCLE=?,CLOCK_OPEN =?,CLOCK_SMART=? where CLOCK_ID=?",
					new Object[] { clock.getTime(), clock.getHourAndMin(),
							clock.getCycle(), clock.isOpen(),
							clock.isSmart(), clock.getClockId() });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps the date to 1 for Monday through 7 for Sunday. Calendar numbers Sunday 1 and Monday 2,
	 * so Monday gives 2 - 1 = 1, Saturday gives 7 - 1 = 6, and Sunday becomes 7. Text that is not
	 * yyyy-MM-dd makes parse throw ParseException.
	 */
	public int dayForWeek(String time) throws Exception {

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();

		c.setTime(format.parse(time));
		int week = 0;
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			week = 7;
		} else {
			week = c.get(Calendar.DAY_OF_WEEK) - 1;
		}

		return week;

	}

}
