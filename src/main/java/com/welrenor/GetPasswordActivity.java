/*
 * Resets a forgotten password in two server steps. The first requests a code for a phone number.
 * The second submits a new password once the typed code equals the code the server returned. Both
 * requests run through MyAsyncTask: its flag argument selects the GetPost call in the background
 * and the result handler on the UI thread. A successful code request stores the code and starts a
 * one-second Timer whose ticks go through the Handler to show a countdown on the send button. A
 * successful reset opens LoginActivity with from=findpwd and closes this screen.
 */
package com.welrenor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrenor.util.GetPost;
import com.welrenor.util.GlobalConts;
import com.welrenor.util.Global_Login;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPasswordActivity extends Activity{
	
	private ImageView backButton;//返回按钮
	private Button sendYanZhengButton;//发送验证码按钮
	private Button saveButton;//保存按钮
	private EditText telephoneNum;// 手机号
	private EditText yanZhengMa;// 验证码
	private EditText newPassWord;// 新密码
	private EditText reputPassWord;// 再次输入密码
	/**
	 * Empty until a code request succeeds. The save handler rejects empty input first, so nothing
	 * can match it before then.
	 */
	private String validateCode = "";
	/**
	 * Captured when the send button passes validation. The reset request uses this value, not
	 * whatever the phone field holds when save is pressed.
	 */
	private String phoneNum;

	/**
	 * Passed as the second execute argument so MyAsyncTask knows which request to make and how to
	 * handle the reply.
	 */
	private final String flagValidate = "Validate";
	private final String flagResterPassword = "ResterPassword";

	private ProgressDialog prossDialog = null;
	private TextView title;
	private Timer daojishiTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉界面标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_get_password);
		init();
	}
	
	private void init() {
		try{
			title = (TextView) findViewById(R.id.title);
			title.setText(getResources().getString(R.string.find_pwd));
			telephoneNum = (EditText) findViewById(R.id.telephone_num);
			yanZhengMa = (EditText) findViewById(R.id.yanzhengma);
			sendYanZhengButton = (Button) findViewById(R.id.send_yanzhengma);
			newPassWord = (EditText) findViewById(R.id.put_password);
			reputPassWord = (EditText) findViewById(R.id.reput_password);
			saveButton = (Button) findViewById(R.id.registerd_button);
			backButton = (ImageView) findViewById(R.id.btn_back);
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
	
			sendYanZhengButton.setOnClickListener(new OnClickListener() {
	
				@Override
				public void onClick(View arg0) {
					// The button is disabled at once to block repeat taps. It is re-enabled on a
					// bad number, a server failure, a "404" result, or when the countdown ends.
					sendYanZhengButton.setClickable(false);
					// The trimmed number must be exactly 11 characters, and
					// GlobalConts.isPhoneNumberValid is applied to the untrimmed text.
					if (telephoneNum.getText().toString().trim().length() == 0 || 
							telephoneNum.getText().toString().trim().length() != 11
							|| !GlobalConts
									.isPhoneNumberValid(telephoneNum.getText()
											.toString())) {	
						GlobalConts.showToast(getApplicationContext(), getResources().getString(R.string.mobile_help));
						sendYanZhengButton.setClickable(true);
						return;
					}
					phoneNum = telephoneNum.getText().toString().trim();
					// 请求服务器，发送验证码
					loadValidata(phoneNum);// 发送验证码
				}
			});
	
			saveButton.setOnClickListener(new OnClickListener() {
	
				@Override
				public void onClick(View v) {
					String yanString = yanZhengMa.getText().toString().trim();// 用户输入的验证码
					if (yanString.equals("")) {
						GlobalConts.showToast(GetPasswordActivity.this,
								getString(R.string.validatecode_error2));
						return;
					}
					// The typed code is compared locally with the code from the server's reply.
					if (!validateCode.equals(yanString)) {
						GlobalConts.showToast(GetPasswordActivity.this,
								getString(R.string.validatecode_error));
						return;
					}
					String str_newpass = newPassWord.getText().toString();
					if (str_newpass.trim().equals("")) {
						GlobalConts.showToast(GetPasswordActivity.this,
								getString(R.string.password_notnull));
						return;
					}
					// Length is checked on the untrimmed text, but the trimmed text is sent. For
					// example, "abcde " has 6 characters and passes, yet "abcde" (5 characters) is
					// what gets submitted.
					if (str_newpass.length() < 6 || str_newpass.length() > 16) {
						GlobalConts.showToast(GetPasswordActivity.this,
								getString(R.string.password_notnull_1));
						return;
					}
					String rePassword = reputPassWord.getText().toString();
					if (rePassword.trim().equals("")) {
						GlobalConts.showToast(GetPasswordActivity.this,
								getString(R.string.password_notnull2));
						return;
					}
					if (rePassword.length() < 6 || rePassword.length() > 16) {
						GlobalConts.showToast(GetPasswordActivity.this,
								getString(R.string.password_notnull2_1));
						return;
					}
					// Both entries must be identical including spaces, because neither is trimmed
					// here.
					if (!str_newpass.equals(rePassword)) {
						GlobalConts.showToast(GetPasswordActivity.this,
								getString(R.string.passwordvalidate_error));
						return;
					}
	                // Save stays disabled until the reply arrives. The failure and "404" paths
	                // re-enable it.
	                saveButton.setClickable(false);
	                saveButton.setEnabled(false);
	                saveButton.setTextColor(getResources().getColor(R.color.dark_gray));
					// 修改密码
					loadReseterPassword(phoneNum, 
							newPassWord.getText().toString().trim());
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 向服务器发出更改密码的请求
	 * @param phone
	 * @param password
	 */
	private void loadReseterPassword(String phone, String password) {
		// Only the password goes through Global_Login.encodeParam. The phone number is
		// concatenated as is.
		String url = "phone=" + phone + "&password=" + Global_Login.encodeParam(password);
		new MyAsyncTask().execute(url, flagResterPassword);// 修改密码
	}
	
	//倒计时
	private int daojishi = 60;
	/**
	 * Each tick shows the remaining seconds on the send button. The timer decrements before
	 * sending, so the first tick shows 59. Ticks 1 to 60 show 59 down to 0. Tick 61 takes the
	 * count to -1, which cancels the timer, re-enables the button and resets the count to 60.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 1:
				sendYanZhengButton.setClickable(false);
				if(daojishi < 0){
					daojishiTimer.cancel();
					sendYanZhengButton.setClickable(true);
					daojishi = 60;
					sendYanZhengButton.setText(getString(R.string.regist_yzm));
				}else{
					sendYanZhengButton.setText(getString(R.string.regist_yzm)+"("+daojishi+")");
				}
				break;
	        default:
	        	break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * A new Timer is created on every successful code request, with no initial delay and
	 * one-second periods. The counter is decremented on the timer thread and displayed on the
	 * handler's thread.
	 */
	private void getTimer() {
		daojishiTimer = new Timer();
		daojishiTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				daojishi--;
				handler.sendEmptyMessage(1);
			}
		}, 0, 1000);
	}

	/**
	 * 向服务器请求验证码
	 * @param phone
	 */
	private void loadValidata(String phone) {
		// type=2 is sent as a fixed value alongside the phone number.
		String url = "phone=" + phone + "&type=2";
		new MyAsyncTask().execute(url, flagValidate);// 获取验证码
	}
	
	/*
	 * 
	 * 连接服务器返回验证码
	 */
	public String loadValidateResult(String params) {
		// If GetPost throws, the empty string is returned. The JSON parse in
		// validateCodeBindAdapter then fails with a JSONException, which is caught and printed.
		GetPost gp = new GetPost();
		String recode = "";
		try {
			recode = gp.getValidate(params);
		} catch (Exception e) {
		}
		return recode;
	}

	/*
	 * 连接服务器，修改密码
	 * 
	 */
	public String loadReseterPasswordResult(String params) {
		// As with the code request, an exception leaves the empty string.
		// resertPasswordBindAdapter then fails to parse it and prints the JSONException.
		String recode = "";
		GetPost gp = new GetPost();
		try {
			recode = gp.resetPassword(params);
		} catch (Exception e) {
		}
		return recode;// 修改密码
	}
	
	/**
	 * 修改密码返回成功
	 * @param result
	 */
	private void resertPasswordBindAdapter(String result) {
		try {
			JSONObject root = new JSONObject(result);			
			// getBoolean throws a JSONException if "success" is absent or not boolean, so neither
			// branch runs in that case.
			if (!root.getBoolean("success")) {
				saveButton.setClickable(true);
                saveButton.setEnabled(true);
      	        // 0xffffffff is opaque white, undoing the dark gray set when save was pressed.
      	        saveButton.setTextColor(0xffffffff);
				GlobalConts.showToast(this, root.getString("msg"));
			} else {
				GlobalConts.showToast(this, getResources().getString(R.string.reset_pwd));
				Intent intent = new Intent(this,LoginActivity.class);
				intent.putExtra("from", "findpwd");
				startActivity(intent);
				finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 返回验证码，保存并开始倒计时
	 * 
	 */
	private void validateCodeBindAdapter(String result) {
		try {
			JSONObject root = new JSONObject(result);			
			if (!root.getBoolean("success")) {
				GlobalConts.showToast(this, root.getString("msg"));
				sendYanZhengButton.setClickable(true);
			} else {
				GlobalConts.showToast(this,getResources().getString(R.string.yzm_success));
				// The code is kept for the local comparison in the save handler. Then the
				// countdown starts.
				validateCode = root.getString("validateCode");
				getTimer();// 发送验证码成功
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 异步请求
	 * 
	 */
	class MyAsyncTask extends AsyncTask<String, String, String> {
		/**
		 * Set in doInBackground and read in onPostExecute. AsyncTask runs the second only after
		 * the first has returned.
		 */
		private String flag;

		@Override
		protected String doInBackground(String... params) {
			flag = params[1];
			if (flag.equals(flagValidate)) {
				return loadValidateResult(params[0]);
			}
			if (flag.equals(flagResterPassword)) {
				return loadReseterPasswordResult(params[0]);
			}
			// An unrecognised flag yields null. result.equals in onPostExecute then throws, and
			// the catch there prints it.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (prossDialog != null && prossDialog.isShowing()) {
					prossDialog.dismiss();
				}
				// A "404" result is treated as a network failure. It re-enables both buttons and
				// skips the flag-specific handler.
				if (result.equals("404")) {
					GlobalConts.showToast(GetPasswordActivity.this, "网络连接失败，请检查网络设置");
					sendYanZhengButton.setClickable(true);
					saveButton.setClickable(true);
	                saveButton.setEnabled(true);
	      	        saveButton.setTextColor(0xffffffff);
					return;
				}
				if (flag.equals(flagValidate)) {
					validateCodeBindAdapter(result);
				} else if (flag.equals(flagResterPassword)) {
					resertPasswordBindAdapter(result);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops further ticks from posting to a destroyed screen.
		if (daojishiTimer != null) {
			daojishiTimer.cancel();
		}
	}
}
