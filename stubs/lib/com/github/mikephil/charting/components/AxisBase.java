/*
 * Stand-in for MPAndroidChart's axis base (library not served by any registry).
 */
package com.github.mikephil.charting.components;

public class AxisBase {
	boolean enabled = true;
	boolean drawGridLines = true;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setDrawGridLines(boolean enabled) {
		this.drawGridLines = enabled;
	}

	public boolean isDrawGridLinesEnabled() {
		return drawGridLines;
	}
}
