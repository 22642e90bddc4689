/*
 * Writes one preference per call through its own editor. commit() persists synchronously before
 * returning, so the value is stored once save returns, and its boolean result is dropped.
 */
package com.welrenor.util;

import android.content.SharedPreferences;

/**
 * 保存单个配置项并立即提交
 */
public class SharedPrefereceUtil {

	public static void save(SharedPreferences spf, String key, boolean value) {
		spf.edit().putBoolean(key, value).commit();
	}

	public static void save(SharedPreferences spf, String key, String value) {
		spf.edit().putString(key, value).commit();
	}

	public static void save(SharedPreferences spf, String key, int value) {
		spf.edit().putInt(key, value).commit();
	}
}
