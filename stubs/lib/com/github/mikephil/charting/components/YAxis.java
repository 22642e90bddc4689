/*
 * Stand-in for MPAndroidChart's YAxis (library not served by any registry): labels go through the
 * value formatter.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis extends AxisBase {
	private YAxisValueFormatter formatter;

	public void setValueFormatter(YAxisValueFormatter formatter) {
		this.formatter = formatter;
	}

	public String getFormattedLabel(float value) {
		return formatter == null ? String.valueOf((int) value) : formatter.getFormattedValue(value, this);
	}
}
