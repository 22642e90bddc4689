/*
 * Logs a user in against the server and, on success, copies the returned profile into the
 * application object and the "share_sleephealth" preferences, then opens MainActivity. The
 * five-argument constructor reads stored credentials and calls toLogin, which checks the network
 * and lets loadata build a form-encoded query. MyAsyncTask shows a progress dialog, runs
 * GetPost.login off the UI thread and hands the reply to BindAdapter. initData, saveID, clearID
 * and saveIsAuto all share that one preferences file. The no-argument constructor leaves activity
 * null, so toLogin and clearID need an instance made by the other constructor.
 */
package com.welrenor.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.welrenor.Location;
import com.welrenor.MainActivity;
import com.welrenor.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 登录并保存登录信息
 */
public class Global_Login {
	private Activity activity;
	private ProgressDialog prossDialog = null;
	private SharedPreferences preferences;
	private static final String PREFERENCES_NAME = "share_sleephealth";
	private String loginname = "";
	private String loginPwd = "";
	private String str_loginname = "";
	private boolean isAuto = false;
	private boolean isAuto_zddl=false;
	
	public Global_Login() {
		
	};
	/**
	 * Login starts as soon as the object is built; str_loginname, not a server value, is what
	 * later gets stored as the login name.
	 */
	public Global_Login(final Activity activity,boolean isAuto,boolean isAuto_zddl,String str_loginname,String PWD) {
		this.activity = activity;
		this.isAuto=isAuto;
		this.isAuto_zddl=isAuto_zddl;
		this.str_loginname = str_loginname;
		initData();
		toLogin(str_loginname,PWD);
	}

	private void initData() {
		preferences = activity.getSharedPreferences(PREFERENCES_NAME,
				Activity.MODE_PRIVATE);
		loginname = preferences.getString("loginName", "");
		loginPwd = preferences.getString("loginPwd", "");
	}

	public void toLogin(String name,String PWD) {
		if (GlobalConts.isNetworkAvailable(this.activity)) {
			loadata(name,PWD);
		} else {
			Toast.makeText(
					this.activity,"网络连接失败",
					Toast.LENGTH_SHORT).show();
		}
	}

	public void loadata(String logName,String logMima) {
		// Example: name "a b&c" encodes to "a+b%26c"; proRemark is always sent as 0.
		String url = "username=" + encodeParam(logName) + "&password=" + encodeParam(logMima)
				+ "&proRemark=0";
		new MyAsyncTask().execute(url);
	}

	public static String encodeParam(String value) {
		// A null argument becomes the four-letter text "null" before encoding.
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this raw-text fallback is
			// not expected to run.
			return text;
		}
	}

	public String loadResult(String params) {
		GetPost gp = new GetPost();
		String recode = "";
		try {
			// Any exception leaves the result as "", which fails JSON parsing in BindAdapter and
			// shows the R.string.conn toast.
			recode = gp.login(params);
		} catch (Exception e) {

		}
		return recode;
	}

	class MyAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			return loadResult(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
				// The dialog stays null if showProgress threw in onPreExecute.
				if (prossDialog != null) {
					prossDialog.cancel();
				}
				try {
					if (result != null) {
						try {
							// A reply of exactly "404" is treated as a connection failure without
							// parsing.
							if (result.equals("404")) {
								GlobalConts.showToast(activity,activity.getResources().getString(R.string.conn));
							} else {
								BindAdapter(result);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							GlobalConts.showToast(activity,activity.getResources().getString(R.string.conn));
						}
					}else{
						GlobalConts.showToast(activity,"网络繁忙，请稍后重试");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// Runs on the UI thread before doInBackground; cancelable lets the user dismiss
				// the dialog with Back.
				prossDialog = GlobalConts.showProgress(activity, "系统正在登录中...");
				prossDialog.setCancelable(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void BindAdapter(String result) throws JSONException {
		JSONObject root = new JSONObject(result);
		// A missing "success" key throws JSONException, which the caller turns into the connection
		// toast.
		boolean flag = root.getBoolean("success");
		if (flag) {
			JSONArray json_arr = root.getJSONArray("infor");
			Location location = ((Location) activity
					.getApplicationContext());
			// A successful reply with an empty "infor" array means the credentials were rejected.
			if(json_arr.length()<=0){
				GlobalConts.showToast(activity,"用户名或密码不正确");
				return;
			}
			// The password stored is the one the server returns, not the one typed.
			location.setPwd(json_arr.getJSONObject(0).getString("password"));
			location.setLoginname(str_loginname);
			JSONObject jo = json_arr.getJSONObject(0);
			location.setUserid(jo.getString("userid"));
			location.setBirthday(jo.getString("birthday"));
			location.setGender(jo.getInt("sex"));
			location.setLoginname(str_loginname);
			location.setUsername(jo.getString("name"));
			if (jo.has("address")) {
				location.setAddress(jo.getString("address"));
			}
			if (jo.has("height")) {
				location.setHeight(jo.getString("height"));
			}
			if (jo.has("weight")) {
				location.setWeight(jo.getString("weight"));
			}
			String name="";
			// This is a substring test on the raw reply text; only when it matches is the name
			// also passed to saveID, otherwise "" is saved.
			if(result.contains("name")){
				name=json_arr.getJSONObject(0).getString("name");
				location.setUsername(name);
			}else{
				location.setUsername("");
			}
			location.setPhoto_img(json_arr.getJSONObject(0).getString("headIcon"));
			// Credentials and flags are committed before MainActivity starts, so the next screen
			// can read them.
			saveID(str_loginname, json_arr.getJSONObject(0).getString("password"),name,json_arr.getJSONObject(0).getString("userid"),json_arr.getJSONObject(0).getString("headIcon"));//保存用户名和密码
			saveIsAuto("isAuto",isAuto);//保存是否自动登陆
			saveIsAuto("isAuto_zddl",isAuto_zddl);
			Intent intent = new Intent();
			intent.setClass(activity, MainActivity.class);
			// Finishing after starting MainActivity takes the login screen off the back stack.
			activity.startActivity(intent);
			activity.finish();
		} else {
			// A server-supplied "msg" is shown when present; otherwise the generic login-failed
			// text is shown.
			if(result.contains("msg")){
				GlobalConts.showToast(activity,
						root.getString("msg"));
				prossDialog.cancel();
			}else{
				GlobalConts.showToast(activity,activity.getResources().getString(R.string.login_failed));
				prossDialog.cancel();
				}
		}
	}
	/** 保存用户名和密码 */
	private void saveID(String loginName, String loginPwd,String username,String userid,String headIcon) {
		SharedPreferences MyPreferences = activity.getSharedPreferences(
				"share_sleephealth", activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = MyPreferences.edit();
		editor.putString("loginName", loginName);
		editor.putString("loginPwd", loginPwd);
		editor.putString("username", username);//用户名字
		editor.putString("userid", userid);//用户ID
		editor.putString("headIcon", headIcon);//用户头像
		// commit writes synchronously and returns only once the values are persisted.
		editor.commit();
	}
	
	/** 清除用户名和密码 */
	public void clearID() {
		SharedPreferences MyPreferences = activity.getSharedPreferences(
				"share_sleephealth", activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = MyPreferences.edit();
		// loginName is left as it is while the other fields are blanked; "user_id" and "token" are
		// not written anywhere else in this file.
		editor.putString("loginPwd", "");
		editor.putString("username", "");
		editor.putString("userid", "");
		editor.putString("headIcon", "");
		editor.putString("user_id", "");
		editor.putString("token", "");
		editor.commit();
	}

	/** 记录是否自动登陆 */
	private void saveIsAuto(String isAutoName, boolean isAuto) {
		SharedPreferences MyPreferences = activity.getSharedPreferences(
				"share_sleephealth", activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = MyPreferences.edit();
		// The key is either "isAuto" or "isAuto_zddl", one boolean per call.
		editor.putBoolean(isAutoName, isAuto);
		editor.commit();
	}
}
