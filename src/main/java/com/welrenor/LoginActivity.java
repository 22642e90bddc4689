/*
 * Runs the sign-in screen. It fills the name field from the "share_sleephealth" preferences and
 * restores the saved password when the stored isAuto flag is set. When isAuto_zddl is set, it
 * starts a Global_Login at once with the saved values. Whether that prefill and the second name
 * watcher happen depends on the "from" extra of the launching Intent. The login button checks the
 * typed name and password and passes them, with both checkbox states, to Global_Login. The
 * register and forgot-password links open their screens only while a network is available.
 */
package com.welrenor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrenor.util.ActivityStackControlUtil;
import com.welrenor.util.GlobalConts;
import com.welrenor.util.Global_Login;

/**
 * Implements KeyBordStateListener so resizeLayout can call stateChange, which does nothing here.
 */
public class LoginActivity extends Activity implements LinearLayoutView.KeyBordStateListener {

	private EditText loginName;
	private EditText loginPassword;
	private Button loginButton;
	private RelativeLayout rev_title;
	private TextView title;
	private ImageView btn_back;
	private TextView lj_regist;
	private TextView wangjiPassword;
	private CheckBox widget_chk;
	private CheckBox widget_chk_zddl;
	private SharedPreferences preferences;
	private LinearLayoutView resizeLayout;

	/**
	 * The saved name and password are read once in init, and addTextWatch compares the typed name
	 * against loginname.
	 */
	private String loginname = "";
	private String loginPwd = "";

	/**
	 * These are copied from the two checkboxes each time the login button passes validation.
	 */
	private boolean isAuto = false;
	private boolean isAuto_zddl = false;

	/**
	 * RegisterActivity writes loginName and loginPwd under this same preferences name.
	 */
	private static final String PREFERENCES_NAME = "share_sleephealth";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON, LayoutParams.FLAG_KEEP_SCREEN_ON);// 保持屏幕长亮状态
		setContentView(R.layout.activity_login);
		try {
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ActivityStackControlUtil.add(this);// 添加到退出的list中
	}

	private void init() {
		try {
			resizeLayout = (LinearLayoutView) findViewById(R.id.rev_id);
			resizeLayout.setKeyBordStateListener(this);
			resizeLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
				}
			});
			// 初始化控件
			loginName = (EditText) findViewById(R.id.login_name);
			loginPassword = (EditText) findViewById(R.id.login_password);
			lj_regist = (TextView) findViewById(R.id.lj_regist);
			loginButton = (Button) findViewById(R.id.login_button);
			wangjiPassword = (TextView) findViewById(R.id.wangji_password);
			widget_chk = (CheckBox) findViewById(R.id.widget_chk);
			widget_chk_zddl = (CheckBox) findViewById(R.id.widget_chk_zddl);
			rev_title = (RelativeLayout) findViewById(R.id.rev_title);
			btn_back = (ImageView) findViewById(R.id.btn_back);
			btn_back.setVisibility(View.INVISIBLE);
			title = (TextView) findViewById(R.id.title);
			title.setText("登录");

			// 自动登录
			preferences = getSharedPreferences(PREFERENCES_NAME,
					Activity.MODE_PRIVATE);

			loginname = preferences.getString("loginName", "");
			loginPwd = preferences.getString("loginPwd", "");

			// Switches the password hint on every edit: an 18-character name shows the idcard
			// hint, and any other length, such as an 11-digit phone number, shows ed_pwd2.
			loginName.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					String str_name = loginName.getText().toString();
					if (str_name.length() == 18) {
						loginPassword
								.setHint(getResources().getString(R.string.idcard));
					} else {
						loginPassword.setHint(getResources().getString(
								R.string.ed_pwd2));
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					
				}
			});

			// Without a "from" extra, the saved name is filled in and the stored flags drive
			// auto-login and the password box. With one, both fields start empty and neither
			// Global_Login nor UpdateVersion is created here.
			if (!getIntent().hasExtra("from")) {
				loginName.setText(loginname);
				// Auto-login passes true for both flags and the stored values straight to
				// Global_Login, before the password box is filled below.
				if (preferences.getBoolean("isAuto_zddl", false)) {
					new Global_Login(LoginActivity.this, true, true, loginname,
							loginPwd);
					widget_chk_zddl.setChecked(true);
				} else {
					// The update check runs only when auto-login is off and a network is
					// available.
					if (GlobalConts.isNetworkAvailable(this)) {
						new UpdateVersion(LoginActivity.this);
					}
					widget_chk_zddl.setChecked(false);
				}
				if (preferences.getBoolean("isAuto", false)) {
					loginPassword.setText(loginPwd);
					widget_chk.setChecked(true);
				} else {
					widget_chk.setChecked(false);
				}
			}
			lj_regist.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 点击跳转注册另一个Activity
					boolean netWorkState = GlobalConts.isNetworkAvailable(LoginActivity.this);
					if(netWorkState){
						Intent intent = new Intent(LoginActivity.this,
						RegisterActivity.class);
						startActivity(intent);
					}else{
						GlobalConts.showToast(getApplicationContext(), getResources().getString(
								R.string.network_help));
					}
					
				}
			});

			wangjiPassword.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean netWorkState = GlobalConts.isNetworkAvailable(LoginActivity.this);
					if(netWorkState){
						Intent intent = new Intent(LoginActivity.this,
						GetPasswordActivity.class);
						startActivity(intent);
					}else{
						GlobalConts.showToast(getApplicationContext(), getResources().getString(
								R.string.network_help));
					}
				}
			});
			// The restoring watcher is added on a plain launch, or when "from" is anything other
			// than "findpwd" or "login".
			if (getIntent().hasExtra("from")) {
				if (!getIntent().getStringExtra("from").equals("findpwd")&&!getIntent().getStringExtra("from").equals("login")) {
					addTextWatch();
				}
			}else{
				addTextWatch();
			}

			// Any key event on the name field clears the password, and returning false lets the
			// key still reach the field.
			loginName.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					loginPassword.setText("");
					return false;
				}

			});

			// 实现登录按钮的响应事件--登录操作
			loginButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String logName = loginName.getText().toString().trim();
					String logMima = loginPassword.getText().toString().trim();
					// A name is accepted at 18 characters of any content, or at 11 characters that
					// pass isPhoneNumberValid. Anything else, such as a 12-digit number, gets the
					// login_help toast.
					if (logName.length() == 18 || (logName.length() == 11 && GlobalConts.isPhoneNumberValid(logName))) {
						// The password is trimmed first, so one made only of spaces counts as
						// empty.
						if ("".equals(logMima)) {
							GlobalConts
									.showToast(
											getApplicationContext(),
											getResources().getString(
													R.string.login_help_pwd));
						} else {
							if (widget_chk.isChecked()) {
								isAuto = true;
							} else {
								isAuto = false;
							}
							if (widget_chk_zddl.isChecked()) {
								isAuto_zddl = true;
							} else {
								isAuto_zddl = false;
							}

							new Global_Login(LoginActivity.this, isAuto,
									isAuto_zddl, logName, logMima);
						}

					} else {
						GlobalConts.showToast(getApplicationContext(),
								getResources().getString(R.string.login_help));
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds a second name watcher. While the stored isAuto flag is set and the typed name matches
	 * the saved loginname exactly, it puts the saved password back, undoing the clearing done by
	 * the key listener.
	 */
	private void addTextWatch(){
		loginName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Reads the preference on every change rather than the isAuto field, which only
				// the login button sets.
				if (preferences.getBoolean("isAuto", false)) {
					if (loginname.equals(loginName.getText().toString()))
						loginPassword.setText(loginPwd);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	@Override
	public void stateChange(int state) {

	}

}
