/*
 * Downloads images on one background thread, one at a time in the order they are added. Each
 * decoded bitmap is set on its ImageView through a main-looper handler, because views are touched
 * only on the UI thread. The executor is created lazily, and after stopThreadService the next
 * addImg creates a new one.
 */
package com.welrenor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程下载网络图片并显示到ImageView
 */
public class ImageServicePhoto {
	private ExecutorService executor;
	private Handler handler = new Handler(Looper.getMainLooper());

	public void startThreadService() {
		if (executor == null) {
			executor = Executors.newSingleThreadExecutor();
		}
	}

	public void stopThreadService() {
		if (executor != null) {
			// shutdownNow interrupts a running download, and queued ones never run.
			executor.shutdownNow();
			executor = null;
		}
	}

	public void addImg(final String url, final ImageView imageView) {
		startThreadService();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					// A stream that does not decode leaves the view unchanged.
					if (bitmap != null) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								imageView.setImageBitmap(bitmap);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
