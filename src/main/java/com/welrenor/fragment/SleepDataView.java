/*
 * Draws one night's sleep as a horizontal bar chart. setSleepData stores the Sleep and sums the
 * durations of its items. onDraw scales that total to the view width minus 60 pixels, prints the
 * start and end times, and draws a bar for each type-1 item while skipping over the others. It
 * then lays a translucent background rectangle over them. Until setSleepData runs the total is
 * zero and nothing is drawn.
 */
package com.welrenor.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.welrenor.R;
import com.welrenor.model.Sleep;
import com.welrenor.model.SleepItem;

import java.util.List;

public class SleepDataView extends View {
    private Sleep sleep;
    private String startTime;
    private String endTime;
    private int totalSleepHoure;
    private int totalSleepTime;

    /**
     * s and its item list must be non-null; the total is reset first so repeated calls do not add
     * up, e.g. items 120, 90 and 240 give 450.
     */
    public void setSleepData(Sleep s) {
        this.sleep = s;
        totalSleepTime = 0;
        List<SleepItem> sis = s.getItems();
        for (SleepItem si : sis) {

            totalSleepTime += si.getDuration();
        }
        // Integer division drops the remainder: 450 gives 7.
        totalSleepHoure = totalSleepTime / 60;

    }

    public SleepDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float pixelsPerMinute;

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        try {
            int xWidth = getWidth() - 60;
            super.onDraw(canvas);
            Paint p = new Paint();
            if (totalSleepTime != 0) {
                // Pixels per duration unit: a 600-pixel view gives 540 / 450 = 1.2, so the bars
                // span the 540 pixels.
                pixelsPerMinute = (float) xWidth / totalSleepTime;

                if (sleep == null)
                    return;
                // 设置画笔
                p = new Paint();
                // 设置抗锯齿
                p.setAntiAlias(true);

                p.setTextSize(25);

                // Minutes are printed unpadded, so 23 hours 5 minutes shows as "23:5".
                canvas.drawText(sleep.getStartHour() + ":"
                        + sleep.getStartMin(), 15, getHeight() - 30, p);
                canvas.drawText(sleep.getEndHour() + ":" + sleep.getEndMin(),
                        getWidth() - 90, getHeight() - 30, p);

                p = new Paint();
                p.setColor(getResources().getColor(R.color.sleepdeep));
                float xCount = 0;

                // xCount advances for every item, so each type-1 bar sits at its place in the
                // night: at 1.2 pixels per minute, items (type 2, 120) then (type 1, 90) put the
                // bar from 144 to 252.
                for (SleepItem si : sleep.getItems()) {
                    if (si.getType() == 1) {
                        canvas.drawRect(xCount, 90, (xCount + si.getDuration()
                                * pixelsPerMinute), getHeight() - 56, p);
                        xCount += si.getDuration() * pixelsPerMinute;
                    } else {
                        xCount += si.getDuration() * pixelsPerMinute;
                    }

                }

                // Drawn after the bars, so this alpha-100 rectangle from x 35 to width minus 40
                // tints them.
                p = new Paint();
                p.setColor(getResources().getColor(R.color.sleepbk));
                p.setAlpha(100);
                canvas.drawRect(35, 150, getWidth() - 40, getHeight() - 56, p);
            }
        } catch (Exception e) {
            // Any exception during drawing is printed and the frame stays partly drawn.
            e.printStackTrace();
        }
    }

}
