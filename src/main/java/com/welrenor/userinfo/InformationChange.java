/*
 * Edits the signed-in user's profile (name, sex, birthday, address, height, weight and avatar) and
 * saves it locally, to a bound device service and to the server. onCreate resolves the user id,
 * wires the views and fills them from the application-wide Location object. On save, initData
 * validates the fields and writes a User row through Location.dbManager. It then posts a form
 * string in MyAsyncTask, and a reply that parses updates Location and closes the screen. Tapping
 * the avatar starts a chain: pick content, crop in ClipActivity, then show the cropped file, with
 * img_user's tag recording where the current picture came from.
 */
package com.welrenor.userinfo;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrenor.BaseActivity;
import com.welrenor.Location;
import com.welrenor.MainActivity;
import com.welrenor.R;
import com.welrenor.model.User;
import com.welrenor.popwindow.PopDialogView_photo;
import com.welrenor.popwindow.SelectBirthday;
import com.welrenor.util.ActivityStackControlUtil;
import com.welrenor.util.GetPost;
import com.welrenor.util.GlobalConts;
import com.welrenor.util.Global_Login;
import com.welrenor.util.ImagePathUtil;
import com.welrenor.util.ImageServicePhoto;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "InflateParams", "HandlerLeak" })
public class InformationChange extends BaseActivity {
	LayoutInflater inflate = null;
	View informationView = null;
	private Bitmap myBitmap = null;
	private final String IMAGE_TYPE = "image/*";
	private ImageView btn_back;
	private Button btn_save;
	private TextView title;
	private EditText relative_name, relative_address, ed_userinfo_height, ed_userinfo_weight;
	private EditText relative_birthday;
	private RadioGroup radio_group;
	private PopDialogView_photo pop_photo;
	private RadioButton man, woman;
	private ImageView img_user;
	private String str_nc = "";
	private String str_birthday = "";
	private String str_address = "";
	private String str_sex = "";
	private String str_height = "";
	private String str_weight = "";
	private ProgressDialog prossDialog = null;
	private Location location = null;
	private RelativeLayout informationadd;
	private TextView tv_sex;
	private final String PREFERENCES_NAME = "share_sleephealth";
	// These statics are shared and are overwritten by bindData each time the screen is created.
	public static String loginname = "";
	public static String userid = "";

	private ImageServicePhoto imgPhotoService = new ImageServicePhoto();
	private String str_result = "";
	// This is static so ClipActivity can set it directly after saving a crop. onRestart reads it
	// when this screen comes back to the front.
	public static String str_img;
	public static void setImgPath(String path) {
		str_img = path;
	}
	private String str_imgpath = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// It is cleared first so onRestart only shows a crop saved while this instance is alive.
		str_img=null;
		inflate = LayoutInflater.from(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏掉标题栏
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 屏幕常亮
		informationView = inflate.inflate(R.layout.cl_information_add, null);
		setContentView(informationView);
		try {
			imgPhotoService.startThreadService();
			pop_photo = new PopDialogView_photo(InformationChange.this);
			bindData();
			findViews();
			addListeners();
			// A missing "from" extra makes this throw inside the try, so the rest of the block is
			// skipped, including the touch handler that hides the keyboard. Any value other than
			// "cl" hides the back button.
			if (getIntent().getStringExtra("from").equals("cl")) {
				loadataDetail();
			}else{
				btn_back.setVisibility(View.GONE);
			}
			informationadd = (RelativeLayout) findViewById(R.id.informationadd);
			informationadd.setOnTouchListener(new View.OnTouchListener() {
				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					return imm.hideSoftInputFromWindow(arg0.getWindowToken(), 0);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		ActivityStackControlUtil.add(this);
		try {
			Location lo = (Location) getApplication();
			relative_name.setText(lo.getUsername());
			relative_birthday.setText(lo.getBirthday());
			relative_address.setText(lo.getAddress());
			ed_userinfo_height.setText(lo.getHeight());
			ed_userinfo_weight.setText(lo.getWeight());
			// Any gender other than 1, including 0, selects the woman button. Setting the checks
			// fires the radio listener, which updates the backgrounds and the label through
			// chooseSex.
			int gender=lo.getGender();
			if (1 == gender) {
				woman.setChecked(false);
				man.setChecked(true);
				tv_sex.setText("男");
			} else {
				man.setChecked(false);
				woman.setChecked(true);
				tv_sex.setText("女");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onRestart() {
		// A crop saved by ClipActivity is shown when the screen returns and is kept in
		// str_imgpath.
		if (str_img != null) {
			img_user.setImageBitmap(getLocalBitmap(str_img));
			str_imgpath=str_img;
		}
		super.onRestart();
	}
	@Override
	public void findViews() {
		 title = (TextView) findViewById(R.id.title);
		 title.setText(getResources().getString(R.string.my_info));
		 btn_back = (ImageView) findViewById(R.id.btn_back);
		 btn_back.setVisibility(View.VISIBLE);
		btn_save = (Button) findViewById(R.id.btn_save);
		relative_name = (EditText) findViewById(R.id.relative_nc);
		relative_birthday = (EditText) findViewById(R.id.relative_birthday);
		relative_address = (EditText) findViewById(R.id.relative_address);
		radio_group = (RadioGroup) findViewById(R.id.radio_group);
		ed_userinfo_height = (EditText) findViewById(R.id.ed_userinfo_height);
		ed_userinfo_weight = (EditText) findViewById(R.id.ed_userinfo_weight);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		man = (RadioButton) findViewById(R.id.man);
		woman = (RadioButton) findViewById(R.id.woman);
		img_user = (ImageView) findViewById(R.id.img_user);
		// The tag tracks where the avatar came from: 0 for the default, 111 once a server head
		// icon is loaded, and 222 once a cropped file is shown.
		img_user.setTag(0);
		radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Changing sex swaps in the matching default head image only while the avatar is
				// still the default. A loaded or cropped picture is kept, and only the sex styling
				// changes.
				if ((Integer) img_user.getTag() != 111 && (Integer) img_user.getTag() != 222) {
					if (checkedId == R.id.man) {
						img_user.setImageResource(R.drawable.head_youth_x);
						chooseSex("1");
					} else if (checkedId == R.id.woman) {
						img_user.setImageResource(R.drawable.head_youth_y);
						chooseSex("0");
					}else {
						chooseSex("");
					}
				}else {
					if (checkedId == R.id.man) {
						chooseSex("1");
					} else if (checkedId == R.id.woman) {
						chooseSex("0");
					} else {
						chooseSex("");
					}
				}
			}
		});
	}
	// Maps "1" to man, "0" to woman and anything else to neither. Each branch sets both button
	// backgrounds and the sex label together.
	private void chooseSex(String str_sex) {
		if (str_sex.equals("1")) {
			man.setBackgroundResource(R.drawable.userinfo_male_h);
			woman.setBackgroundResource(R.drawable.userinfo_female_n);
			tv_sex.setText(getResources().getString(R.string.man));
		} else if (str_sex.equals("0")) {
			man.setBackgroundResource(R.drawable.userinfo_male_n);
			woman.setBackgroundResource(R.drawable.userinfo_female_h);
			tv_sex.setText(getResources().getString(R.string.woman));
		} else {
			man.setBackgroundResource(R.drawable.userinfo_male_n);
			woman.setBackgroundResource(R.drawable.userinfo_female_n);
			tv_sex.setText("");
		}
	}
	private void bindData() {
		location = (Location) getApplication();
		loginname = location.getLoginname();
		userid = location.getUserid();
		// Falls back to stored preferences when the application object has an empty user id or a
		// null login name, with empty strings as defaults.
		if (userid.equals("") || null == loginname) {
			SharedPreferences preferences = this.getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
			loginname = preferences.getString("loginName", "");
			userid = preferences.getString("userid", "");
		}
	}

	private void loadataDetail() {
		Location lo = (Location) getApplication();
		relative_name.setText(lo.getUsername());
		relative_birthday.setText(lo.getBirthday());
		relative_address.setText(lo.getAddress());
		ed_userinfo_height.setText(lo.getHeight());
		ed_userinfo_weight.setText(lo.getWeight());
	}

	@Override
	public void addListeners() {
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(InformationChange.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		});
		relative_birthday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str_birth = relative_birthday.getText().toString();
				// A non-empty field seeds the shared SelectBirthday.age so the picker opens on the
				// current value.
				if (str_birth!=null&&!str_birth.equals("")) {
					 SelectBirthday.age = str_birth;
				}
				sel_birthday = new SelectBirthday(InformationChange.this);
				sel_birthday.showAtLocation(InformationChange.this.findViewById(R.id.informationadd), Gravity.BOTTOM, 0, 0);
				sel_birthday.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						try {
							// The picker reports through the static age. A date after now is
							// replaced by today's date in yyyy-MM-dd form, and a null age clears
							// the field. A string not in that form throws ParseException and
							// leaves the field unchanged.
							if (SelectBirthday.age != null) {
								String strdate=SelectBirthday.age;
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
								Date date=sdf.parse(strdate);
								if (date.after(new Date())) {
									Toast.makeText(InformationChange.this, "生日不能大于当前日期", Toast.LENGTH_SHORT).show();
									relative_birthday.setText(sdf.format(new Date()));
								} else {
									relative_birthday.setText(strdate);
								}
							} else {
								relative_birthday.setText("");
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initData();
			}
		});
		img_user.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 111 (IMAGE_MOBILE) makes onActivityResult resolve the picked
				// content through ImagePathUtil.
				startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType(IMAGE_TYPE), IMAGE_MOBILE);
			}
		});

	}
	// Checks the fields in order and stops at the first failure with a toast: name, sex, birthday,
	// height in 40..260, then weight in 10..250. Address may be empty. A height or weight that is
	// not an integer, such as "170.5", makes parseInt throw into the outer catch with no toast,
	// before the save button is disabled.
	private void initData() {
		try {
			str_nc = relative_name.getText().toString();
			if ("".equals(str_nc.trim())) {
				GlobalConts.showToast(InformationChange.this, "请输入姓名");
			} else {
				if (man.isChecked()) {
					str_sex = "1";
				} else if (woman.isChecked()) {
					str_sex = "0";
				} else {
					str_sex = "";
				}
				if ("".equals(str_sex.trim())) {
					GlobalConts.showToast(InformationChange.this, "请选择性别");
				} else {
					str_birthday = relative_birthday.getText().toString();
					if ("".equals(str_birthday.trim())) {
						GlobalConts.showToast(InformationChange.this, "请选择生日");
					} else {
						str_address = relative_address.getText().toString();
						str_height = ed_userinfo_height.getText().toString();
						if ("".equals(str_height.trim())) {
							GlobalConts.showToast(InformationChange.this, "请输入身高");
						} else {
							int height=Integer.parseInt(str_height);
							if (height < 40 || height > 260) {
								GlobalConts.showToast(InformationChange.this, "请输入正确身高");
							} else {
								str_weight = ed_userinfo_weight.getText().toString();
								if ("".equals(str_weight.trim())) {
									GlobalConts.showToast(InformationChange.this, "请输入体重");
								} else {
									int weight=Integer.parseInt(str_weight);
									if (weight < 10 || weight > 250) {
										GlobalConts.showToast(InformationChange.this, "请输入正确的体重");
									} else {
										// Disabled to block repeat saves. onPostExecute enables it
										// again once the server reply is in, parsed or not.
										btn_save.setClickable(false);
										btn_save.setEnabled(false);
										btn_save.setTextColor(getResources().getColor(R.color.dark_gray));
										try {
											// The device is updated only when MainActivity reports
											// a bound service, and a failure there is logged
											// without stopping the local and server saves. The
											// birthday is sent with slashes, so "1990-05-03"
											// becomes "1990/05/03".
											if (MainActivity.isBind()) {
												MainActivity.toothService.doSetUserInfo0x02(Integer.parseInt(str_weight),
														Integer.parseInt(str_height), Integer.parseInt(str_sex), 70, 0,
														str_birthday.replace("-", "/"));
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
										// 保存数据库
										User user = new User("1", str_nc, Integer.parseInt(str_weight), Integer.parseInt(str_height), str_address, Integer.parseInt(str_sex), str_birthday, 70, 0, 0, 1);
										// The local row is written before the server request, so
										// it holds the new values even if the upload then fails.
										Location.dbManager.insertUserInfo(user);
										loadData(str_nc, str_sex, str_birthday, str_address, str_weight, str_height);
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// On message 1, closes any progress dialog that is showing and applies the reply kept in
	// str_result through BindAdapterDataUp.
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 1:
					if (prossDialog != null && prossDialog.isShowing()) {
						prossDialog.dismiss();
					}
					try {
						BindAdapterDataUp(str_result);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.handleMessage(msg);
		}
	};
	// On success, takes the first "infor" entry: a non-empty headIcon is loaded into the avatar
	// and tags it 111, the name fills the field and is stored in Location and in preferences, and
	// the screen returns to MainActivity. A false success shows the server's "msg" in a toast.
	// Only a null result re-enables the save button.
	private void BindAdapterDataUp(String result) throws JSONException {
		if (result != null) {
			JSONObject root = new JSONObject(result);
			boolean isSuccess = root.getBoolean("success");

			if (isSuccess) {
				JSONArray json_arr = root.getJSONArray("infor");
				if (json_arr.length() > 0) {
					String str_head = json_arr.getJSONObject(0).getString("headIcon");
					if (!str_head.equals("")) {
						imgPhotoService.addImg(str_head, img_user);
						img_user.setTag(111);
					}
					// The check is made on the whole reply text, not on the entry's keys.
					if (result.contains("name")) {
						relative_name.setText(json_arr.getJSONObject(0).getString("name"));
					} else {
						relative_name.setText("");
					}
					location.setUsername(json_arr.getJSONObject(0).getString("name"));
					location.setPhoto_img(str_head);
					saveID(json_arr.getJSONObject(0).getString("name"), str_head);
				}
				GlobalConts.showToast(InformationChange.this, "个人信息修改成功");
				Intent intent = new Intent(InformationChange.this, MainActivity.class);
				startActivity(intent);
				finish();
			} else {
				GlobalConts.showToast(InformationChange.this, root.getString("msg"));
			}
		} else {
			btn_save.setClickable(true);
			btn_save.setEnabled(true);
			btn_save.setTextColor(Color.WHITE);
		}
	}

	private SelectBirthday sel_birthday = null;

	// Exceptions from the request are swallowed, so a failure shows up as an empty string.
	public String loadResultDetail(String params) {
		GetPost gp = new GetPost();
		String recode = "";
		try {
			recode = gp.getUserInfoById(params);
		} catch (Exception e) {

		}
		return recode;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (imgPhotoService != null) {
			imgPhotoService.stopThreadService();
		}
		ActivityStackControlUtil.remove(this);
	}

	/* 请求Gallery程序 */
	private final int IMAGE_ALBUM = 222;
	/* 请求相册 */
	private final int IMAGE_MOBILE = 111;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both picker codes lead to ClipActivity, started with request code 0. Code 222 resolves
		// the path from the media store's DATA column, and code 111 resolves it through
		// ImagePathUtil. If neither yields a path, the empty string is passed on and ClipActivity
		// shows its load-failure toast.
		if ((requestCode == IMAGE_MOBILE || requestCode == IMAGE_ALBUM) && resultCode == RESULT_OK) {
			try {
				Uri uri = data.getData();
 				String str_pickedpath="";
				if (requestCode == IMAGE_ALBUM) {
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(uri, proj, null, null, null);
					if (cursor != null) {
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						if (cursor.getCount() > 0) {
							if (cursor.moveToFirst()) {
								str_pickedpath = cursor.getString(column_index);
							}
						}
					}
				}else	if (requestCode == IMAGE_MOBILE) {
					str_pickedpath = ImagePathUtil.getPath(this, uri);
				}
				Intent intent = new Intent(InformationChange.this, ClipActivity.class);
				intent.putExtra("str_img", str_pickedpath);
				startActivityForResult(intent,0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if (requestCode == 100 && resultCode == RESULT_OK) {
 
			// Code 100 expects the camera image at a fixed camera.jpg in the root of external
			// storage.
			String str_camerapath = Environment.getExternalStorageDirectory() + File.separator + "camera.jpg";
			Intent intent = new Intent(InformationChange.this, ClipActivity.class);
			intent.putExtra("str_img", str_camerapath);
			startActivityForResult(intent,0);
		}else if(requestCode == 0 && data != null){
			str_imgpath=data.getStringExtra("path");
			img_user.setImageBitmap(getLocalBitmap(str_imgpath));
			img_user.setTag(222);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 加载本地图片
	 */
	public static Bitmap getLocalBitmap(String url) {
		 
		// A missing file raises an IOException and returns null. A file that is not an image makes
		// BitmapFactory return null.
		Bitmap bitmap;
		try {
			FileInputStream fis = new FileInputStream(url);
			// 获取原图
			bitmap=BitmapFactory.decodeStream(fis);
			fis.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
 

	/**
	 * @description 保存用户名和头像
	 */
	private void saveID(String str_name,String head) {
		// commit writes synchronously on the calling thread, which here is the UI thread via the
		// handler.
		SharedPreferences MyPreferences = this.getSharedPreferences(PREFERENCES_NAME, this.MODE_PRIVATE);
		SharedPreferences.Editor editor = MyPreferences.edit();
		editor.putString("username", str_name);
		editor.putString("headIcon", head);
		editor.commit();
	}
	// Values are joined into a form string, name and address form-encoded. For example, name
	// "Li" and sex "1" give "userid=...&name=Li&sex=1&birthday=...".
	public void loadData(String name, String sex, String birthday, String address, String weight, String height) {
		String url = "userid=" + ((Location) getApplication()).getUserid() + "&name=" + Global_Login.encodeParam(name) + "&sex=" + sex + "&birthday=" + birthday
				+ "&address=" + Global_Login.encodeParam(address) + "&weight=" + weight + "&height=" + height;
		// The request runs on a background thread in doInBackground, and onPostExecute handles the
		// reply on the UI thread.
		new MyAsyncTask().execute(url);
	}
	class MyAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			return loadResult(params[0]);
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
					try {
						if (result != null) {
							// Only a reply that parses into the saved profile ends the screen.
							if (!result.equals("404")) {
								System.out.println(result);
								System.out.println("用户信息修改成功");
								JSONObject joinfor = null;
								try {
									System.out.println(result);
									JSONObject root=new JSONObject(result);
									JSONArray json_arr = root.getJSONArray("infor");
									joinfor = json_arr.getJSONObject(0);
									String address = joinfor.getString("address");
									String age = joinfor.getString("age");
									String birthday = joinfor.getString("birthday");
									String height = joinfor.getString("height");
									String name = joinfor.getString("name");
									String phone = joinfor.getString("phone");
									int sex = joinfor.getInt("sex");
									String weight = joinfor.getString("weight");
									Location loc = (Location) getApplication();
									loc.setLoginname(phone);
									loc.setAge(age);
									loc.setBirthday(birthday);
									loc.setGender(sex);
									loc.setUsername(name);
									loc.setAddress(address);
									loc.setHeight(height);
									loc.setWeight(weight);
									// The button is re-enabled before finish, so isFinishing is
									// true below and no failure toast is shown.
									btn_save.setClickable(true);
									btn_save.setEnabled(true);
									btn_save.setTextColor(Color.BLACK);
									finish();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// A failed save (no reply, "404" or a reply that does not parse) is told and the
					// save button is usable again.
					if (!isFinishing()) {
						GlobalConts.showToast(InformationChange.this, getResources().getString(R.string.conn));
						btn_save.setClickable(true);
						btn_save.setEnabled(true);
						btn_save.setTextColor(Color.BLACK);
					}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
	// Like loadResultDetail, this swallows request exceptions and returns an empty string instead.
	private String loadResult(String params) {
		GetPost gp = new GetPost();
		String recode = "";
		try {
			recode = gp.completeInfo(params);
		} catch (Exception e) {

		}
		return recode;
	}
}
