/*
 * Static registry of open activities, which finishProgram finishes all at once.
 */
package com.welrenor.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存打开的Activity，退出程序时全部关闭
 */
public class ActivityStackControlUtil {
	private static List<Activity> activityList = new ArrayList<Activity>();

	public static void add(Activity activity) {
		activityList.add(activity);
	}

	public static void remove(Activity activity) {
		activityList.remove(activity);
	}

	/** 关闭所有Activity */
	public static void finishProgram() {
		// Looping over a copy keeps remove calls made during finish from changing the list being
		// walked.
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			activity.finish();
		}
		activityList.clear();
	}
}
