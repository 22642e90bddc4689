/*
 * Shows a picked image file in a cropping layout and, on confirm, saves the cropped bitmap as a
 * PNG and hands its path back. onCreate reads the path from the "str_img" extra, loads, scales and
 * rotates the bitmap, then wires the views and gives the bitmap to ClipImageLayout. The confirm
 * button runs the clip and the save on a new thread. The saved path reaches the caller two ways:
 * as the "path" result extra and through InformationChange.setImgPath.
 */
package com.welrenor.userinfo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrenor.R;
import com.welrenor.util.ActivityStackControlUtil;
import com.welrenor.util.ImageUtil;

import java.io.File;

public class ClipActivity extends Activity {
	private ClipImageLayout mClipImageLayout;
	private Button btn_up;
	private TextView title;
	private ProgressDialog loadingDialog;
	private String path;
	ImageView btn_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The no-title feature is requested before super.onCreate and setContentView, because
		// window features have to be set before any content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clipimage);
		try {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setTitle("请稍后...");

			Bitmap bitmap;
			Intent data = getIntent();
			path = data.getStringExtra("str_img");
			// An empty extra or a path to a missing file shows a toast and returns early. The
			// screen is then left with no bitmap and no listeners, and the registration at the end
			// of onCreate is skipped.
			if (!TextUtils.isEmpty(path) && new File(path).exists()) {
				// 读取并缩放本地图像
				bitmap = ImageUtil.convertToBitmap(path, 600, 600);
				int degree = ImageUtil.readPictureDegree(path);
				// Rotation by the degree read from the file comes before the null check, so a
				// failed decode is caught here after both steps.
				bitmap = ImageUtil.rotaingImageView(degree, bitmap);
				if (bitmap == null) {
					Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
					return;
				}
			} else {
				Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
				return;
			}

			initView();

			addListeners();

			mClipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
			mClipImageLayout.setBitmap(bitmap);

		} catch (Exception e) {
			e.printStackTrace();
		}
		ActivityStackControlUtil.add(this);
	}

	private void initView() {

		btn_up = (Button) findViewById(R.id.btn_up);
		btn_up.setText(getResources().getString(R.string.btn_ok));
		title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.tv_yd_sf));
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setVisibility(View.GONE);
	}

	private void addListeners() {

		btn_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 显示
				loadingDialog.show();
				new Thread(new Runnable() {
					@Override
					public void run() {
						Bitmap bitmap = mClipImageLayout.clip();
						// 保存
						String path = Environment.getExternalStorageDirectory()+"/WelreNor/images/"+System.currentTimeMillis() + ".png";
						String dirPath = Environment.getExternalStorageDirectory()+"/WelreNor/images/";
						// the file name must match the path handed back to the caller
						String fileName = path.substring(path.lastIndexOf('/') + 1);
						System.out.println(path);
						ImageUtil.savePhotoToSDCard(bitmap, dirPath, fileName);
						loadingDialog.dismiss();
						Intent intent = new Intent();
						intent.putExtra("path", path);
						// The result is set just before finish, so InformationChange receives it
						// under request code 0, and its onRestart also sees the static path.
						setResult(Activity.RESULT_OK, intent);
						InformationChange.setImgPath(path);
						// 关闭
						finish();
					}
				}).start();
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStackControlUtil.remove(this);
	}
}
