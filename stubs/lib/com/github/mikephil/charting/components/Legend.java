/*
 * Stand-in for MPAndroidChart's Legend (library not served by any registry): takes the settings
 * Trend gives it; BarChart draws no legend.
 */
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public class Legend {
	public enum LegendPosition {
		RIGHT_OF_CHART, RIGHT_OF_CHART_INSIDE, BELOW_CHART_LEFT
	}

	public void setPosition(LegendPosition position) {
	}

	public void setEnabled(boolean enabled) {
	}

	public void setTypeface(Typeface typeface) {
	}

	public void setYOffset(float yOffset) {
	}

	public void setYEntrySpace(float space) {
	}

	public void setTextSize(float size) {
	}
}
