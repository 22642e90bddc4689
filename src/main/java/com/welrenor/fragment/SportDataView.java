/*
 * Draws a chart of integer values from a list: a grid, axes, index labels along the bottom, the
 * largest value at top left, a smoothed curve and a translucent fill under it. setData chooses the
 * span from the first nonzero entry to the last nonzero one among the first 24, finds the maximum
 * and registers a touch handler. onDraw spreads that span across the width and stores the computed
 * points in a field. The touch handler reads those points and shows the value of any point tapped
 * within 20 pixels.
 */
package com.welrenor.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.welrenor.R;

import java.util.ArrayList;
import java.util.Collections;

public class SportDataView extends View implements View.OnClickListener {

	private ArrayList<Integer> mdatas;
	private int xWidth;
	private int xWidthInterval;
	int xDatai;
	int maxValue;
	/**
	 * Entries from startTime through the last nonzero one among the first 24; zero when none of
	 * them is nonzero.
	 */
	private int dataCount;
	/**
	 * Index of the first nonzero entry; label i and point i stand for entry startTime + i.
	 */
	private int startTime;
	private Context context;

	public SportDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void setData(ArrayList<Integer> datas) {
		mdatas = datas;
		startTime = 0;
		dataCount = 0;
		for (int i = 0; i < mdatas.size(); i++) {
			if (mdatas.get(i) != 0) {
				startTime = i;
				break;
			}
		}
		// Scans back from index 23, so the list needs at least 24 entries. Example: nonzero only
		// at 6 and 9 gives startTime 6 and dataCount 4.
		for (int i = 23; i >= 0; i--) {
			if (mdatas.get(i) != 0) {
				dataCount = i - startTime + 1;
				System.out.println(dataCount);
				break;
			}
		}
		maxValue = Collections.max(mdatas);
		this.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						int x = (int) event.getX();
						int y = (int) event.getY();
						// points is filled by onDraw; before the first draw it is null and the
						// exception is caught below. Each point within 20 px shows its own toast.
						for (int i = 0; i < points.length; i++) {

							if (distance(points[i].x, points[i].y, x, y) < 20) {
								Toast.makeText(
										context,
										""
												+ mdatas
														.get(startTime +i),
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Returning false leaves the event to the view's other handling, such as the click
				// listener set in onDraw.
				return false;
			}
		});

	}

	Point[] points;

	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		try {

			// A single point would make the divisor on the next spacing line zero, so it is raised
			// to 2; a point at the last hour pairs with the hour before it.
			if (dataCount - 1 == 0) {
				dataCount += 1;
				startTime = Math.min(startTime, mdatas.size() - 2);
			}
			xWidth = getWidth() - 60;// 绘制坐标系大小
			// Integer spacing. Example: width 660 gives xWidth 600, and 5 points give an interval
			// of 150, so the last point lands at x 630.
			xWidthInterval = (xWidth) / (dataCount - 1);
			int i;
			int maxData = Collections.max(mdatas);
			// Keeps the division on the next line from dividing by zero when every value is zero.
			if (maxData == 0)
				maxData += 1;
			xDatai = getHeight() - 85 / maxData;
			Paint paintBkw = new Paint();
			paintBkw.setColor(getResources().getColor(R.color.sleepbkw));
			int xStart = 60;

			// Vertical grid lines every 30 px from x 60; the do-while draws at least one.
			do {
				System.out.println("");
				canvas.drawLine(xStart, 30, xStart, this.getHeight() - 55,
						paintBkw);
				xStart += 30;
			} while (xStart <= xWidth + 2);
			System.out.println("a");
			int yStart = this.getHeight() - 55 - 30;
			// Horizontal grid lines every 30 px, upward from 30 px above the baseline.
			do {
				canvas.drawLine(30, yStart, this.getWidth() - 30, yStart,
						paintBkw);
				yStart -= 30;
			} while (yStart >= 28);
			// 画坐标系
			Paint paint = new Paint();
			// 左侧竖线
			canvas.drawLine(30, 30, 30, this.getHeight() - 55, paint);
			// 坐标系线
			canvas.drawLine(30, this.getHeight() - 55, this.getWidth() - 30,
					this.getHeight() - 55, paint);
			// 坐标系标注
			Paint paintText = new Paint();
			paintText.setTextSize(25f);
			paintText.setAntiAlias(true);
			// 绘制x坐标
			int xCount = 30;
			for (i = 0; i < dataCount; i++) {
				canvas.drawText(i + startTime + "", xCount,
						this.getHeight() - 30, paintText);
				xCount += xWidthInterval;
			}
			canvas.drawText("" + maxValue, 30, 30, paintText);

			points = getPoints();
			if (points.length == 0) {
				return;
			}
			Paint paintq = new Paint();
			// 绘制曲线
			paintq.setAntiAlias(true);
			paintq.setColor(getResources().getColor(R.color.sport_data_line));
			paintq.setStyle(Paint.Style.STROKE);
			paintq.setStrokeWidth(3);
			Point startp = new Point();
			Point endp = new Point();
			// Each segment is a cubic Bezier with both control points at the horizontal midpoint,
			// at the start and end heights, so the curve is level at every point. Example:
			// (30,200) to (180,100) uses (105,200) and (105,100).
			for (i = 0; i < points.length - 1; i++) {
				startp = points[i];
				endp = points[i + 1];
				int wt = (startp.x + endp.x) / 2;
				Point p3 = new Point();
				Point p4 = new Point();
				p3.y = startp.y;
				p3.x = wt;
				p4.y = endp.y;
				p4.x = wt;
				Path path = new Path();
				path.moveTo(startp.x, startp.y);
				path.cubicTo(p3.x, p3.y, p4.x, p4.y, endp.x, endp.y);
				canvas.drawPath(path, paintq);
			}
			// 绘制背景
			Paint paintBk = new Paint();
			paintBk.setColor(getResources().getColor(R.color.sport_bk_color));
			paintBk.setAlpha(50);

			// Outline runs from the baseline origin up to the first point, which also has x 30,
			// along the same curves, then down to the baseline at the chart's right end.
			Path pathBk = new Path();
			pathBk.moveTo(30, this.getHeight() - 55);
			pathBk.lineTo(points[0].x, points[0].y);
			for (i = 0; i < points.length - 1; i++) {
				startp = points[i];
				endp = points[i + 1];
				int wt = (startp.x + endp.x) / 2;
				Point p3 = new Point();
				Point p4 = new Point();
				p3.y = startp.y;
				p3.x = wt;
				p4.y = endp.y;
				p4.x = wt;
				pathBk.cubicTo(p3.x, p3.y, p4.x, p4.y, endp.x, endp.y);
			}
			pathBk.lineTo(xWidth + 30, this.getHeight() - 55);
			pathBk.close(); // 封闭
			canvas.drawPath(pathBk, paintBk);
			// onClick is empty; the listener only makes the view clickable.
			this.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 计算曲线的坐标点集合

	private Point[] getPoints() {

		Point[] points = new Point[dataCount];
		int ixCount = 30;
		int i;
		for (i = 0; i <= dataCount - 1; i++) {
			int idata = mdatas.get(startTime + i);
			// Scales so maxValue reaches height-84 px; after the flip below, the maximum sits at y
			// 29 and zero sits on the baseline. Example: height 400, max 10, value 5 gives ph 158
			// and y 187.
			double yHeight = (this.getHeight() - 84) / (double) maxValue;
			int ph = (int) (idata * yHeight);
			points[i] = new Point(ixCount, ph);
			ixCount += xWidthInterval;
		}
		for (i = 0; i < points.length; i++) {
			// Screen y grows downward, so each height is measured up from the baseline at
			// height-55.
			points[i].y = this.getHeight() - 55 - points[i].y;
		}
		return points;

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Euclidean distance, used for the tap radius.
	 */
	public static double distance(double x1, double y1, double x2, double y2) {
		return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}

}
