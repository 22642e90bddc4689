/*
 * Stateless helpers for network status, toasts, progress dialogs, phone-number checks and
 * digit-string conversion.
 */
package com.welrenor.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * 全局常用方法：网络状态、提示、进度框、手机号校验和进制转换
 */
public class GlobalConts {

	/** 当前是否有已连接的网络 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and a missing active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** 显示并返回进度框 */
	public static ProgressDialog showProgress(Context context, String msg) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		dialog.show();
		return dialog;
	}

	/** 11位手机号，以1开头 */
	public static boolean isPhoneNumberValid(String phone) {
		// The number must be exactly 11 digits starting with 1, so spaces or a + prefix fail.
		return phone != null && phone.matches("1\\d{10}");
	}

	/** 把radix进制的数字串转成十进制字符串，如 toD("101", 2) 为 "5" */
	public static String toD(String digits, int radix) {
		// Throws NumberFormatException for digits that are invalid in radix or for a value beyond
		// the range of long.
		return String.valueOf(Long.parseLong(digits, radix));
	}

	/** 0/1字符串的每一位转成int数组 */
	public static int[] BinstrToIntArray(String binStr) {
		int[] res = new int[binStr.length()];
		for (int i = 0; i < res.length; i++) {
			// Each character minus '0', so "101" gives {1, 0, 1}.
			res[i] = binStr.charAt(i) - '0';
		}
		return res;
	}
}
