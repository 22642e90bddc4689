/*
 * Stand-in for MPAndroidChart's BarDataSet (library not served by any registry): bars of one colour.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet {
	final List<BarEntry> entries;
	int color = 0xff888888;

	public BarDataSet(List<BarEntry> entries, String label) {
		this.entries = entries;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
