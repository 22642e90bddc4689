/*
 * Avatar crop view. The bitmap is scaled so its shorter side exactly fills a centred square frame,
 * and the longer side overflows outside it. clip() returns the same centred square from the bitmap
 * at the bitmap's own resolution.
 */
package com.welrenor.userinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 头像裁剪视图：图片铺满中间的正方形框，clip() 取出框内的部分
 */
public class ClipImageLayout extends View {
	private static final int FRAME_PADDING = 20;
	private Bitmap bitmap;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		invalidate();
	}

	/** 框在视图中的位置 */
	private RectF frame() {
		// For example, a 400×600 view gives a side of 360, placed at left 20 and top 120.
		float side = Math.min(getWidth(), getHeight()) - 2 * FRAME_PADDING;
		float left = (getWidth() - side) / 2f;
		float top = (getHeight() - side) / 2f;
		return new RectF(left, top, left + side, top + side);
	}

	/** 框内图片的边长（图片像素），即图片较短的一边 */
	private int clipSide() {
		return Math.min(bitmap.getWidth(), bitmap.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null) {
			return;
		}
		RectF frame = frame();
		float scale = frame.width() / clipSide();
		float w = bitmap.getWidth() * scale;
		float h = bitmap.getHeight() * scale;
		canvas.drawBitmap(bitmap, null, new RectF(frame.centerX() - w / 2, frame.centerY() - h / 2,
				frame.centerX() + w / 2, frame.centerY() + h / 2), paint);
		// The stroke settings are undone after the frame is drawn, so the shared paint starts the
		// next draw with a fill style.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(Color.WHITE);
		canvas.drawRect(frame, paint);
		paint.setStyle(Paint.Style.FILL);
	}

	/** 裁剪出框内的正方形 */
	public Bitmap clip() {
		// setBitmap must have been called first; a 300×500 image yields a 300×300 square starting
		// at y 100.
		int side = clipSide();
		return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
				(bitmap.getHeight() - side) / 2, side, side);
	}
}
