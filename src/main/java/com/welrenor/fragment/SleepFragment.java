/*
 * Shows one day's sleep summary: a drawn chart bitmap, the target, the completion percentage,
 * light and deep sleep hours, and a bind or sync status line. findViews builds the views,
 * registers a receiver for bind and sleep-sync broadcasts, and picks the bound or unbound status.
 * onStart animates the chart, wires the day arrows through getDate, and calls selectSleepData.
 * Each day selection first paints zeros against the local goal, then shows a cached record if
 * datas holds that day, then fetches from the server in MyAsyncTask, whose onPostExecute renders
 * and caches the result. findViews must run before onStart because it creates datas, calendar,
 * todayTitle and spf.
 */
package com.welrenor.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrenor.Location;
import com.welrenor.MainActivity;
import com.welrenor.R;
import com.welrenor.model.Sleep;
import com.welrenor.util.CalendarHelper;
import com.welrenor.util.DrawableUtil;
import com.welrenor.util.GetPost;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

//睡眠分页
public class SleepFragment extends BaseFragment implements OnClickListener {

	// 变量
	private View view;
	/**
	 * Used only for the first bitmap in findViews; initLocData replaces it with a zeroed record on
	 * every day selection.
	 */
	private Sleep sleep = new Sleep(8, 7, 5, 2);
	private Context context = getActivity();
	/**
	 * Parses and formats selectDate; callers then strip the dashes to get the yyyyMMdd form used
	 * for requests and cache keys.
	 */
	private SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	
	
	// 画布
	private ImageView imageView1;
	
	// TextView
	private TextView textView2;
	private TextView textView3;
	private TextView textView4;
	private TextView textView5;
	private TextView textView7;
	private TextView textView8;
	private ImageView imageView3;
	private ImageView imageView4;
	private TextView textViewStartSleep; // 入睡时间
	private TextView textViewEndSleep;// 醒来时间
	private TextView tvMuBiao;
	private TextView tvQianShui;
	private TextView tvShenShui;
	private ImageButton lastDay, nextDay;
	private AnimationSet animationSet;
	/**
	 * Static, so it is shared by every instance; set by getDate and both arrow handlers.
	 */
	private static String title;
	private CalendarHelper calendar;
	/**
	 * todayTitle is fixed when findViews runs; selectDate is the browsed day as yyyy-MM-dd.
	 */
	private String todayTitle, selectDate;
	private Location loc;
	/**
	 * True when the browsed day equals todayTitle; initData then uses the app's current goal
	 * instead of the record's own target.
	 */
	private boolean theday;

	/**
	 * Static and assigned in findViews; bind and SyncReceiver read SYNC_DATE from it.
	 */
	private static SharedPreferences spf;

	public String getTitle() {
		return title;
	}
	/**
	 * Keys are the records' sleepDate strings. loadData looks them up in yyyyMMdd form, so hits
	 * depend on dataTime using that form.
	 */
	private HashMap<String, Sleep> datas;//缓存睡眠数据

	/**
	 * Stores each record under its date, so a later record with the same date overwrites an
	 * earlier one. datas must already exist, which findViews ensures.
	 */
	public void setSleepDatas(Sleep[] sleeparr)
	{
		for (int i = 0; i < sleeparr.length; i++) {
			Sleep sleep = sleeparr[i];
			datas.put(sleep.getSleepDate(), sleep);
		}
	}
	public void onClick(View v) {

	}

	@SuppressLint("InflateParams") @Override
	public View findViews(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.fragment_sleep, null);

		// 绘图模块
		imageView1 = (ImageView) view.findViewById(R.id.imageView1);
		imageView1.setImageBitmap(new DrawableUtil().getBitmap(sleep));
		// 文本节点
		textView2 = (TextView) view.findViewById(R.id.textView2);
		textView3 = (TextView) view.findViewById(R.id.textView3);
		textView4 = (TextView) view.findViewById(R.id.textView4);
		textView5 = (TextView) view.findViewById(R.id.textView5);
		textView7 = (TextView) view.findViewById(R.id.textView7);
		textView8 = (TextView) view.findViewById(R.id.textView8);
		imageView3 = (ImageView)view.findViewById(R.id.imageView3);
		imageView4 = (ImageView)view.findViewById(R.id.imageView4);
		textViewStartSleep = (TextView) view
				.findViewById(R.id.textViewStartSleep);
		textViewEndSleep = (TextView) view.findViewById(R.id.textViewEndSleep);
		tvMuBiao = (TextView) view.findViewById(R.id.tv_mubiao);
		tvQianShui = (TextView) view.findViewById(R.id.tv_qianshui);
		tvShenShui = (TextView) view.findViewById(R.id.tv_shenshui);
		// The application object supplies the user id for requests and the sleep goal for every
		// display method.
		loc = (Location) getActivity().getApplication();
        textViewStartSleep.getPaint().setFakeBoldText(true);  
		textViewEndSleep.getPaint().setFakeBoldText(true);  
		// 动画模块
		lastDay = (ImageButton) view.findViewById(R.id.btn_l);
		nextDay = (ImageButton) view.findViewById(R.id.btn_r);
		// Besides starting the animation, this replaces animationSet and makes this fragment the
		// chart's click listener.
		setAnimation(imageView1);
		datas = new HashMap<String, Sleep>();
		// 注册广播，接收绑定成功和睡眠同步成功
		syncReceiver = new SyncReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("BIND_DEVICE_SUCCESS");
		filter.addAction("SLEEPSUCCESS");
		// From API 33 the receiver can be registered as not exported, so only broadcasts from
		// inside this app reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getActivity().registerReceiver(syncReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(syncReceiver, filter);
		}
		
		
		calendar = new CalendarHelper(getActivity());
		// todayTitle and selectDate are built from the same three parts, so getDate's title
		// comparison matches on the first day shown.
		String[] ye = calendar.getYearMonthAndDay().split("-");
		todayTitle = ye[0] + "年" + ye[1] + "月" + ye[2]
				+ "日";
		selectDate = ye[0] + "-" + ye[1] + "-" + ye[2];
		spf = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
		
		
		
		// Chooses which status line and click actions textView8 gets.
		if(MainActivity.isBind())
		{
			bind();
		}
		else 
		{
			unBind();		
		}
		return view;
	}

	/**
	 * Shows the unbound prompt, swaps the two icons, and makes a tap on the text ask MainActivity
	 * to check Bluetooth.
	 */
	public void unBind()
	{
		try {
			// The views are null until findViews has run, so calls made before then change
			// nothing.
			if(textView8!=null)
			{
				textView8.setText("设备尚未绑定，请点击绑定");
				imageView4.setVisibility(View.GONE);
				imageView3.setVisibility(View.VISIBLE);
				textView8.setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								((MainActivity)getActivity()).checkBluetooth();
							}
						});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Shows the last sync date from SYNC_DATE, falling back to the default text. A tap on the text
	 * starts a sync when the service connects, otherwise it asks MainActivity to open Bluetooth; a
	 * tap on the icon only syncs when connected and does nothing otherwise.
	 */
	public void bind()
	{
		try {
			if(textView8!=null)
			{
				textView8.setText("已于"+spf.getString("SYNC_DATE", "今天")+"同步");
				imageView3.setVisibility(View.GONE);
				imageView4.setVisibility(View.VISIBLE);
				textView8.setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								if(MainActivity.toothService!=null&&MainActivity.toothService.connect())
								{
									Toast.makeText(getActivity(), "正在同步数据...", Toast.LENGTH_LONG).show();
									MainActivity.toothService.doStartSportData0x13();
								}
								else
									((MainActivity)getActivity()).openBluetooth();
							}
						});
				imageView4.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(MainActivity.toothService!=null&&MainActivity.toothService.connect())
						{
							Toast.makeText(getActivity(), "正在同步数据...", Toast.LENGTH_SHORT).show();
							MainActivity.toothService.doStartSportData0x13();
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void setupView(View view) {

	}

	// The receiver is registered in findViews, once per view, so it goes with the view.
	@Override
	public void onDestroyView() {
		getActivity().unregisterReceiver(syncReceiver);
		super.onDestroyView();
	}

	@Override
	public void onStart() {
		super.onStart();
		// getDate runs before selectSleepData so that theday and the arrow handlers are set before
		// the first load.
		imageView1.startAnimation(animationSet);
		getDate();
		selectSleepData();
	}

	/**
	 * The three steps run in order, each overwriting the display from the one before; the server
	 * reply arrives last because it is asynchronous. A ParseException on selectDate skips all
	 * three.
	 */
	private void selectSleepData() {
		try {
			//1.先按本地睡眠目标显示空数据
			initLocData(sdf.format(sdf.parse(selectDate)).replace("-", ""), "1");
			//2.读取缓存，再从服务器获取该天的睡眠数据
			loadData();
			// The same day is passed as start and end, so the request covers one day.
			loadData(loc.getUserid(), sdf.format(sdf.parse(selectDate)).replace("-", ""), sdf.format(sdf.parse(selectDate)).replace("-", ""));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
	}

	/*
	 * 用本地睡眠目标初始化显示
	 */
	private void initLocData(String sportDate, String userId) {
		// Resets the display to an empty record measured against the local goal. A goal of 450
		// minutes gives 7 hours and 30 minutes.
		sleep = new Sleep(0, 0, 0,0);
		// 从应用中获取睡眠目标
		sleep.setTarget(loc.getSleepGoal());
		sleep.calcDraw();
		int xiaoshi = loc.getSleepGoal() / 60;
		int fenzhong = loc.getSleepGoal() % 60;
		NumberFormat nf = NumberFormat.getInstance();
		nf.setGroupingUsed(false);
		nf.setMaximumFractionDigits(1);
		textView3.setText("目标" + xiaoshi + "小时" + fenzhong + "分钟");
		// If the quotient is not a number and formats as NaN, 0 is shown instead.
		String str = nf.format(sleep.getTotalTime() / sleep.getTarget() * 100);
		if (str.equals("NaN")) {
			str = "0";
		}
		textView4.setText("完成度" + str + "%"); // 完成度百分比
		textView5.setText("浅睡时长" + nf.format(sleep.getLowTime() / 60.0) + "h"); // 浅睡小时数
		textView7.setText("深睡时长" + nf.format(sleep.getDeepTime() / 60.0) + "h"); // 深睡小时数

		tvMuBiao.setText("睡眠目标:" + xiaoshi + "小时" + fenzhong + "分钟");
		tvQianShui.setText("浅睡时长:" + nf.format(sleep.getLowTime() / 60.0) + "h");
		tvShenShui.setText("深睡时长:" + nf.format(sleep.getDeepTime() / 60.0) + "h");
		imageView1.setImageBitmap(new DrawableUtil().getBitmap(sleep));
		// Rebuilds animationSet; it is started at the end of this method.
		setAnimation(imageView1);

		if (sleep != null) {
			textView2.setText(nf.format((sleep.getTotalTime() / 60)) + "h");
		}
		imageView1.startAnimation(animationSet);
	}
	/**
	 * Renders one record. A null record becomes zeros with the local goal. The total shown is deep
	 * plus light time, e.g. 300 + 120 minutes gives 7h.
	 */
	private void initData(Sleep sleep1) {
		if(sleep1==null) {
			sleep1 = new Sleep(0, 0, 0,0);
			sleep1.setTarget(loc.getSleepGoal());
		}
		int xiaoshi;
		int fenzhong;
		// On today, the app's current goal overrides whatever target the record holds, so a goal
		// changed today shows at once.
		if (theday) {
			xiaoshi = loc.getSleepGoal() / 60;
			fenzhong = loc.getSleepGoal() % 60;
			sleep1.setTarget(loc.getSleepGoal());
		} else {
			// Past days keep their stored target; 480 gives 8 hours 0 minutes.
			xiaoshi = (int) (sleep1.getTarget() / 60);
			fenzhong = (int) (sleep1.getTarget() % 60);
		}
		// calcDraw runs before getBitmap, which draws from the record.
		sleep1.calcDraw();
		NumberFormat nf = NumberFormat.getInstance();
		nf.setGroupingUsed(false);
		// At most one decimal digit and no grouping, so 90 minutes shows as 1.5.
		nf.setMaximumFractionDigits(1);
		textView3.setText("目标" + xiaoshi + "小时" + fenzhong + "分钟");
		String str = nf.format(sleep1.getTotalTime() / sleep1.getTarget() * 100);
		if (str.equals("NaN")) {
			str = "0";
		}
		textView4.setText("完成度" + str + "%"); // 完成度百分比
		textView5.setText("浅睡时长" + nf.format(sleep1.getLowTime() / 60.0) + "h"); // 浅睡小时数
		textView7.setText("深睡时长" + nf.format(sleep1.getDeepTime() / 60.0) + "h"); // 深睡小时数

		tvMuBiao.setText("睡眠目标:" + xiaoshi + "小时" + fenzhong + "分钟");
		tvQianShui.setText("浅睡时长:" + nf.format(sleep1.getLowTime() / 60.0) + "h");
		tvShenShui.setText("深睡时长:" + nf.format(sleep1.getDeepTime() / 60.0) + "h");
		imageView1.setImageBitmap(new DrawableUtil().getBitmap(sleep1));

		if (sleep1 != null) {
			textView2.setText(nf.format((sleep1.getDeepTime() + sleep1.getLowTime()) / 60.0) + "h");
		}
	}

	/**
	 * 开始动画 .
	 * 
	 * @return void
	 */
	public void startAnimation() {
		// Guards for calls made before findViews has created the view and the set.
		if (imageView1 != null && animationSet != null)
			imageView1.startAnimation(animationSet);
	}

	private SyncReceiver syncReceiver;

	/**
	 * Resets the title to the calendar's current day, sets theday and the next arrow's visibility,
	 * and installs both arrow handlers, which move the calendar by one day and reload.
	 */
	public void getDate() {
		if (calendar == null)
			calendar = new CalendarHelper(context);
		String[] ye = calendar.getYearMonthAndDay().split("-");
		title = ye[0] + "年" + ye[1] + "月" + ye[2] + "日";
		setTitle(title);
		// todayTitle is the day captured in findViews. The next arrow is hidden on that day, so
		// browsing cannot go past it.
		if (todayTitle.equals(title)) {
			nextDay.setVisibility(View.INVISIBLE);
			theday = true;
		} else {
			theday = false;
			nextDay.setVisibility(View.VISIBLE);
		}
		lastDay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// calendar holds the browsed day; the handler rebuilds title and selectDate from
				// the three parts of the string it returns.
				String leftYearAndmonth = calendar.clickLeftDay();
				System.out.println("leftYearAndmonth" + leftYearAndmonth);
				String[] ya = leftYearAndmonth.split("-");
				title = ya[0] + "年" + ya[1] + "月" + ya[2] + "日";
				selectDate = ya[0] + "-" + ya[1] + "-" + ya[2];
				setTitle(title);
				// The next arrow hides again on the return to today, so browsing cannot move past
				// it.
				if (todayTitle.equals(title)) {
					nextDay.setVisibility(View.INVISIBLE);
					theday = true;
				} else {
					nextDay.setVisibility(View.VISIBLE);
					theday = false;
				}
				selectSleepData();
			}

		});

		nextDay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String rightYearAndMonth = calendar.clickRightDay();
				String[] ya = rightYearAndMonth.split("-");
				title = ya[0] + "年" + ya[1] + "月" + ya[2] + "日";
				selectDate = ya[0] + "-" + ya[1] + "-" + ya[2];
				setTitle(title);
				if (todayTitle.equals(title)) {
					nextDay.setVisibility(View.INVISIBLE);
					theday = true;
				} else {
					nextDay.setVisibility(View.VISIBLE);
					theday = false;
				}
				selectSleepData();
			}
		});
	}
	@Override
	public void addListener() {

	}

	@Override
	public void setData() {

	}

	/**
	 * 设置动画 .
	 * 
	 * @param iv
	 *            设置动画View
	 * @return void
	 */
	private void setAnimation(View iv) {
		// 以中心为基点从0缩放到原大小
		ScaleAnimation scale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		// Each setAnimation call replaces the view's previous animation; the set started at the
		// end is what plays.
		iv.setAnimation(scale);
		// 以中心为基点旋转一圈
		RotateAnimation animation = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f,

				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new DecelerateInterpolator());

		iv.setAnimation(animation);
		// With true, the set's decelerate interpolator applies to both children, and the 2000 ms
		// duration covers scale and rotation together.
		animationSet = new AnimationSet(true);
		animationSet.addAnimation(scale);
		animationSet.addAnimation(animation);
		animationSet.setInterpolator(new DecelerateInterpolator(2)); // 动画变化速率
		animationSet.setDuration(2000);

		iv.startAnimation(animationSet);
		iv.setOnClickListener(this);
	}
	/**
	 * Fetches one day's sleep data off the UI thread; onPostExecute parses it and updates the
	 * views on the UI thread.
	 */
	class MyAsyncTask extends AsyncTask<String, String, String> {
		public MyAsyncTask() {
			super();
		}

		@Override
		protected String doInBackground(String... params) {
			return loadSleepResult(params[0]);
		}

		@SuppressLint("SimpleDateFormat") @Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// loadSleepResult returns an empty string on failure. That fails JSON parsing and is
			// swallowed by the catch below.
			if (result != null) {
				try {
					// A reply of "404" is treated as no data and leaves the current display.
					if (!result.equals("404")) {
						System.out.println(result);
						System.out.println("睡眠数据获取成功");
						JSONObject job = new JSONObject(result);
						// Expects an object whose infor array holds a sleep array; only the first
						// sleep entry is used, and an empty array leaves the zero display from
						// initLocData.
						JSONArray jarrsleep = ((JSONObject) job.getJSONArray("infor").get(0)).getJSONArray("sleep");
						if(jarrsleep.length()==0)
							return;
						JSONObject josleep = (JSONObject) jarrsleep.get(0);
						Sleep sleep = new Sleep();
						sleep.setSleepTime(josleep.getInt("sleepTime"));
						sleep.setAwakeTime(josleep.getInt("wakeTime"));
						sleep.setDeepTime((josleep.getInt("deepSleepTime")));
						sleep.setLowTime((josleep.getInt("shallowSleepTime")));
						// A record without sleepGoal falls back to the local goal.
						if(josleep.has("sleepGoal"))
							sleep.setTarget(josleep.getInt("sleepGoal"));
						else
							sleep.setTarget(loc.getSleepGoal());
						sleep.setSleepDate(josleep.getString("dataTime"));
						initData(sleep);
						System.out.println("=-=-=-=-=-=");
						// Cached after rendering, keyed by dataTime, so returning to this day
						// shows it before the next fetch completes.
						datas.put(sleep.getSleepDate(), sleep);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
	public void loadData(String userid, String startdate, String enddate) {
		// Builds the parameter string that loadSleepResult hands to GetPost in the background.
		String url = "userid=" + userid + "&startdate=" + startdate
				+ "&enddate=" + enddate;
		new MyAsyncTask().execute(url);
	}

	private String loadSleepResult(String params) {
		GetPost gp = new GetPost();
		String recode = "";
		try {
			// Any exception leaves the empty string, which onPostExecute's parse then rejects.
			recode = gp.getSleepData(params);
		} catch (Exception e) {
		}
		return recode;
	}

	/**
	 * 设置睡眠目标显示 .
	 * 
	 * 
	 * @return void
	 */
	public void setTarget() {
		// Refreshes both goal labels from the app's goal, for use after the goal changes.
		try {
			// 设置睡眠目标
			textView3.setText("目标" + loc.getSleepGoal() / 60 + "小时");
			int xiaoshi = loc.getSleepGoal() / 60;
			int fenzhong = loc.getSleepGoal() % 60;
			textView3.setText("目标" + xiaoshi + "小时" + fenzhong + "分钟");
			tvMuBiao.setText("睡眠目标:" + xiaoshi + "小时" + fenzhong + "分钟");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//从缓存读取所选日期的睡眠数据
	public void loadData() {
		try {
			// Converts selectDate to the yyyyMMdd cache key.
			Date date=new SimpleDateFormat("yyyy-MM-dd").parse(selectDate);
			SimpleDateFormat formatter   =   new   SimpleDateFormat   ("yyyyMMdd");  
			String   dateString   =   formatter.format(date);
			String spcs =dateString.replace("-", "");
			//有缓存数据时直接显示
			if(datas.containsKey(spcs)) {
				Sleep sleep = datas.get(spcs);
				initData(sleep);
			} 
			// Once more than 30 days are cached, the whole map is dropped rather than just the
			// oldest entries.
			if(datas.size()>30)
				datas.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Both actions refresh the sync date label; only SLEEPSUCCESS carries a record, which is
	 * rendered, and a missing extra renders zeros with the local goal through initData.
	 */
	class SyncReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				textView8.setText("已于"+spf.getString("SYNC_DATE", "今天")+"同步");
				if (intent.getAction().equals(
						"SLEEPSUCCESS")) {
					Sleep sleep = (Sleep)intent.getSerializableExtra("SLEEPSUCCESS");
					initData(sleep);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
