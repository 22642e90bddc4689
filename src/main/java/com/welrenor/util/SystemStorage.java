/*
 * Checks whether external storage is mounted and reports its free space in KB; both methods return
 * false or 0 when storage is absent or any exception occurs.
 */
package com.welrenor.util;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;

public class SystemStorage {
	/**
	 * 设备是否存在SD卡;
	 */
	public static boolean isSDCardExist() {
		boolean is_exist = false;
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState()))
				is_exist = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return is_exist;
	}

	/**
	 * 获取设备内存卡的剩余大小(KB);
	 */
	public static int getSdCardFreeSize() {
		int total = 0;
		try {
			if (isSDCardExist()) { 
				File sdFilePath = Environment.getExternalStorageDirectory(); 
				StatFs statfs = new StatFs(sdFilePath.getPath()); 
				long blockSize = statfs.getBlockSize(); 
				long nAavailableBlock = statfs.getAvailableBlocks(); 
				// Example: a 4096-byte block size with 1000 available blocks gives 4000 KB.
				total = (int) ((blockSize * nAavailableBlock) / 1024L); 
				Log.w("sd卡剩余空间222222222222", ""+total);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return total;
	}
}
