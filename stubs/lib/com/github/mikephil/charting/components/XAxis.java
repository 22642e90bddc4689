/*
 * Stand-in for MPAndroidChart's XAxis (library not served by any registry).
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
	public enum XAxisPosition {
		TOP, BOTTOM
	}

	private XAxisPosition position = XAxisPosition.TOP;
	private int spaceBetweenLabels;

	public void setPosition(XAxisPosition position) {
		this.position = position;
	}

	public XAxisPosition getPosition() {
		return position;
	}

	/** Space, in characters, kept free between two drawn labels. */
	public void setSpaceBetweenLabels(int spaceCharacters) {
		this.spaceBetweenLabels = spaceCharacters;
	}

	public int getSpaceBetweenLabels() {
		return spaceBetweenLabels;
	}
}
