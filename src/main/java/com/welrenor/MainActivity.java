/*
 * Hosts the main screen of a wristband health app: a two-page ViewPager with sport and sleep
 * fragments, a drop-down side menu, and the Bluetooth LE link to the bound band. onCreate computes
 * the dates of the current week, then sends three independent server requests (goals, weekly
 * sport, weekly sleep). Their callbacks parse JSON, pad results to seven days with fillWeekSports
 * or fillWeekSleeps, store them on the Location application object and push them into the
 * fragments by pager index. The band address saved in the "data" preferences drives the Bluetooth
 * side: when present, scanLeDevice looks for a named band with that address and binds
 * ToothService, whose connection callback starts the link and sets the static isConn flag. The
 * static fields toothService, isConn, isBind and phone_remind are shared with other screens
 * through public static access.
 */
package com.welrenor;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.welrenor.adapter.MainFragmentPagerAdapter;
import com.welrenor.fragment.SleepFragment;
import com.welrenor.fragment.SportFragment;
import com.welrenor.menus.Clock_Settings;
import com.welrenor.menus.Device_Info;
import com.welrenor.menus.Health_Goal;
import com.welrenor.menus.Sys_Settings;
import com.welrenor.menus.Trend;
import com.welrenor.model.Sleep;
import com.welrenor.model.Sports;
import com.welrenor.service.ToothService;
import com.welrenor.userinfo.InformationChange;
import com.welrenor.util.ActivityStackControlUtil;
import com.welrenor.util.GetPost;
import com.welrenor.util.GlobalConts;
import com.welrenor.util.SharedPrefereceUtil;
import com.welrenor.widget.CheckSwitchButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	public final static String USER_ID = "1";
	/**
	 * Set true once a service connection has issued connect for the saved address; onClick uses it
	 * to decide whether to request device info before opening Device_Info.
	 */
	public static boolean isConn = false;
	/**
	 * Whether a band address is stored; refreshed in openBluetooth, onResume and scanLeDevice1,
	 * and readable by other screens through isBind().
	 */
	private static boolean isBind = false;
	boolean bindDevice = false;
	private Handler mHandler;
	/**
	 * In-memory copy of the call-reminder switch; setPhoneRemind also persists it under
	 * PHONE_REMIND and initPop_Menu reloads it from there.
	 */
	private static boolean phone_remind = false;
	//蓝牙连接服务
	public static ToothService toothService;


	private ViewPager viewPager;
	/**
	 * Holds the sport fragment at index 0 and the sleep fragment at index 1; every cast in this
	 * class relies on that order, so the order in setData must not change.
	 */
	private ArrayList<Fragment> fragments;
	private ArrayList<Button> btnList = new ArrayList<Button>();
	private Button btn_sports, btn_sleep;
	private ImageView btn_back;

	/**
	 * Time of the last Back press that showed the exit hint, compared in onKeyDown to require a
	 * second press within 2000 ms.
	 */
	private long exitTime = 0;

	private BluetoothAdapter mBluetoothAdapter;
 
	private SharedPreferences preferences;
	/**
	 * Seven yyyyMMdd strings for the current week, filled in onCreate before any request;
	 * fillWeekSports and fillWeekSleeps use them as slot keys.
	 */
	private String[] strDateArr;
	private String startDate;
	private String endDate;

	/**
	 * Static so the static setPhoneRemind can write to it; it is only assigned in onCreate, so
	 * that method needs an instance of this activity to have been created first.
	 */
	private static SharedPreferences spf;

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main2);
		// Created on the main thread so scanLeDevice can post its 10-second stop to it.
		mHandler = new Handler();
		spf = getSharedPreferences("data", MODE_PRIVATE);
		// init must run before addListener, which attaches listeners to the views init finds, and
		// setData must follow so fragments exists before any network callback casts into it.
		init();
		addListener();
		setData();

		ActivityStackControlUtil.add(this);
		preferences = getSharedPreferences("share_sleephealth", MODE_PRIVATE);
		// The version check starts only when the stored auto-update preference is on and a network
		// is available.
		if (preferences.getBoolean("isAuto_zddl", false)) {
			if (GlobalConts.isNetworkAvailable(this)) {
				new UpdateVersion(this);
			}

		}

		initBroadcastReceiver();
		openBluetooth();

		// Builds strDateArr as the week containing today. With a Sunday-first calendar,
		// DAY_OF_WEEK runs Sunday=1 to Saturday=7: on a Wednesday (4) the date moves +1 to
		// Thursday, then -4 to the previous Sunday, and the loop's first +1 lands on Monday,
		// giving Monday through Sunday. On a Sunday (1) it moves -6 to Monday, -1 to the Sunday
		// before, and the loop starts on the Monday six days earlier, so today is the last slot.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		// 计算日期
		Calendar c = Calendar.getInstance();
		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
		// Calendar.DAY_OF_WEEK从周日开始,但实际周一为一周的第一天,周日为最后一天
		if (c.getFirstDayOfWeek() == Calendar.SUNDAY) {
			c.add(Calendar.DAY_OF_MONTH, dayOfWeek == Calendar.SUNDAY ? -6 : 1);
		}
		// 按照本星期一的星期数为减数
		c.add(Calendar.DAY_OF_MONTH, -dayOfWeek);

		// 补齐7天的空间给strDateArr
		strDateArr = new String[7];
		// Each pass advances one day before formatting, which is why the preceding subtraction
		// lands one day short; the first and last values become startDate and endDate for the
		// request parameters.
		for (int i = 1; i <= 7; i++) {
			c.add(Calendar.DAY_OF_MONTH, 1);
			System.out.println(sdf.format(c.getTime()));
			strDateArr[i - 1] = sdf.format(c.getTime());
			if (i == 1) {
				startDate = sdf.format(c.getTime());
			}
			if (i == 7) {
				endDate = sdf.format(c.getTime()); 
			}
		} 
		
		
		
		// The three requests below complete independently and in any order, so when a day carries
		// no goal of its own, the sport and sleep parsers fall back to whatever goal the
		// application holds at that moment.
		final FinalHttp goalHttp = new FinalHttp();
		// 获取健康目标
		goalHttp.post("http://apis.bracelet-cloud.example/api/app/bangle/target/healrhGoal?userid="+((Location)getApplication()).getUserid(), new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object t) {
			        Log.w("eeeeeeeeeee---", t.toString());
			        try {
			        	System.out.println(t.toString());
				        String json = t.toString();
				    	JSONObject jsb = new JSONObject(json);
				    	JSONArray jso = jsb.getJSONArray("infor");
				    	// Only the first element of infor is read; an empty array leaves the
				    	// stored goals and fragment targets unchanged.
				    	if(jso.length()>0){
				    		JSONObject json2 = jso.getJSONObject(0);
				    		String createdate = json2.getString("createdate");
				    		String fDatetimeCurrent = json2.getString("fDatetimeCurrent");
				    		int sleepGoal = json2.getInt("sleepGoal");
				    		// Once both goals are read they are saved on the application object
				    		// and each fragment's setTarget is called; a missing key or
				    		// non-integer value throws and is caught below, leaving the previous
				    		// goals in place.
				    		int sportGoal = json2.getInt("sportGoal");
				    		((Location)getApplication()).setSportGoal(sportGoal);
				    		((Location)getApplication()).setSleepGoal(sleepGoal);
				    		((SportFragment)fragments.get(0)).setTarget();
				    		((SleepFragment)fragments.get(1)).setTarget();
				    		 
				    	}
					} catch (Exception e) {
						e.printStackTrace();
					}
			     
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				System.out.println(strMsg + "");
			}
		});
		
		
		final FinalHttp sportHttp = new FinalHttp();
		// Also starts a background fetch through GetPost for the same range with ishour=0; that
		// path only stores its result on the application object, while the FinalHttp request below
		// is the one that updates the sport fragment.
		loadWeekSportData(((Location) getApplication()).getUserid(), startDate, endDate);
		sportHttp.post("http://apis.bracelet-cloud.example/api/app/bangle/sport/getSportData?userid=" + ((Location) getApplication()).getUserid() + "&startdate=" + startDate + "&enddate=" + endDate,
				new AjaxCallBack<Object>() {

					@Override
					public void onSuccess(Object t) {
						Log.w("eeeeeeeeeee---", t.toString());
						try {
							System.out.println(t.toString());
							String json = t.toString();
							JSONObject jsb = new JSONObject(json);
							JSONArray inforarr = jsb.getJSONArray("infor");
							// An empty infor array leaves the fragment untouched; an empty days
							// array still produces seven zero entries so the fragment receives a
							// full week.
							if (inforarr.length() != 0) {
								JSONArray dayarr = inforarr.getJSONObject(0).getJSONArray("days");
								if (dayarr.length() > 0) {
									Sports[] sports = new Sports[dayarr.length()];
									for (int i = 0; i < dayarr.length(); i++) {
										JSONObject jsod = dayarr.getJSONObject(i);
										double goal ;
										// A day without its own sportgoal uses the application's
										// current sport goal, which depends on whether the goal
										// response has already been handled.
										if(jsod.has("sportgoal")){
											goal = jsod.getDouble("sportgoal");
										}else{
											goal = ((Location)getApplication()).getSportGoal();
										}
										// Arguments are goal, step count, distance; the dayTime
										// value must be in the same yyyyMMdd form as strDateArr or
										// the day is not matched to a slot.
										Sports sport = new Sports(goal, jsod.getDouble("stepNumber"), jsod.getDouble("distance"));
										sport.setSportDate(jsod.getString("dayTime"));
										sports[i] = sport;
									}
									// Reorders into the seven week slots before storing, so index
									// i always corresponds to strDateArr[i].
									Sports[] s = fillWeekSports(strDateArr, sports);
									((Location) getApplication()).setWeekSportsData(s);
									System.out.println(s);
									((SportFragment) fragments.get(0)).setSportDatas(s);
								} else {
									Sports[] sports = new Sports[0];
									Sports[] s = fillWeekSports(strDateArr, sports);
									((Location) getApplication()).setWeekSportsData(s);
									System.out.println(s);
									((SportFragment) fragments.get(0)).setSportDatas(s);
								}
								System.out.println("");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						System.out.println(strMsg);
					}
				});

		FinalHttp sleepHttp = new FinalHttp();
		sleepHttp.post("http://apis.bracelet-cloud.example/api/app/bangle/sleep/getSleepData?userid=" + ((Location) getApplication()).getUserid() + "&startdate=" + startDate + "&enddate=" + endDate,
				new AjaxCallBack<Object>() {
					@Override
					public void onSuccess(Object t) {
						Log.w("eeeeeeeeeee---", t.toString());
						try {
							System.out.println(t.toString());
							String json = t.toString();
							JSONObject jsb = new JSONObject(json);
							JSONArray inforarr = jsb.getJSONArray("infor");
							if (inforarr.length() != 0) {
								// Sleep items carry their date under dataTime, unlike dayTime in
								// the sport response; the value must equal a strDateArr entry to
								// land in its slot.
								JSONArray sleeparr = inforarr.getJSONObject(0).getJSONArray("sleep");
								if (sleeparr.length() > 0) {
									Sleep[] sleeps = new Sleep[sleeparr.length()];
									for (int i = 0; i < sleeparr.length(); i++) {
										JSONObject jsod = sleeparr.getJSONObject(i);
										Sleep sleep = new Sleep();
										sleep.setSleepDate(jsod.getString("dataTime"));
										sleep.setSleepTime(jsod.getInt("sleepTime"));
										// Same fallback as the sport parser: a missing per-day
										// sleepGoal takes the application's current sleep goal.
										if(jsod.has("sleepGoal")){
											sleep.setTarget(jsod.getDouble("sleepGoal"));
										}else{
											sleep.setTarget(((Location) getApplication()).getSleepGoal());
										}
										sleeps[i] = sleep;
									}
									Sleep[] s = fillWeekSleeps(strDateArr, sleeps);
									System.out.println(s);
									((Location) getApplication()).setWeekSleepData(s);
									((SleepFragment) fragments.get(1)).setSleepDatas(s);
								} else {
									Sleep[] sleeps = new Sleep[0];
									Sleep[] s = fillWeekSleeps(strDateArr, sleeps);
									System.out.println(s);
									((Location) getApplication()).setWeekSleepData(s);
									((SleepFragment) fragments.get(1)).setSleepDatas(s);
								}
								System.out.println("");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						System.out.println(strMsg + "");
					}
				});

	}

	/**
	 * Asks the user to turn Bluetooth on through the system dialog with request code 1 without
	 * waiting for the answer, then decides from the saved address whether to scan, so a scan can
	 * start while the prompt is still showing. Any exception, such as on a device where
	 * getDefaultAdapter returns null, is caught and printed.
	 */
	public void openBluetooth() {
		try {
			final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			// Stored in the field for scanLeDevice and onKeyDown; the local default adapter below
			// is used only for the enabled check.
			mBluetoothAdapter = bluetoothManager.getAdapter();

			BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
			if (!blueadapter.isEnabled()) {
				// 还没开启
				// 弹出确认框
				Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableBtIntent, 1);
			}
				
				
				// An empty stored address means no band is bound, so no scan is started and isBind
				// becomes false.
				if (!spf.getString("DEVICE_ADDRESS", "").equals("")) {
					scanLeDevice(true);

					isBind = true;
				} 
				else {
					isBind = false;
				}
 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 如果没有数据天数填充0
	 */
	private Sports[] fillWeekSports(String[] dates, Sports[] sports) {
		// Returns seven entries aligned with dates: each slot takes the first sports entry whose
		// date equals dates[i], otherwise a zero record, and entries dated outside the week are
		// dropped. A null input returns seven null slots, while an empty input gives seven zero
		// records. Example: data for Tuesday and Friday only yields real entries at 1 and 4 and
		// zeros at 0, 2, 3, 5 and 6.
		Sports[] sarr = new Sports[7];
		if (sports != null) {
			if (sports.length < 1) {
				for (int c = 0; c < sarr.length; c++) {
					sarr[c] = new Sports(0d, 0d, 0d);
				}
			} else {
				for (int i = 0; i < dates.length; i++) {
					boolean bflag = false;
					for (int j = 0; j < sports.length; j++) {
						if (dates[i].equals(sports[j].getSportDate())) {
							sarr[i] = sports[j];
							bflag = true;
							break;
						}
					}
					if (!bflag) {
						sarr[i] = new Sports(0d, 0d, 0d);
					}
				}
			}

		}
		return sarr;
	}

	/**
	 * 如果没有数据天数填充0
	 */
	private Sleep[] fillWeekSleeps(String[] dates, Sleep[] sleeps) {
		// Same slotting as fillWeekSports, matching on getSleepDate and using a
		// default-constructed Sleep for days without data; a null input likewise returns seven
		// null slots.
		Sleep[] sarr = new Sleep[7];
		if (sleeps != null) {
			if (sleeps.length < 1) {
				for (int c = 0; c < sarr.length; c++) {
					sarr[c] = new Sleep();
				}
			} else {
				for (int i = 0; i < dates.length; i++) {
					boolean bflag = false;
					for (int j = 0; j < sleeps.length; j++) {
						if (dates[i].equals(sleeps[j].getSleepDate())) {
							sarr[i] = sleeps[j];
							bflag = true;
							break;
						}
					}
					if (!bflag) {
						sarr[i] = new Sleep();
					}
				}
			}

		}
		return sarr;
	}

	@Override
	protected void onResume() {
		// Re-reads the bound state on every resume, so binding or unbinding on another screen
		// shows up here: with an address it rescans when ALL_DAY_SYNC is true and calls bind on
		// both fragments, otherwise it calls unBind on both.
		super.onResume();
		if (!spf.getString("DEVICE_ADDRESS", "").equals("")) {
			// This local shadows the static spf but opens the same "data" preferences file.
			SharedPreferences spf = getSharedPreferences("data", MODE_PRIVATE);

			if (spf.contains("ALL_DAY_SYNC")) {
				if (spf.getBoolean("ALL_DAY_SYNC", false)) {

					scanLeDevice(true);
				}
			}
			isBind = true;
			if (fragments != null) {

				// The size check guards the index casts below; fragments is built in onCreate,
				// which runs before the first onResume.
				if (fragments.size() == 2) {
					((SportFragment) fragments.get(0)).bind();

					((SleepFragment) fragments.get(1)).bind();

				}
			}

		} else {
			isBind = false;
			if (fragments != null) {

				if (fragments.size() == 2) {
					((SleepFragment) fragments.get(1)).unBind();
					((SportFragment) fragments.get(0)).unBind();
				}
			}
		}

	}

	public static boolean isBind() {
		return isBind;
	}

	public static void setBind(boolean bind) {
		isBind = bind;
	}
	
	public static boolean getIsPhoneRemind(){
		return phone_remind;
	}
	/**
	 * Updates the flag and persists it; spf must already be set by onCreate.
	 */
	public static void setPhoneRemind(boolean b){
		phone_remind = b;
		SharedPrefereceUtil.save(spf, "PHONE_REMIND", b);
		
	}

	/**
	 * Both tab buttons go into btnList in pager order so addListener can attach this activity as
	 * their click listener in one loop.
	 */
	private void init() {
		btn_sports = (Button) findViewById(R.id.btn_sport);
		btn_sleep = (Button) findViewById(R.id.btn_sleep);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		btnList.add(btn_sports);
		btnList.add(btn_sleep);
	}

	private void addListener() {
		viewPager.setOnPageChangeListener(this);
		viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
		for (Button button : btnList) {
			button.setOnClickListener(this);
		}
	}

	/**
	 * Builds the two fragments in the fixed order the rest of the class indexes by, and shows the
	 * sport page first.
	 */
	private void setData() {
		fragments = new ArrayList<Fragment>();
		SportFragment sportFragment = new SportFragment();
		SleepFragment sleepFragment = new SleepFragment();

		fragments.add(sportFragment);
		fragments.add(sleepFragment);
		MainFragmentPagerAdapter fragmentPagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(fragmentPagerAdapter);
		setColorForButton(0);
		viewPager.setCurrentItem(0);
		// A limit above the page count keeps both fragments alive, so setTarget, setSportDatas and
		// similar calls can reach the page that is not on screen.
		viewPager.setOffscreenPageLimit(5);
	}

	/**
	 * Only 0 and 1 change the backgrounds; any other value, such as the -1 onClick passes for menu
	 * items, leaves them as they are. Each case swaps both buttons, so each page has its own
	 * drawable pair.
	 */
	private void setColorForButton(int count) {
		switch (count) {
		case 0:
			btn_sports.setBackground(getResources().getDrawable(R.drawable.btn_sport));
			btn_sleep.setBackground(getResources().getDrawable(R.drawable.btn_sleep));
			break;

		case 1:
			btn_sports.setBackground(getResources().getDrawable(R.drawable.btn_sport2));
			btn_sleep.setBackground(getResources().getDrawable(R.drawable.btn_sleep2));
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Serves the tab buttons and every view in the popup menu. The first switch maps a tab to
		// a pager position or opens the menu, the second launches screens for menu entries;
		// position stays -1 for anything but a tab.
		int position = -1;
		switch (v.getId()) {
		case R.id.btn_sport:
			position = 0;
			break;
		case R.id.btn_sleep:
			position = 1;
			break;

		case R.id.btn_back:
			showPop_Menu();
			break;

		}
		Intent intent = null;
		switch (v.getId()) {
		case R.id.img_photo:
			intent = new Intent(MainActivity.this, InformationChange.class);
			intent.putExtra("from", "cl");
			startActivity(intent);
			break;



		// Device_Info opens only after checkBluetooth passes; when the band is connected the
		// device-info request is sent through the service first.
		case R.id.img_electric:
			if (checkBluetooth()) {

				if (isConn) {
					toothService.doGetDeviceInfo0x0A();
					intent = new Intent(MainActivity.this, Device_Info.class);
					startActivity(intent);
				} else {
					intent = new Intent(MainActivity.this, Device_Info.class);
					startActivity(intent);
				}
			}

			break;

		case R.id.tv_my_info:
			intent = new Intent(MainActivity.this, InformationChange.class);
			intent.putExtra("from", "cl");
			startActivity(intent);
			break;

		case R.id.tv_health_target:
			intent = new Intent(MainActivity.this, Health_Goal.class);
			startActivity(intent);
			break;

		case R.id.tv_tendency_chart:
			intent = new Intent(MainActivity.this, Trend.class);
			startActivity(intent);
			break;

		case R.id.tv_sys_set:
			intent = new Intent(MainActivity.this, Sys_Settings.class);
			startActivity(intent);
			break;

		// Clock settings need Bluetooth on and a bound band; otherwise checkBluetooth shows the
		// enable prompt or the bind dialog instead.
		case R.id.tv_bracelet_clock:
			if (checkBluetooth()) {
				intent = new Intent(MainActivity.this, Clock_Settings.class);
				startActivity(intent);
			}
			break;

		}
		// Selecting a tab also sets the matching fragment's title color: true for sport, false for
		// sleep.
		if (position == 0 || position == 1) {
			viewPager.setCurrentItem(position);
			if (position == 0) {
				((SportFragment) fragments.get(0)).setTitleColor(true);
			} else {
				((SleepFragment) fragments.get(1)).setTitleColor(false);
			}
		}
		setColorForButton(position);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		setColorForButton(position);
		if (position == 0) {
			((SportFragment) fragments.get(0)).setTitleColor(true);
			((SportFragment) fragments.get(0)).setTitle(((SportFragment) fragments.get(0)).getTitle());
		} else {
			((SleepFragment) fragments.get(1)).setTitleColor(false);
			((SleepFragment) fragments.get(1)).setTitle(((SleepFragment) fragments.get(1)).getTitle());
		}
	}

	@Override
	protected void onRestart() {
		// Refreshes both fragments' goal display whenever the activity comes back from the stopped
		// state; exceptions are printed and ignored.
		try {
			((SportFragment) fragments.get(0)).setTarget();
			((SleepFragment) fragments.get(1)).setTarget();
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in initBroadcastReceiver.
		unregisterReceiver(receiver);
		super.onDestroy();
		ActivityStackControlUtil.remove(this);
	}

	/**
	 * Returns true only when the adapter is enabled and a band address is saved. With Bluetooth
	 * off it starts the enable request and returns false; with no saved address it shows the bind
	 * dialog and returns false; an exception also gives false.
	 */
	public boolean checkBluetooth() {
		try {
			BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
			if (!blueadapter.isEnabled()) {

				Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableBtIntent, 1);

				return false;
			} else

				if (!(spf.getString("DEVICE_ADDRESS", "") != null && !spf.getString("DEVICE_ADDRESS", "").equals(""))) {
					showBindDeviceDialog();

					return false;
				} else

					return true;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * The positive button opens BindDeviceActivity; the negative button only lets the dialog
	 * close.
	 */
	public void showBindDeviceDialog() {
		try {
			new AlertDialog.Builder(this).setTitle("未绑定智能设备。").setIcon(android.R.drawable.ic_dialog_info).setPositiveButton("绑定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent i = new Intent(MainActivity.this, BindDeviceActivity.class);
					MainActivity.this.startActivity(i);
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

				}
			}).show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Starting a scan also schedules a stop after 10000 ms on mHandler, so each call with true
	 * runs a 10-second window whose results go to mLeScanCallback.
	 */
	private void scanLeDevice(final boolean enable) {
		if (enable) {

			// 10秒后停止扫描
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {

					mBluetoothAdapter.stopLeScan(mLeScanCallback);
				}
			}, 10000);
			mBluetoothAdapter.startLeScan(mLeScanCallback);
			Toast.makeText(this, "正在搜索设备..", Toast.LENGTH_SHORT).show();
		} else {
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
		}
	}
	
	private BluetoothAdapter.LeScanCallback mLeScanCallback1 = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (device != null && device.getName() != null) {
						if (device.getName().equals("YDY_NRF_P103") || device.getName().equals("YDY_P101") || device.getName().equals("YDY_NRF_P102")) {
							String address = device.getAddress();
							String savedAddress = spf.getString("DEVICE_ADDRESS", "");
							if (address.equals(savedAddress)) {
								if (toothService == null || !toothService.isConn()) {

									Intent intent = new Intent(MainActivity.this.getApplicationContext(), ToothService.class);
									boolean b = bindService(intent, conn, Context.BIND_AUTO_CREATE);
									System.out.println("连接成功:" + b);
									toothService.doStartSportData0x13();

								}
							}
						}
					}
				}
			});
		}
	};
	/**
	 * Hops to the UI thread, keeps only bands advertising one of three fixed names whose address
	 * equals the saved one, and when no connected service exists binds ToothService with a new
	 * connection. That connection stores the service, connects to the saved address and sets
	 * isConn.
	 */
	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (device != null && device.getName() != null) {
						if (device.getName().equals("YDY_NRF_P103") || device.getName().equals("YDY_P101") || device.getName().equals("YDY_NRF_P102")) {
							String address = device.getAddress();
							String savedAddress = spf.getString("DEVICE_ADDRESS", "");
							if (address.equals(savedAddress)) {
								if (toothService == null || !toothService.isConn()) {

									Intent intent = new Intent(MainActivity.this.getApplicationContext(), ToothService.class);
									// This replaces the conn field, so the field's original
									// callback is not used for this bind; unlike it, this one does
									// not check isConn before connecting.
									conn = new ServiceConnection() {

										@Override
										public void onServiceDisconnected(ComponentName name) {
											
										}

										@Override
										public void onServiceConnected(ComponentName name, IBinder service) {
											toothService = ((ToothService.LocalBinder) service).getService();
											if (!spf.getString("DEVICE_ADDRESS", "").equals("") && toothService != null) {
												toothService.connect(spf.getString("DEVICE_ADDRESS", ""));
												Toast.makeText(MainActivity.this, "服务已连接", Toast.LENGTH_SHORT).show();
												 
												isConn = true;

											}

										}
									};
									boolean b = bindService(intent, conn, Context.BIND_AUTO_CREATE);
									
									System.out.println("连接成功:" + b);
								}
							}
						}
					}
				}
			});
		}
	};
	/**
	 * On bind it stores the service and connects to the saved address only if isConn is still
	 * false and an address exists. onServiceDisconnected does nothing, so toothService and isConn
	 * keep their last values after the service goes away.
	 */
	private ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			toothService = ((ToothService.LocalBinder) service).getService();
			if (!isConn && !spf.getString("DEVICE_ADDRESS", "").equals("") && toothService != null) {
				toothService.connect(spf.getString("DEVICE_ADDRESS", ""));
				Toast.makeText(MainActivity.this, "服务已连接", Toast.LENGTH_SHORT).show();
				 
				isConn = true;

			}

		}
	};
	/**
	 * Rebuilt on each showPop_Menu call by initPop_Menu.
	 */
	private PopupWindow popMenu = null;
	private View contentView = null;

	private TextView tv_name;
	private TextView tv_my_info;
	private TextView tv_health_target;
	private TextView tv_tendency_chart;
	private TextView tv_sys_set;
	private TextView tv_bracelet_clock;
	private TextView tv_call_reminder;
	private ImageView img_photo;
	private ImageView img_electric;
	private ImageView img_bluetooth;
	private CheckSwitchButton checkbutton;

	/**
	 * Rebuilds the menu each time so the name, photo, battery icon and switch state reflect
	 * current values; the battery icon is hidden when no band is bound.
	 */
	public void showPop_Menu() {
		Log.w("dddddddddddddddddddd----", "点击事件--");
		initPop_Menu();
		if (spf.getString("DEVICE_ADDRESS", "").equals("")) {
			img_electric.setVisibility(View.GONE);
		}

		popMenu.showAsDropDown(btn_back, 0, 0);
	}

	@SuppressLint("InflateParams")
	private void initPop_Menu() {
		// A non-null background together with focusable lets the popup close on outside touches
		// and Back.
		popMenu = new PopupWindow(this);
		popMenu.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popMenu.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popMenu.setBackgroundDrawable(new BitmapDrawable());
		popMenu.setFocusable(true);
		popMenu.setAnimationStyle(R.style.PopupAnimation);
		Log.w("dddddddddddddddddddd----", "初始化事件--");
		contentView = LayoutInflater.from(this).inflate(R.layout.layout_menu, null);

		tv_name = (TextView) contentView.findViewById(R.id.tv_name);
		img_photo = (ImageView) contentView.findViewById(R.id.img_photo);
		img_electric = (ImageView) contentView.findViewById(R.id.img_electric);
		img_bluetooth = (ImageView) contentView.findViewById(R.id.img_bluetooth);
		tv_my_info = (TextView) contentView.findViewById(R.id.tv_my_info);
		tv_health_target = (TextView) contentView.findViewById(R.id.tv_health_target);
		tv_tendency_chart = (TextView) contentView.findViewById(R.id.tv_tendency_chart);
		tv_sys_set = (TextView) contentView.findViewById(R.id.tv_sys_set);
		tv_bracelet_clock = (TextView) contentView.findViewById(R.id.tv_bracelet_clock);

		tv_call_reminder = (TextView) contentView.findViewById(R.id.tv_call_reminder);
		checkbutton = (CheckSwitchButton) contentView.findViewById(R.id.checkSwitchButton);
		// Every toggle goes through setPhoneRemind, so the choice is saved to preferences as well
		// as held in phone_remind.
		checkbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {

					setPhoneRemind(true);

				} else {
 
					setPhoneRemind(false);
				}

			}

		});
		
		
		// Restores the saved reminder state into both the static flag and the switch.
		if(spf.getBoolean("PHONE_REMIND", false)){
			phone_remind = true;
			checkbutton.setChecked(true);
		}else{
			phone_remind = false;
			checkbutton.setChecked(false);
		} 
		
		tv_name.setText(((Location) getApplication()).getUsername());

		img_photo.setOnClickListener(this);
		img_electric.setOnClickListener(this);
		img_bluetooth.setOnClickListener(this);
		tv_my_info.setOnClickListener(this);
		tv_health_target.setOnClickListener(this);
		tv_tendency_chart.setOnClickListener(this);
		tv_sys_set.setOnClickListener(this);
		tv_bracelet_clock.setOnClickListener(this);
		tv_call_reminder.setOnClickListener(this);

		// Battery level saved under DEVICE_ENERGY, 100 if never stored. Ranges: 90 and up shows
		// icon_power4, 50 to 89 icon_power3, 20 to 49 icon_power2, 0 to 19 icon_power; for example
		// 65 gives icon_power3. A negative value matches no branch and keeps the layout's icon.
		int device_energy =  spf.getInt("DEVICE_ENERGY", 100);
				
				 
		System.out.println("设备电量为：" + device_energy);

		if (device_energy >= 90) {
			img_electric.setImageDrawable(getResources().getDrawable(R.drawable.icon_power4));
		} else if (device_energy < 90 && device_energy >= 50) {
			img_electric.setImageDrawable(getResources().getDrawable(R.drawable.icon_power3));
		} else if (device_energy < 50 && device_energy >= 20) {
			img_electric.setImageDrawable(getResources().getDrawable(R.drawable.icon_power2));
		} else if (device_energy < 20 && device_energy >= 0) {
			img_electric.setImageDrawable(getResources().getDrawable(R.drawable.icon_power));
		}
		// Gender 1 and 0 pick the two head images; any other value keeps the layout's default
		// image.
		Location loc = (Location) getApplication();
		if (loc.getGender() == 1) {
			img_photo.setImageResource(R.drawable.head_youth_x);
		} else if (loc.getGender() == 0) {
			img_photo.setImageResource(R.drawable.head_youth_y);
		}

		popMenu.setContentView(contentView);

	}

	/**
	 * 实例化广播
	 */
	private BroadcastReceiver receiver = new MyBroadcastReceiver();

	/**
	 * Registered in onCreate and unregistered in onDestroy through the same receiver field.
	 */
	private void initBroadcastReceiver() {
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("asd");
		localIntentFilter.addAction("kaiqilanya");
		localIntentFilter.addAction("tongbuwanbi");
		localIntentFilter.addAction("tongbushuju");
		registerReceiver(receiver, localIntentFilter);
	}

	/**
	 * 自定义的广播接收器
	 * 
	 */
	private class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context paramContext, Intent paramIntent) {
			// 获取Action
			String str = paramIntent.getAction();

			// 判断Action
			if ("kaiqilanya".equals(str)) {
				Toast.makeText(MainActivity.this, "开启蓝牙", Toast.LENGTH_SHORT).show();
			} else if ("tongbuwanbi".equals(str)) {
				Toast.makeText(MainActivity.this, "数据同步完成", Toast.LENGTH_SHORT).show();
			} else if ("tongbushuju".equals(str)) {
				openBluetooth();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				GlobalConts.showToast(MainActivity.this, "再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
				mBluetoothAdapter = bluetoothManager.getAdapter();
				if (mBluetoothAdapter != null) {
					if (!Location.isOpen) {
						mBluetoothAdapter.disable();
					}
				}

				ActivityStackControlUtil.finishProgram();
				System.exit(0);
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	/**
	 * Builds the query string (userid, dates, ishour=0) passed to GetPost.getSportData and runs it
	 * on MyAsyncTask.
	 */
	private void loadWeekSportData(String userid, String startdate, String enddate) {
		final String url = "userid=" + userid + "&startdate=" + startdate + "&enddate=" + enddate + "&ishour=0";
		new MyAsyncTask().execute(url);
	}

	/**
	 * Fetches sport data off the main thread and parses it in onPostExecute on the UI thread.
	 * Unlike the FinalHttp callback, it requires sportgoal on every day, skips the store when days
	 * is empty and never updates the fragment; a null result, "404", or text JSON cannot parse
	 * leaves the stored week unchanged.
	 */
	class MyAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			return loadYunDongResult(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (result != null) {
					if (!result.equals("404")) {
						Log.w("eeeeeeeeeee---", result);
						try {
							System.out.println(result);
							String json = result;
							JSONObject jsb = new JSONObject(json);
							JSONArray inforarr = jsb.getJSONArray("infor");
							if (inforarr.length() != 0) {
								JSONArray dayarr = inforarr.getJSONObject(0).getJSONArray("days");
								if (dayarr.length() > 0) {
									Sports[] sports = new Sports[dayarr.length()];
									for (int i = 0; i < dayarr.length(); i++) {
										JSONObject jsod = dayarr.getJSONObject(i);
										Sports sport = new Sports(jsod.getDouble("sportgoal"), jsod.getDouble("stepNumber"), jsod.getDouble("distance"));
										sport.setSportDate(jsod.getString("dayTime"));
										sports[i] = sport;
									}
									Sports[] s = fillWeekSports(strDateArr, sports);
									((Location) getApplication()).setWeekSportsData(s);
									System.out.println(s);
								}
								System.out.println("");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * Returns the raw response text, or an empty string if getSportData throws; the empty string
	 * then fails to parse in onPostExecute and is caught there.
	 */
	private String loadYunDongResult(String params) {
		String recode = "";
		GetPost gp = new GetPost();
		try {
			recode = gp.getSportData(params);
		} catch (Exception e) {

		}
		return recode;
	}

	/**
	 * Repeats the Bluetooth setup from onCreate: new handler, receiver registration, enable
	 * prompt, then a scan when a band address is saved. The enable argument is not read.
	 */
	public void scanLeDevice1(boolean enable){
		mHandler = new Handler();
		initBroadcastReceiver();
		openBluetooth();

				if (!spf.getString("DEVICE_ADDRESS", "").equals("")) {
					scanLeDevice(true);
					
					isBind = true;
				} 
				else {
					isBind = false;
				}
	}
}
