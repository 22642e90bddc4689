/*
 * Formats Y-axis values as percentages with thousands grouping and exactly one decimal; for
 * example, 1234.56 becomes "1,234.6 %". The YAxis argument is ignored.
 */
package com.welrenor.menus;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * Custom Formatter
 *
 */
public class MyYAxisValueFormatter implements YAxisValueFormatter {

	private DecimalFormat mFormat;

	public MyYAxisValueFormatter() {
		mFormat = new DecimalFormat("###,###,###,##0.0"); // use one decimal
	}

	@Override
	public String getFormattedValue(float value, YAxis yAxis) {
		return mFormat.format(value) + " %"; // append a percent sign
	}
}
