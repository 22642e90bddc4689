/*
 * Stand-in for MPAndroidChart's BarEntry (library not served by any registry): one bar's value.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
	public BarEntry(float val, int xIndex) {
		super(val, xIndex);
	}
}
