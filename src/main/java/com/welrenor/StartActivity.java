/*
 * Splash screen: shows activity_start, then after 3000 ms opens LoginActivity and finishes itself
 * so going back does not return to it.
 */
package com.welrenor;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

public class StartActivity extends Activity {
	private SharedPreferences preferences;
	private String loginname = "";
	private String loginPwd = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_start);

		try {
			preferences = getSharedPreferences("share_sleephealth",
					Activity.MODE_PRIVATE);
			loginname = preferences.getString("loginName", "");
			loginPwd = preferences.getString("loginPwd", "");
			
			Handler handler = new Handler();
			// The Handler is made on the main thread, so StartHandler.run runs there after the
			// delay.
			handler.postDelayed(new StartHandler(), 3000);
		
		} catch (Exception e) {

		}
	}

	class StartHandler implements Runnable {

		@Override
		public void run() {
			// The Intent only takes getApplication() to name the target; startActivity itself is
			// called on this activity.
			startActivity(new Intent(getApplication(), LoginActivity.class));
			StartActivity.this.finish();
		}

	}
}
