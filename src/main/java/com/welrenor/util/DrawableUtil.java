/*
 * Renders Sports or Sleep data as a 500x500 bitmap of concentric progress arcs, one ring per
 * value. getBitmap chooses the renderer by the bean's runtime type, creates a fresh bitmap and
 * canvas, and returns the bitmap. The Drawable drawing callbacks are left empty, so drawing
 * happens only through getBitmap. The paint, rectangles, shader and last bitmap are held in fields
 * and replaced on each call.
 */
package com.welrenor.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.welrenor.model.DataBean;
import com.welrenor.model.Sleep;
import com.welrenor.model.Sports;

public class DrawableUtil extends Drawable {
    /**
     * Start angle in degrees. Canvas measures angles clockwise from 3 o'clock, so 270 starts every
     * arc at 12 o'clock.
     */
    private int full = 270;
    private Paint paint;
    private Bitmap bitmap;
    private Sports pedometer;
    private Sleep sleep;
    private RectF r1, r2,r3,r4;
    private LinearGradient shader;

    public DrawableUtil() {
        super();
    }

    /**
     * Returns null for a null bean or any type other than Sports or Sleep; otherwise it returns a
     * new ARGB_8888 bitmap on each call.
     */
    public Bitmap getBitmap(DataBean dataBean) {
        if (dataBean != null) {
            Canvas canvas;
            if (dataBean instanceof Sports) {
                pedometer = (Sports) dataBean;
                bitmap = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);// 设置背景图片宽高
                canvas = new Canvas(bitmap);
                drawPedometer(canvas);
                return bitmap;
            } else if (dataBean instanceof Sleep) {
                sleep = (Sleep) dataBean;
                bitmap = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);// 设置背景图片宽高
                canvas = new Canvas(bitmap);
                drawSleep(canvas);
                return bitmap;
            }
        }
        return null;
    }

    /**
     * 计步器图片绘制
     * 
     * @param canvas
     */
    private void drawPedometer(Canvas canvas) {
        paint = new Paint();
        paint.setStrokeWidth(30); // 画笔粗细
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE); // 设置画笔样式
        paint.setAlpha(255); // 透明度
        paint.setAntiAlias(true); // 抗锯齿
        paint.setStrokeCap(Paint.Cap.ROUND);
        // All rings share the centre (250,250), with radius 170 here and 141 for the next ring.
        // The 29-pixel step combined with the 30-pixel stroke places neighbouring rings edge to
        // edge.
        r1 = new RectF(80, 80, 420, 420);// 表针圆范围
        // Both gradient stops use the same colour, so the shader paints a solid colour that
        // replaces the white set above.
        shader = new LinearGradient(0, 0, 400, 0, new int[] { 0xffffff01, 0xffffff01 }, null, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        // The sweep is value * -258 / 100 degrees, and the negative sign makes the arc run
        // counter-clockwise from the top. A value of 100 spans 258 degrees, and 50 gives -129.
        canvas.drawArc(r1, full, pedometer.getDrawMuBiao() * -258 / 100, false, paint);
        r2 = new RectF(109, 109, 391, 391);
        shader = new LinearGradient(0, 0, 400, 0, new int[] { 0xff7fcef5, 0xff7fcef5 }, null, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        canvas.drawArc(r2, full, pedometer.getDrawWanChengDu() * -258 / 100, false, paint);
    }

    /**
     * 睡眠图片绘制
     * 
     * @param canvas
     */
    private void drawSleep(Canvas canvas) {
        paint = new Paint();
        paint.setStrokeWidth(30); // 画笔粗细
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAlpha(255); // 透明度
        paint.setAntiAlias(true); // 抗锯齿
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        r1 = new RectF(80, 80, 420, 420);// 表针圆范围
        shader = new LinearGradient(0, 0, 400, 0, new int[] { 0xff27c06e, 0xff27c06e }, null, Shader.TileMode.CLAMP);// 背景渐变色
        paint.setShader(shader);
        canvas.drawArc(r1, full, sleep.getDrawMuBiao() * -258 / 100, false, paint);
        r2 = new RectF(109, 109, 391, 391);
        shader = new LinearGradient(0, 0, 400, 0, new int[] { 0xff5ec0e7, 0xff5ec0e7 }, null, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        canvas.drawArc(r2, full, sleep.getDrawWanChengDu() * -258 / 100, false, paint);
        // The inner rings, with radii of about 111 and 84, keep the same spacing, and each of the
        // four sleep values gets its own ring and colour.
        r3 = new RectF(138, 138, 361, 361);
        shader = new LinearGradient(0, 0, 400, 0, new int[] { 0xff8b57a2, 0xff8b57a2 }, null, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        canvas.drawArc(r3, full, sleep.getDrawQianShui() * -258 / 100, false, paint);
        r4 = new RectF(166, 166, 334, 334);
        shader = new LinearGradient(0, 0, 400, 0, new int[] { 0xfffebd3d, 0xfffebd3d }, null, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        canvas.drawArc(r4, full, sleep.getDrawShenShui() * -258 / 100, false, paint);
    }

    /**
     * Left empty, so drawing this Drawable directly paints nothing; the bitmap from getBitmap
     * carries the image.
     */
    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        // 0 is PixelFormat.UNKNOWN.
        return 0;
    }

}
