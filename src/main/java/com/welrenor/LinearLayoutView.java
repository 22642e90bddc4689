/*
 * A LinearLayout that reports changes in its own height to one listener: a shrink is reported as
 * KEYBORAD_SHOW and a growth as KEYBORAD_HIDE.
 */
package com.welrenor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 能感知软键盘弹出和收起的LinearLayout：高度变小为弹出，恢复为收起
 */
public class LinearLayoutView extends LinearLayout {
	public static final int KEYBORAD_HIDE = 0;
	public static final int KEYBORAD_SHOW = 1;

	private KeyBordStateListener keyBordStateListener;

	public LinearLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setKeyBordStateListener(KeyBordStateListener listener) {
		this.keyBordStateListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// oldh is 0 on the first layout, so the initial sizing is not reported; width-only changes
		// are ignored too.
		if (keyBordStateListener != null && oldh != 0 && h != oldh) {
			keyBordStateListener.stateChange(h < oldh ? KEYBORAD_SHOW : KEYBORAD_HIDE);
		}
	}

	public interface KeyBordStateListener {
		void stateChange(int state);
	}
}
