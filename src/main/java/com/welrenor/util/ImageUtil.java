/*
 * Helpers for photos on disk: decode a file scaled down to fit a box, read its EXIF rotation,
 * rotate a bitmap by an angle, and write a bitmap out as PNG. readPictureDegree returns degrees in
 * the form rotaingImageView takes.
 */
package com.welrenor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片读取、旋转和保存
 */
public class ImageUtil {

	/** 读取图片并按比例缩小到不超过 maxWidth x maxHeight */
	public static Bitmap convertToBitmap(String path, int maxWidth, int maxHeight) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// Doubles the sample while half the current size still reaches the limit in either
		// dimension. For example, 4000x3000 into 1000x1000 goes to 2, then 4, and stops when
		// 500x375 is under both limits, so the decode is 1000x750.
		while (opts.outWidth / (sample * 2) >= maxWidth || opts.outHeight / (sample * 2) >= maxHeight) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		if (bitmap == null) {
			return null;
		}
		// Scaling gives the exact fit. Here min(1000/1000, 1000/750) is 1, so the decoded bitmap
		// is returned as it is.
		float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
		if (scale >= 1) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale),
				(int) (bitmap.getHeight() * scale), true);
	}

	/** 图片EXIF中的旋转角度，没有时为0 */
	public static int readPictureDegree(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			// Mirrored and transposed orientations also land here and read as 0.
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	/** 旋转图片 */
	public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
		if (bitmap == null || degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** 以PNG格式保存到 dir 目录下的 name 文件 */
	public static void savePhotoToSDCard(Bitmap bitmap, String dir, String name) {
		File folder = new File(dir);
		folder.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(folder, name));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
