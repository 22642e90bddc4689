/*
 * Chart marker that shows the touched entry's value as a percentage in the tvContent text.
 */
package com.welrenor.menus;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.welrenor.R;

/**
 * 点击柱子时显示该柱的完成度
 */
public class MyMarkerView extends MarkerView {

	private TextView tvContent;

	public MyMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
		tvContent = (TextView) findViewById(R.id.tvContent);
	}

	@Override
	public void refreshContent(Entry e, int dataSetIndex) {
		// The cast drops the fraction, so 87.6 shows as 87%.
		tvContent.setText((int) e.getVal() + "%");
	}
}
