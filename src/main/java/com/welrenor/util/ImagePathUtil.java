/*
 * Turns a picked image Uri into a file path. A file Uri gives its own path, and a media-documents
 * Uri is rewritten to its row in the external images table before the DATA column is queried. When
 * the query yields no path, the image bytes are copied into the app cache and that copy's path is
 * returned.
 */
package com.welrenor.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 取得选中图片Uri对应的文件路径
 */
public class ImagePathUtil {

	public static String getPath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		Uri media = uri;
		if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
			// 媒体文档 image:编号，按编号到媒体库中查
			String id = DocumentsContract.getDocumentId(uri).split(":")[1];
			// A document id such as "image:42" splits to 42, which is appended to
			// EXTERNAL_CONTENT_URI.
			media = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(id));
		}
		String path = "";
		Cursor cursor = context.getContentResolver().query(media,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			if (column >= 0 && cursor.moveToFirst()) {
				path = cursor.getString(column);
			}
			cursor.close();
		}
		// A null cursor, a missing column, no row and a null or empty value all lead to a copy.
		// The copy reads the original uri, not the rewritten one.
		return path == null || path.equals("") ? copy(context, uri) : path;
	}

	/** 没有文件路径的图片：把内容复制到应用的缓存目录 */
	private static String copy(Context context, Uri uri) {
		// The fixed name means each copy overwrites the one before it.
		File file = new File(context.getCacheDir(), "picked_image");
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			return file.getPath();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
