/*
 * Stand-in for MPAndroidChart's BarChart (library not served by any registry): draws the grouped
 * bars of its BarData from 0 up to the largest value (at least 100), the left axis labels through
 * its formatter, the x labels, and the marker view above a touched bar.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Draws the grouped bars of its BarData from the bottom axis up, scaled to maxValue; a touch-down
 * picks the group and data set under the finger, which onDraw then marks with the marker view, and
 * animateY grows the bars through phaseY.
 */
public class BarChart extends View {
	private static final int LABEL_ROWS = 5;
	private final YAxis axisLeft = new YAxis();
	private final YAxis axisRight = new YAxis();
	private final XAxis xAxis = new XAxis();
	private final Legend legend = new Legend();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private BarData data;
	private MarkerView markerView;
	private String description = "";
	private boolean drawBarShadow;
	private boolean drawGridBackground = true;
	private float phaseY = 1f;
	private int touchedGroup = -1;
	private int touchedSet = -1;

	public BarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(12 * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Empty here, so pinch zoom never exists, unlike MPAndroidChart, where enabling it lets both
	 * axes be zoomed by pinching.
	 */
	public void setPinchZoom(boolean enabled) {
	}

	public void setDrawBarShadow(boolean enabled) {
		this.drawBarShadow = enabled;
	}

	public void setDrawGridBackground(boolean enabled) {
		this.drawGridBackground = enabled;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setMarkerView(MarkerView markerView) {
		this.markerView = markerView;
	}

	public YAxis getAxisLeft() {
		return axisLeft;
	}

	public YAxis getAxisRight() {
		return axisRight;
	}

	public XAxis getXAxis() {
		return xAxis;
	}

	public Legend getLegend() {
		return legend;
	}

	public void setData(BarData data) {
		this.data = data;
		touchedGroup = -1;
	}

	/** Grows the bars from the bottom over the given time. */
	public void animateY(int durationMillis) {
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(durationMillis);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				phaseY = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
	}

	/**
	 * The top of the scale is never below 100, unlike MPAndroidChart, which fits the left axis to
	 * the data.
	 */
	private float maxValue() {
		float max = 100f;
		for (int s = 0; s < data.getDataSetCount(); s++) {
			for (BarEntry e : data.getEntries(s)) {
				max = Math.max(max, e.getVal());
			}
		}
		return max;
	}

	private float left() {
		return axisLeft.isEnabled() ? paint.measureText(axisLeft.getFormattedLabel(maxValue())) + 12 : 8;
	}

	private float bottom() {
		return getHeight() - paint.getTextSize() - 12;
	}

	private float groupWidth() {
		return (getWidth() - left() - 8) / Math.max(1, data.getXVals().size());
	}

	private float barWidth() {
		int sets = data.getDataSetCount();
		return groupWidth() / (sets + data.getGroupSpace() / 100f);
	}

	/**
	 * Neither the right axis nor the legend is drawn, unlike MPAndroidChart, which draws both when
	 * enabled, as they are by default.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (data == null) {
			paint.setColor(Color.GRAY);
			canvas.drawText("No chart data available.", 8, getHeight() / 2f, paint);
			return;
		}
		float max = maxValue();
		float top = paint.getTextSize();
		float left = left();
		float bottom = bottom();
		float scale = (bottom - top) / max;
		if (drawGridBackground) {
			paint.setColor(0xfff0f0f0);
			canvas.drawRect(left, top, getWidth() - 8, bottom, paint);
		}
		paint.setColor(Color.DKGRAY);
		for (int i = 0; i <= LABEL_ROWS && axisLeft.isEnabled(); i++) {
			float value = max * i / LABEL_ROWS;
			float y = bottom - value * scale;
			canvas.drawText(axisLeft.getFormattedLabel(value), 4, y + paint.getTextSize() / 3, paint);
			if (axisLeft.isDrawGridLinesEnabled()) {
				canvas.drawLine(left, y, getWidth() - 8, y, paint);
			}
		}
		canvas.drawLine(left, bottom, getWidth() - 8, bottom, paint);
		float groupWidth = groupWidth();
		float barWidth = barWidth();
		float start = left + (groupWidth - barWidth * data.getDataSetCount()) / 2;
		float labelWidth = 0;
		for (String label : data.getXVals()) {
			labelWidth = Math.max(labelWidth, paint.measureText(label));
		}
		// as many groups per drawn label as the label and the space after it need
		int step = Math.max(1, (int) Math.ceil((labelWidth + xAxis.getSpaceBetweenLabels() * paint.measureText("x"))
				/ groupWidth));
		for (int g = 0; g < data.getXVals().size(); g++) {
			float x = left + g * groupWidth;
			if (g % step == 0) {
				String label = data.getXVals().get(g);
				float labelY = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? getHeight() - 6 : top - 4;
				paint.setColor(Color.DKGRAY);
				canvas.drawText(label, x + (groupWidth - paint.measureText(label)) / 2, labelY, paint);
			}
			for (int s = 0; s < data.getDataSetCount(); s++) {
				float barLeft = start + g * groupWidth + s * barWidth;
				if (drawBarShadow) {
					paint.setColor(0x22000000);
					canvas.drawRect(barLeft, top, barLeft + barWidth, bottom, paint);
				}
				float value = valueAt(s, g);
				paint.setColor(data.getColor(s));
				canvas.drawRect(barLeft, bottom - value * scale * phaseY, barLeft + barWidth, bottom, paint);
				if (data.isDrawValuesEnabled()) {
					canvas.drawText(String.valueOf((int) value), barLeft, bottom - value * scale - 4, paint);
				}
			}
		}
		paint.setColor(Color.GRAY);
		canvas.drawText(description, getWidth() - 8 - paint.measureText(description), top, paint);
		if (markerView != null && touchedGroup >= 0) {
			drawMarker(canvas, start + touchedGroup * groupWidth + (touchedSet + 0.5f) * barWidth,
					bottom - valueAt(touchedSet, touchedGroup) * scale);
		}
	}

	private float valueAt(int dataSet, int xIndex) {
		for (BarEntry e : data.getEntries(dataSet)) {
			if (e.getXIndex() == xIndex) {
				return e.getVal();
			}
		}
		return 0f;
	}

	private void drawMarker(Canvas canvas, float x, float y) {
		BarEntry entry = null;
		for (BarEntry e : data.getEntries(touchedSet)) {
			if (e.getXIndex() == touchedGroup) {
				entry = e;
			}
		}
		if (entry == null) {
			return;
		}
		markerView.refreshContent(entry, touchedSet);
		markerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
		canvas.save();
		canvas.translate(x - markerView.getWidth() / 2f, Math.max(0, y - markerView.getHeight()));
		markerView.draw(canvas);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (data == null || event.getAction() != MotionEvent.ACTION_DOWN) {
			return data != null;
		}
		float groupWidth = groupWidth();
		float barWidth = barWidth();
		float start = left() + (groupWidth - barWidth * data.getDataSetCount()) / 2;
		int group = (int) ((event.getX() - left()) / groupWidth);
		int set = (int) Math.floor((event.getX() - start - group * groupWidth) / barWidth);
		boolean hit = event.getX() >= left() && group < data.getXVals().size() && set >= 0
				&& set < data.getDataSetCount();
		touchedGroup = hit ? group : -1;
		touchedSet = hit ? set : -1;
		invalidate();
		return true;
	}
}
