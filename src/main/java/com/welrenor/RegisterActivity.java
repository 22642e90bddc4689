/*
 * Registers an account for a phone number in three server calls and then signs the user in. The
 * send-code button checks the number and sends a code request through MyAsyncTask with
 * flagValidate. On success the returned validateCode is kept, and a 60-second countdown runs from
 * a Timer through the Handler. The register button compares the typed code with that stored value
 * locally, checks both passwords and sends flagRegister. A successful reply triggers loadataLogin,
 * whose result BindAdapter copies into the Location application object and the "share_sleephealth"
 * preferences before opening InformationChange. Buttons are disabled while a request runs and
 * re-enabled when it fails.
 */
package com.welrenor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrenor.userinfo.InformationChange;
import com.welrenor.util.ActivityStackControlUtil;
import com.welrenor.util.GetPost;
import com.welrenor.util.GlobalConts;
import com.welrenor.util.Global_Login;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends Activity {
	private EditText telephoneNumText;// 电话号码输入框
	private EditText yanZhengMa;// 验证码输入框
	private Button sendYanZhengButton;// 发送验证码按钮
	private ImageView btn_back;
	private EditText passWordText;// 第一次密码输入框
	private EditText reputPassWord;// 确认密码输入框
	private Button registerButton;// 注册功能按钮
	private TextView havedAccount;// 已有账号
	private TextView wanjiPassWord;// 忘记密码
	private RelativeLayout rev_id;
	private TextView title;
	/**
	 * Stays empty until a code request succeeds, so until then every non-empty typed code fails
	 * the comparison in the register click.
	 */
	private String validateCode = "";
	/**
	 * These two strings, passed as the second argument to MyAsyncTask, choose both the request and
	 * the handler for its result.
	 */
	private final String flagValidate = "Validate";
	private final String flagRegister = "Register";
	/**
	 * Only MyAsyncTaskLogin.onPreExecute assigns it, and MyAsyncTask dismisses it only if it
	 * exists and is showing.
	 */
	private ProgressDialog prossDialog = null;// 加载数据进度条
	/**
	 * telephoneString and password are set by the register click and read later by
	 * registerBindAdapter, BindAdapter and saveID, after the async calls return.
	 */
	private String telephoneString = "";
	private String password = "";
	/**
	 * Seconds left before another code can be sent. The timer thread decrements it, and the
	 * Handler shows it and resets it to 60.
	 */
	private int daojishi = 60;
	/**
	 * The number the code was actually sent to; registration uses it even if the field is edited
	 * afterwards.
	 */
	private String telephoneNum;//手机号
	private Timer daojishiTimer;
	private static final String PREFERENCES_NAME = "share_sleephealth";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON, LayoutParams.FLAG_KEEP_SCREEN_ON);// 保持屏幕长亮状态
		setContentView(R.layout.activity_register);
		try {
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ActivityStackControlUtil.add(this);
	}

	public void init() {
		btn_back=(ImageView) findViewById(R.id.btn_back);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.regist));
		telephoneNumText = (EditText) findViewById(R.id.telephone_num);
		yanZhengMa = (EditText) findViewById(R.id.yanzhengma);
		sendYanZhengButton = (Button) findViewById(R.id.send_yanzhengma);
		passWordText = (EditText) findViewById(R.id.put_password);
		reputPassWord = (EditText) findViewById(R.id.reput_password);
		registerButton = (Button) findViewById(R.id.registerd_button);
		havedAccount = (TextView) findViewById(R.id.haved_account);
		wanjiPassWord = (TextView) findViewById(R.id.wangji_mima);
		rev_id = (RelativeLayout) findViewById(R.id.rev_id);
		rev_id.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
			}
		});
		sendYanZhengButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button is made unclickable before checking, so a second tap cannot start a
				// second request. It becomes clickable again on bad input, on a failed reply, or
				// when the countdown ends.
				sendYanZhengButton.setClickable(false);
				// The number must trim to exactly 11 characters and pass isPhoneNumberValid,
				// otherwise the mobile_help toast is shown.
				if (telephoneNumText.getText().toString().trim().length() == 0
						|| telephoneNumText.getText().toString().trim()
								.length() != 11||!GlobalConts.isPhoneNumberValid(telephoneNumText.getText().toString())) {
					GlobalConts
							.showToast(getApplicationContext(),
									getResources()
											.getString(R.string.mobile_help));
					sendYanZhengButton.setClickable(true);
				} else {
					telephoneNum=telephoneNumText.getText().toString().trim();
					loadValidata(telephoneNum);
				}
				
			}
		});
		havedAccount.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterActivity.this,
						LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		wanjiPassWord.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterActivity.this,
						GetPasswordActivity.class);
				startActivity(intent);
			}
		});
		
		registerButton.setOnClickListener(new OnClickListener() {

			@SuppressLint("HandlerLeak")
			@Override
			public void onClick(View v) {
				 telephoneString = telephoneNumText.getText()
						.toString().trim();// 电话号码
				 String yanString = yanZhengMa.getText().toString()
							.trim();// 验证码
				 password = passWordText.getText().toString()
						.trim();// 密码
				 String rePassword = reputPassWord.getText().toString() .trim();// 重复密码
				 
				// The checks run in order and only the first failure is shown. For example, a
				// matching code with the password "abc12" (5 characters) stops at
				// password_notnull_1, since both passwords must be 6 to 16 characters long and
				// equal.
				if (yanString.equals("")) {
					GlobalConts.showToast(RegisterActivity.this, getString(R.string.validatecode_error2));
				} else if (!validateCode.equals(yanString)) {
					GlobalConts.showToast(RegisterActivity.this, getString(R.string.validatecode_error));
				} else if (password.equals("")) {
					GlobalConts.showToast(RegisterActivity.this, getString(R.string.password_notnull));
				}else if(password.length()<6||password.length()>16){
					GlobalConts.showToast(RegisterActivity.this, getString(R.string.password_notnull_1));
				}else if (rePassword.equals("")) {
					GlobalConts.showToast(RegisterActivity.this, getString(R.string.password_notnull2));
				}else if(rePassword.length()<6||rePassword.length()>16){
					GlobalConts.showToast(RegisterActivity.this, getString(R.string.password_notnull2_1));
				}else if (!password.equals(rePassword)) {
					GlobalConts.showToast(RegisterActivity.this, getString(R.string.passwordvalidate_error));
				} else {
					// The button stays disabled and gray until a "404" or an unsuccessful register
					// reply turns it back on.
					registerButton.setClickable(false);
					registerButton.setEnabled(false);
					registerButton.setTextColor(getResources().getColor(R.color.dark_gray));
					telephoneString = telephoneNum;// 登录和保存用收到验证码的号码
					loadRegister(telephoneNum, password);
				}
			}
		});
	}

	/**
	 * Schedules a tick every 1000 ms, starting at once. The Timer thread may not touch views, so
	 * each tick only decrements daojishi and posts message 1. Starting from 60, the label reads
	 * 59, 58 … 0, and the tick that reaches -1 stops the timer.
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
	 * Created as a field while the activity is built on the main thread, so handleMessage runs
	 * there and may update the button.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				sendYanZhengButton.setClickable(false);
				// Below zero the timer is cancelled and the counter reset to 60, so the next
				// successful code request counts down from the start again.
				if (daojishi < 0) {
					daojishiTimer.cancel();
					sendYanZhengButton.setClickable(true);
					daojishi = 60;
					sendYanZhengButton.setText(getString(R.string.regist_yzm));
				} else {
					sendYanZhengButton.setText(getString(R.string.regist_yzm)
							+ "(" + daojishi + ")");
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	// 获取验证码
	private void loadValidata(String phone) {
		String RegisterStr = "phone=" + phone + "&type=" + "1";
		new MyAsyncTask().execute(RegisterStr, flagValidate);
	}

	// 注册
	private void loadRegister(String phone, String password) {
		// Only the password goes through Global_Login.encodeParam; the phone number is inserted as
		// it is.
		String RegisterStr = "phone=" + phone + "&password=" + Global_Login.encodeParam(password);
		new MyAsyncTask().execute(RegisterStr, flagRegister);
	}

	/**
	 * Runs one of the two GetPost calls off the main thread. params[0] is the query and params[1]
	 * the flag, which is kept in a field so onPostExecute can route the reply.
	 */
	class MyAsyncTask extends AsyncTask<String, String, String> {

		private String flag;

		@Override
		protected String doInBackground(String... params) {
			flag = params[1];
			if (flag.equals(flagRegister)) {
				return loadRegister(params[0]);
			} else if (flag.equals(flagValidate)) {
				return loadValidateResult(params[0]);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (prossDialog != null && prossDialog.isShowing()) {
					prossDialog.dismiss();
				}
				// A result of "404" is treated as a connection failure: the toast is shown and
				// both buttons are made usable again.
				if (result.equals("404")) {
					GlobalConts.showToast(RegisterActivity.this, "网络连接失败，请检查网络设置");
					sendYanZhengButton.setClickable(true);
					registerButton.setClickable(true);
					registerButton.setEnabled(true);
					registerButton.setTextColor(Color.WHITE);
				} else {
					if (flag.equals(flagValidate)) {
						validateCodeBindAdapter(result);
					} else if (flag.equals(flagRegister)) {
						registerBindAdapter(result);
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Called on the background thread. Any exception is dropped and an empty string returned
	 * instead, as in loadValidateResult and loadResult.
	 */
	public String loadRegister(String params) {
		GetPost gp = new GetPost();
		String recode = "";
		try {
			recode = gp.register(params);
		} catch (Exception e) {

		}
		return recode;
	}

	public String loadValidateResult(String params) {
		GetPost gp = new GetPost();
		String recode = "";
		try {
			recode = gp.getValidate(params);
		} catch (Exception e) {
		}
		return recode;
	}

	/**
	 * 验证码绑定
	 * 
	 * @param result
	 */
	private void validateCodeBindAdapter(String result) {
		JSONObject root;
		try {
			root = new JSONObject(result);
			// On success the code is stored for the local check and the countdown starts, keeping
			// the send button locked. Otherwise the server's msg is shown and the button is
			// unlocked at once.
			if (root.getBoolean("success")) {
				GlobalConts.showToast(this, getResources().getString(R.string.yzm_success));
				validateCode = root.getString("validateCode");
				getTimer();
			} else {
				GlobalConts.showToast(this, root.getString("msg"));
				sendYanZhengButton.setClickable(true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 注册绑定
	 * 
	 * @param result
	 */
	private void registerBindAdapter(String result) {
		JSONObject root;
		try {
			root = new JSONObject(result);
			// A successful registration logs in straight away with the same number and password
			// the user entered.
			if (root.getBoolean("success")) {
				GlobalConts.showToast(RegisterActivity.this, "注册成功");
				loadataLogin(telephoneString, password);
			} else {
				GlobalConts.showToast(RegisterActivity.this, root.getString("msg"));
				registerButton.setClickable(true);
				registerButton.setEnabled(true);
				registerButton.setTextColor(Color.WHITE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 加载登录数据
	 * 
	 * @param logName
	 *            用户名
	 * @param logMima
	 *            密码
	 */
	public void loadataLogin(String logName, String logMima) {
		String hashParams = "username=" + logName + "&password=" + Global_Login.encodeParam(logMima) + "&proRemark=0";
		new MyAsyncTaskLogin().execute(hashParams);
	}

	/**
	 * Shows the progress dialog in onPreExecute and dismisses it when the login reply arrives.
	 */
	class MyAsyncTaskLogin extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			return loadResult(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (prossDialog.isShowing() || prossDialog != null) {
				prossDialog.dismiss();
			}
			try {
				// On "404" only a toast is shown, and the register button stays disabled.
				if (result.equals("404")) {
					GlobalConts.showToast(RegisterActivity.this, getResources().getString(R.string.conn));
				} else {
					BindAdapter(result);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			prossDialog = GlobalConts.showProgress(RegisterActivity.this, "系统正在登录中...");
		}
	}

	public String loadResult(String params) {
		GetPost gp = new GetPost();
		String recode = "";
		try {
		    recode = gp.login(params);
		} catch (Exception e) {
	}
		return recode;
	}

	/**
	 * 绑定数据适配器
	 */
	private void BindAdapter(String result) throws JSONException {
		JSONObject root = new JSONObject(result);
		// User details come from the first object of the "infor" array, where userid and headIcon
		// are required. A missing key throws JSONException to onPostExecute, which prints it.
		if (root.getBoolean("success")) {
			JSONArray json_arr = root.getJSONArray("infor");
			// 得到其他信息存在公有的里面
			Location loc = (Location) getApplication();
			loc.setPwd(password);
			loc.setLoginname(telephoneString);
			loc.setUserid(json_arr.getJSONObject(0).getString("userid"));
			String name = "";
			// When the reply text has no "name", an empty user name is set and saved.
			if (result.contains("name")) {
				name = json_arr.getJSONObject(0).getString("name");
				loc.setUsername(name);
			} else {
				loc.setUsername("");
			}
			loc.setPhoto_img(json_arr.getJSONObject(0).getString("headIcon"));

			if (result.contains("user_id")) {
				root.getString("user_id");
			}
			// The same values are written to preferences so LoginActivity can prefill the name and
			// password next time.
			saveID(telephoneString, password, name,
					json_arr.getJSONObject(0).getString("userid"), json_arr
							.getJSONObject(0).getString("headIcon"));
			// 跳转到个人信息填写界面
			Intent intent = new Intent();
			intent.setClass(this, InformationChange.class);
			// InformationChange receives "from" set to "regist", and finish() keeps this screen
			// off the back stack.
			intent.putExtra("from", "regist");
			startActivity(intent);
			finish();
		} else {
			if (result.contains("msg")) {
				GlobalConts.showToast(RegisterActivity.this,
						root.getString("msg"));
			} else {
				GlobalConts.showToast(getApplicationContext(),
						getResources().getString(R.string.login_failed));
			}
		}
	}

	// 保存用户信息
	private void saveID(String name_value, String pwd_value,
			String username_value, String userID_value, String headIcon) {
		// 获得实例对象
		SharedPreferences preferences = getSharedPreferences(PREFERENCES_NAME,
				Activity.MODE_PRIVATE);
		// commit writes synchronously, so the values are stored before BindAdapter starts
		// InformationChange.
		Editor myEditor = preferences.edit();
		myEditor.putString("loginName", name_value); // loginName登录名
		myEditor.putString("loginPwd", pwd_value);
		myEditor.putString("username", username_value);
		myEditor.putString("userid", userID_value);
		myEditor.putString("headIcon", headIcon);
		// 提交所有存入的数据
		myEditor.commit();
	}
	/**
	 * Cancelling the timer stops ticks from posting to the Handler once the screen is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (daojishiTimer != null) {
			daojishiTimer.cancel();
		}
		ActivityStackControlUtil.remove(this);
	}

}
