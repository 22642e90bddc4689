/*
 * Gives subclasses a title-less window whose layout is set before findViews and addListeners run,
 * so listeners can use found views.
 */
package com.welrenor;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public abstract class BaseActivity extends Activity {
	protected void onCreate(Bundle savedInstanceState, int layoutResID) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉界面标题
		setContentView(layoutResID);
		findViews();
		addListeners();
	}

	public abstract void findViews();

	public abstract void addListeners();
}
