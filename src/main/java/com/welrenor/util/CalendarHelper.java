/*
 * Keeps a movable current date and turns it into display strings and week boundaries for calendar
 * navigation. The constructor takes the current time as curDate. The click and last/next-week
 * methods each reload the shared calendar from curDate, shift one field, store the result back in
 * curDate, and then format it. Every method also uses the same calendar as scratch space, so each
 * call overwrites whatever an earlier call left in it, and no method synchronizes access.
 */
package com.welrenor.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CalendarHelper {

	/**
	 * Shared scratch calendar. The Date-based week-boundary methods set its first day of week to
	 * Monday, and that setting stays in effect for later WEEK_OF_YEAR reads.
	 */
	public Calendar calendar;
	/**
	 * Navigation cursor. It moves only in the click and last/next-week methods; setCalendarData
	 * leaves it unchanged.
	 */
	Date curDate;
	Context context;

	public CalendarHelper(Context context) {
		this.context = context;
		init();
	}

	private void init() {
		curDate = new Date();
		calendar = Calendar.getInstance();
		calendar.setTime(curDate);
	}

	/**
	 * 获取当前的年和月,示例：2013-5
	 * 
	 * @return
	 */
	public String getYearAndmonth() {
		String date = "";
		// Reloading from curDate keeps a value left by another method from being formatted. MONTH
		// is zero-based, so May 2013 gives 4 + 1 and the result is "2013-5", with no zero padding.
		calendar.setTime(curDate);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		date = year + "-" + month;
		return date;
	}

	/**
	 * 获取当前的年月日,示例：2013-5-12
	 * 
	 * @return
	 */
	public String getYearMonthAndDay() {
		String date = "";
		calendar.setTime(curDate);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// Example: 12 May 2013 is formatted as "2013-5-12".
		date = year + "-" + month + "-" + day;
		return date;
	}

	/**
	 * 获取当前日期为所在年的第几周
	 * @return
	 */
	public int getWeekOfYear() {
		int week;
		calendar.setTime(curDate);
		// The week number follows the calendar's locale and its current first day of week, which
		// getFirstDayOfWeek(Date) or getLastDayOfWeek(Date) may already have switched to Monday.
		week=calendar.get(Calendar.WEEK_OF_YEAR);
		return week;
	}

	/**
	 * 获取上一周返回当前为所在年的第几周
	 * @return
	 */
	public int getLastWeek() {
		calendar.setTime(curDate);
		calendar.add(Calendar.WEEK_OF_YEAR, -1);// 一周
		// Storing the result back moves the cursor, so repeated calls keep stepping one week at a
		// time. The add crosses year ends, for example from week 1 back into the last week of the
		// previous year.
		curDate = calendar.getTime();
		return getWeekOfYear();
	}

	/**
	 * 获取下一周返回当前为所在年的第几周
	 * @return
	 */
	public int getNextWeek() {
		calendar.setTime(curDate);
		calendar.add(Calendar.WEEK_OF_YEAR, 1);// 一周
		curDate = calendar.getTime();
		return getWeekOfYear();
	}
	/**
	 * 获得某一年的总周数
	 * @param targetYear
	 * @return
	 */
	public int getWeekNumber(int targetYear) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cl = Calendar.getInstance();
		try {
			// On ParseException the stack trace is printed and cl keeps the current time, so the
			// week number of today's date is returned instead.
			cl.setTime(sdf.parse(targetYear + "-12-31"));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int week = cl.get(Calendar.WEEK_OF_YEAR);
		System.out.println(week);
		cl.add(Calendar.DATE, -7);
		int year = cl.get(Calendar.YEAR);
		if (week < cl.get(Calendar.WEEK_OF_YEAR)) { // 日历插件在生成周时的bug,会在下一年生成1周
			year += 1;
		}
		// When 31 December is counted in week 1 of the next year, the year is reported as having
		// 52 weeks; otherwise the week number of 31 December is returned as-is, for example 53.
		return week == 1 ? 52 : week; // 12月31日落在下一年的第1周时为52周
	}

	/**
	 * 根据周数返回周的开始日期,周一为每周的第一天
	 * @param year
	 * @param week
	 * @return
	 */
	public String getFirstDayOfWeek(int year, int week) {
		calendar.setTime(curDate);
		// Jumps to 1 January of the requested year, keeping curDate's time of day, then adds week
		// * 7 days on a clone. For week 2 this lands on 15 January, and the Monday of that week is
		// what gets formatted.
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, 0);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		Calendar cal = (GregorianCalendar) this.calendar.clone();
		cal.add(Calendar.DATE, week * 7);
		return getFirstDayOfWeek(cal.getTime());
	}

	/**
	 * 根据周数返回该周中的日期
	 * @param year
	 * @param week
	 * @return
	 */
	public Date getFirstDateofWeek(int year, int week) {
		// Lands on the same date as getFirstDayOfWeek(int, int), but returns it without snapping
		// to Monday, so the result can fall on any weekday.
		calendar.setTime(curDate);
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, 0);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		Calendar cal = (GregorianCalendar) this.calendar.clone();
		cal.add(Calendar.DATE, week * 7);
		return cal.getTime();
	}
	/**
	 * 根据周数返回周的最后日期,周日为每周的最后一天
	 * @param year
	 * @param week
	 * @return
	 */
	public String getLastDayOfWeek(int year, int week) {
		// Unlike the two methods above, this one does not reload the calendar from curDate first,
		// so the time of day comes from whatever the shared calendar last held.
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, 0);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		Calendar cal = (GregorianCalendar) this.calendar.clone();
		cal.add(Calendar.DATE, week * 7);
		return getLastDayOfWeek(cal.getTime());
	}

	/**
	 * 通过一天的日期返回该周的第一天，周一为每周的第一天
	 * @param date
	 * @return
	 */
	public String getFirstDayOfWeek(Date date) {
		// With Monday as the first day of the week, setting DAY_OF_WEEK moves within a
		// Monday-to-Sunday week. For example, Wednesday 15 May 2013 gives "2013/5/13".
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		calendar.setTime(date);
		calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek()); // Monday
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		return year + "/" + month + "/" + day;
	}

	/**
	 * 通过一天的日期返回该周的最后一天，周日为每周的最后一天
	 * @param date
	 * @return
	 */
	public String getLastDayOfWeek(Date date) {
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		calendar.setTime(date);
		// Reading the fields after set forces the calendar to recompute the date from DAY_OF_WEEK.
		// The output uses slashes, unlike the dash format of the cursor methods.
		calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek() + 6); // Sunday
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		return year + "/" + month + "/" + day;
	}

	/**
	 * 点击左年
	 * 
	 * @return
	 */
	public String clickLeftYear() {
		calendar.setTime(curDate);
		// Shifting by a year keeps the month; 29 February is clamped to 28 February in a non-leap
		// target year.
		calendar.add(Calendar.YEAR, -1);
		curDate = calendar.getTime();
		return getYearAndmonth();
	}

	/**
	 * 点击右年
	 * 
	 * @return
	 */
	public String clickRightYear() {
		calendar.setTime(curDate);
		calendar.add(Calendar.YEAR, 1);
		curDate = calendar.getTime();
		return getYearAndmonth();
	}

	/**
	 * 点击左月
	 * 
	 * @return
	 */
	public String clickLeftMonth() {
		calendar.setTime(curDate);
		// Month steps clamp the day, so 31 March minus one month becomes the end of February, and
		// later steps start from that clamped day.
		calendar.add(Calendar.MONTH, -1);
		curDate = calendar.getTime();
		return getYearAndmonth();
	}

	/**
	 * 点击右月
	 * 
	 * @return
	 */
	public String clickRightMonth() {
		calendar.setTime(curDate);
		calendar.add(Calendar.MONTH, 1);
		curDate = calendar.getTime();
		return getYearAndmonth();
	}

	/**
	 * 点击左天
	 * 
	 * @return
	 */
	public String clickLeftDay() {
		calendar.setTime(curDate);
		// Day steps cross month and year ends; for example, stepping back from 1 January 2014
		// gives "2013-12-31".
		calendar.add(Calendar.DATE, -1);
		curDate = calendar.getTime();
		return getYearMonthAndDay();
	}

	/**
	 * 点击右天
	 * 
	 * @return
	 */
	public String clickRightDay() {
		calendar.setTime(curDate);
		calendar.add(Calendar.DATE, 1);
		curDate = calendar.getTime();
		return getYearMonthAndDay();
	}

	/**
	 * 设置Calendar对象的时间
	 * 
	 * @param date
	 */
	public void setCalendarData(Date date) {
		// Changes only the scratch calendar. The next format or navigation call reloads from
		// curDate and discards this date.
		calendar.setTime(date);
	}

	/**
	 * 读取Calendar对象的时间，结果不返回
	 */
	public void getCalendatData() {
		// getTime forces any pending field changes to be computed, but the result is thrown away.
		calendar.getTime();
	}
}
