/*
 * Stand-in for MPAndroidChart's MarkerView (library not served by any registry): a view inflated
 * from a layout that the chart draws above the touched bar.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;

public abstract class MarkerView extends RelativeLayout {

	public MarkerView(Context context, int layoutResource) {
		super(context);
		LayoutInflater.from(context).inflate(layoutResource, this);
	}

	/** Called before drawing with the touched entry. */
	public abstract void refreshContent(Entry e, int dataSetIndex);
}
