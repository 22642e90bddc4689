/*
 * Lazily creates one shared ClockDao on the first call and returns that same object afterwards, or
 * null if construction throws.
 */
package com.welrenor.db;

public class ClockDao {
	@SuppressWarnings("unused")
	private static final String TAG = "ClockDao";
	private static ClockDao instance = null;

	/**
	 * 获取ClockDao实例，单例模式
	 */
	public static ClockDao getInstance() {
		try {
			if (instance == null) {
				instance = new ClockDao();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return instance;
	}
}
