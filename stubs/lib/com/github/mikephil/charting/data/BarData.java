/*
 * Stand-in for MPAndroidChart's BarData (library not served by any registry): x labels and the
 * data sets drawn side by side in each group.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData {
	private final List<String> xVals;
	private final List<BarDataSet> dataSets;
	private float groupSpace;
	private boolean drawValues = true;

	public BarData(List<String> xVals, List<BarDataSet> dataSets) {
		this.xVals = xVals;
		this.dataSets = dataSets;
	}

	/** Space between groups, in percent of one bar's width. */
	public void setGroupSpace(float percent) {
		this.groupSpace = percent;
	}

	public void setDrawValues(boolean enabled) {
		this.drawValues = enabled;
	}

	public List<String> getXVals() {
		return xVals;
	}

	public int getDataSetCount() {
		return dataSets.size();
	}

	public float getGroupSpace() {
		return groupSpace;
	}

	public boolean isDrawValuesEnabled() {
		return drawValues;
	}

	public List<BarEntry> getEntries(int dataSet) {
		return dataSets.get(dataSet).entries;
	}

	public int getColor(int dataSet) {
		return dataSets.get(dataSet).color;
	}
}
