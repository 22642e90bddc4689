/*
 * Pages shrink and fade as they leave the centre; pages more than one width away are hidden.
 */
package com.welrenor;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 翻页效果：离开中间的页面缩小并变淡
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
	private static final float MIN_SCALE = 0.85f;
	private static final float MIN_ALPHA = 0.5f;

	@Override
	public void transformPage(View page, float position) {
		if (position < -1 || position > 1) {
			page.setAlpha(0);
			return;
		}
		float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
		page.setScaleX(scale);
		page.setScaleY(scale);
		// Alpha follows scale linearly: position 0.1 gives scale 0.9 and alpha about 0.67, and
		// from 0.15 on both stay at their minimums.
		page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
	}
}
