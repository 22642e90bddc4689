/*
 * A plain CheckBox subclass, inflatable from layout XML through its single attribute-taking
 * constructor.
 */
package com.welrenor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 开关按钮，勾选即为开
 */
public class CheckSwitchButton extends CheckBox {

	public CheckSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
