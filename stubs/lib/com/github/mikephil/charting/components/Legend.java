/*
 * Stand-in for MPAndroidChart's Legend (library not served by any registry): its settings; the
 * legend is drawn only while enabled.
 */
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public class Legend {
	public enum LegendPosition {
		RIGHT_OF_CHART, RIGHT_OF_CHART_INSIDE, BELOW_CHART_LEFT
	}

	private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
	private boolean enabled = true;
	private Typeface typeface;
	private float yOffset;
	private float yEntrySpace;
	private float textSize = 10f;

	public void setPosition(LegendPosition position) {
		this.position = position;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}

	public void setYOffset(float yOffset) {
		this.yOffset = yOffset;
	}

	public void setYEntrySpace(float space) {
		this.yEntrySpace = space;
	}

	public void setTextSize(float size) {
		this.textSize = size;
	}
}
