/*
 * Constructing it starts a background POST of os=android to the version URL. On the UI thread the
 * JSON reply is compared with this app's versionCode, and a dialog offering to open the reply's
 * url appears only when success is true and the server's code is higher.
 */
package com.welrenor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.welrenor.util.GetPost;

import org.json.JSONObject;

/**
 * 检查新版本：服务器版本号大于本机时提示下载
 */
public class UpdateVersion {
	private Activity activity;

	public UpdateVersion(Activity activity) {
		this.activity = activity;
		new VersionTask().execute();
	}

	class VersionTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			try {
				return new GetPost().urlPost("os=android", GetPost.URL_VERSION);
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// A failed request returns null, and any parse, lookup or missing-key error ends
				// in the catch below without a dialog.
				JSONObject root = new JSONObject(result);
				int current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
				if (root.getBoolean("success") && root.getInt("versionCode") > current) {
					showUpdateDialog(root.getString("versionName"), root.getString("url"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void showUpdateDialog(String versionName, final String url) {
		// No dialog is shown for an activity that is already finishing.
		if (activity.isFinishing()) {
			return;
		}
		new AlertDialog.Builder(activity).setTitle("发现新版本 " + versionName)
				.setMessage("是否下载新版本？")
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				}).setNegativeButton("取消", null).show();
	}
}
