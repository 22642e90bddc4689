/*
 * Lets a signed-in user change their password. onCreate loads the user id and saved password,
 * finds the views and attaches listeners. The submit handler checks the inputs on the device,
 * disables the button, and starts ChangePwdTask with a URL-encoded form string. The task posts it
 * in the background and parses the JSON reply. Success opens the login screen and closes this one,
 * while any failure shows a message and re-enables the button.
 */
package com.welrenor.sys_setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrenor.BaseActivity;
import com.welrenor.Location;
import com.welrenor.LoginActivity;
import com.welrenor.R;
import com.welrenor.util.ActivityStackControlUtil;
import com.welrenor.util.GetPost;
import com.welrenor.util.GlobalConts;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ChangePwd extends BaseActivity {
	private ImageView btn_back;
	private Button btn_up;
	private EditText oldpwd,newpwd2,newpwd1;
	private TextView title;
	/**
	 * Password the old-password field is checked against locally, before any request is sent.
	 */
	private String login_pwd="";
	private String userid="";
	private LayoutInflater inflate = null; 
	private View changePwdView=null; 
	/**
	 * Private preferences file read only when the application object has no user id.
	 */
	private final String PREFERENCES_NAME = "share_sleephealth";
	private Location location;//获取用户id
	
	/**
	 * Created in onPreExecute and closed in onPostExecute.
	 */
	private ProgressDialog dialog=null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		inflate = LayoutInflater.from(this);
		changePwdView=inflate.inflate(R.layout.changepwd, null);
		setContentView(changePwdView);
			// bindData runs first so the listeners use the loaded credentials. An exception is
			// only printed, and later steps in the block are then skipped.
			try{
				bindData();
				findViews();
				addListeners();

			}catch(Exception e){
				e.printStackTrace();
			}
		// Registered with the shared activity stack here and removed again in onDestroy.
		ActivityStackControlUtil.add(this);	
		}
	private void bindData(){
		location = (Location) getApplication();
		login_pwd=location.getPwd();
		userid = location.getUserid();
		// If the application has no user id, both id and password come from preferences, with
		// empty strings as the defaults.
		if(userid.equals("")){
			SharedPreferences share = getSharedPreferences(PREFERENCES_NAME,
					Activity.MODE_PRIVATE);
			login_pwd = share.getString("loginPwd", "");
			userid = share.getString("userid", "");
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();	
		ActivityStackControlUtil.remove(this);//当前activity从activity管理器中销毁
	}
	/**
	 * 发送数据
	 * @param oldpwd 原密码
	 * @param newpwd 新密码
	 */
	private void loadData(String oldpwd,String newpwd){
		// Example: userid "u1", old "a b", new "x&y" give
		// "userid=u1&oldPassword=a+b&password=x%26y".
		StringBuilder param = new StringBuilder();
		param.append("userid=").append(encodeParam(userid))
		.append("&oldPassword=").append(encodeParam(oldpwd))
		.append("&password=").append(encodeParam(newpwd));
		ChangePwdTask task = new ChangePwdTask();
		task.execute(param.toString());
	}
	private static String encodeParam(String value){
		try{
			// UTF-8 must be supported by every Java platform, so the raw-value fallback is not
			// expected to run.
			return URLEncoder.encode(value, "UTF-8");
		}catch(UnsupportedEncodingException e){
			return value;
		}
	}
	private String loadResult(String param){
		String rcode="";
		try{
		GetPost getpost = new GetPost();
		// Any exception is swallowed and "" is returned. onPostExecute then fails to parse it and
		// shows the connection message.
		rcode = getpost.getChangePwd(param);
		}catch(Exception e){
			
		}
		return rcode;
	
	}
	/**
	 * 处理修改密码的返回结果
	 * 
	 * @param result
	 * @throws JSONException 
	 */
	private void BindAdapter(String result) throws JSONException{
		// Expects a boolean "success" and, on failure, a string "msg". A missing key throws
		// JSONException to the caller.
		JSONObject root = new JSONObject(result);
		if(root.getBoolean("success")){
			toastInfo("密码修改成功");
			Intent mlogin = new Intent(ChangePwd.this, LoginActivity.class);
			ChangePwd.this.startActivity(mlogin);
			finish();
		}else{
			toastInfo(root.getString("msg"));
			// Undoes the disabling done in the submit handler so the user can retry.
			btn_up.setClickable(true);
			btn_up.setEnabled(true);
			btn_up.setTextColor(Color.WHITE);
		}

		}
		/**
		 * 异步载入
		 */
		class ChangePwdTask extends AsyncTask<String, String, String> {

			@Override
			protected String doInBackground(String... param) {
				// Runs off the UI thread, where param[0] is the encoded form string built in
				// loadData.
				return ChangePwd.this.loadResult(param[0]);
			}
			
			@Override
			protected void onPostExecute(String result) {
				
				if(dialog.isShowing()||dialog!=null){		
					dialog.dismiss();
					}
				try {
					
					// The string "404" is treated as a connection failure instead of a JSON reply.
					if(result.equals("404")){
					
						toastInfo(getResources().getString(R.string.conn));
						btn_up.setClickable(true);
						btn_up.setEnabled(true);
						btn_up.setTextColor(Color.WHITE);
					}else{
					BindAdapter(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
					toastInfo(getResources().getString(R.string.conn));
					btn_up.setClickable(true);
					btn_up.setEnabled(true);
					btn_up.setTextColor(Color.WHITE);
				}
			}

			@Override
			protected void onPreExecute() {
				// Runs on the UI thread before doInBackground, so the dialog is set when
				// onPostExecute runs.
				dialog = GlobalConts.showProgress(ChangePwd.this,getResources().getString(R.string.up_dialog));
		}
	}
	
	private void toastInfo(String info){
		Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void findViews() {
		btn_back=(ImageView) findViewById(R.id.btn_back);
		btn_up=(Button) findViewById(R.id.btn_up);
		oldpwd=(EditText) findViewById(R.id.oldpwd);
		newpwd2=(EditText) findViewById(R.id.newpwd2);
		newpwd1=(EditText) findViewById(R.id.newpwd1);
		title=(TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.changepwd));
	}
	@Override
	public void addListeners() {
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		btn_up.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Inputs are trimmed, so leading and trailing spaces are not part of any password.
				String soldpwd=oldpwd.getText().toString().trim();
				String snewpwd1=newpwd1.getText().toString().trim();
				String snewpwd2=newpwd2.getText().toString().trim();
				if(!"".equals(soldpwd)&&soldpwd!=null){
					if(!login_pwd.equals(soldpwd)){
						toastInfo("原密码不正确");
					}else{
						if("".equals(snewpwd1)){
							toastInfo("请输入新密码");
						}else{
							// Allowed length is 6 to 16 inclusive, so "abcde" is rejected and a
							// 16-character password passes.
							if(snewpwd1.length()<6||snewpwd1.length()>16){
								toastInfo("请输入正确的新密码(6-16位)");
							}else{
								// The checks run in a fixed order and show only the first failure:
								// old password, new password, length, sameness, confirmation.
								if(snewpwd1.equals(soldpwd)){
									toastInfo("新密码和原密码一致，请输入新密码");
								}else{
			    				if("".equals(snewpwd2)){
				    				toastInfo("请重复输入新密码");
				    			}else{
				    				if(snewpwd2.length()<6||snewpwd2.length()>16){
				    					toastInfo("请重复输入正确的新密码(6-16位)");
				    				}else{
				    					if(!snewpwd1.equals(snewpwd2)){
				    						toastInfo("新密码和确认密码不一致");
				    					}else{
				    						// The button stays disabled until the reply re-enables
				    						// it or the activity finishes, which blocks duplicate
				    						// submissions.
				    						btn_up.setClickable(false);
											btn_up.setEnabled(false);
											btn_up.setTextColor(getResources().getColor(R.color.dark_gray));
				    						loadData(soldpwd,snewpwd1);//发送数据
				    					}
				    				}
				    			}
								}
							}
							
						}
					}
					
				}else{
					toastInfo("请输入原密码");
				}
				
			}
		});
	}

}
