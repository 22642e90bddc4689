/*
 * Shows one day of step data: a bitmap drawn from the record, a chart of its per-slot values and
 * text fields for goal, completion, active minutes, steps, calories and distance. findViews builds
 * the views, registers two broadcast receivers and makes today the selected day; onStart and every
 * day-button click then go through selectSportData. That method blanks the display, applies any
 * cached record for the day and starts a server request, whose reply is shown only if it is still
 * for the selected day. Records also arrive through SPORTSUCCESS broadcasts, and a "tongbuwanbi"
 * broadcast reloads the day. The selected day is kept as dashed text in selectDate, while cache
 * keys and server days use the same digits without dashes.
 */
package com.welrenor.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextPaint;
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

import com.welrenor.BindDeviceActivity;
import com.welrenor.Location;
import com.welrenor.MainActivity;
import com.welrenor.R;
import com.welrenor.model.Sports;
import com.welrenor.util.CalendarHelper;
import com.welrenor.util.DrawableUtil;
import com.welrenor.util.GetPost;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class SportFragment extends BaseFragment implements OnClickListener {
	/**
	 * Listens for "tongbuwanbi" and reloads the selected day; registered in initBroadcastReceiver
	 * and removed in onDestroyView.
	 */
	private BroadcastReceiver receiver = new MyBroadcastReceiver();
	/**
	 * True while the selected day equals today; it decides whether initLocData shows the local
	 * goal or the record's own target, and the next-day button stays hidden while it holds.
	 */
	private boolean theday;
	/**
	 * Set once in findViews; getDate and both day buttons compare titles against it, so findViews
	 * must run before onStart.
	 */
	private String todayTitle;
	/**
	 * Selected day as year, month and day joined by dashes; every load derives its keys from it by
	 * parsing with a yyyy-MM-dd pattern.
	 */
	private String selectDate;
	private String title;
	private Context context = getActivity();
	/**
	 * Title of the selected day as last set by getDate or a day button; null before getDate runs.
	 */
	public String getTitle() {
		return title;
	}
	private CalendarHelper calendar;

	private ImageButton lastDay;
	private ImageButton nextDay;
	private Location loc;

	/**
	 * Record currently on display; findViews draws the first bitmap and chart from this default
	 * before any day is loaded.
	 */
	private Sports sports = new Sports(10000, 0, 0);

	private View view;
	private SportDataView sdv;

	/**
	 * Static, so all instances share the preferences last set by findViews; bind and SyncReceiver
	 * read the sync label text from SYNC_DATE, falling back to 今天.
	 */
	private static SharedPreferences spf;
	private SyncReceiver syncReceiver;

	private ImageView imageView1;
	private ImageView imageView2;
	private ImageView imageView3;
	private TextView textView2;
	private TextView textView3;
	private TextView textView4;
	private TextView textView5;
	private TextView textView7;
	private TextView textViewStep;
	private TextView textViewKcal;
	private TextView textViewDistance;

	/**
	 * Registered for BIND_DEVICE_SUCCESS and SPORTSUCCESS: both refresh the sync label, but only
	 * SPORTSUCCESS carries a Sports record, and that record replaces the display only when it is
	 * for the selected day.
	 */
	class SyncReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				textView7.setText("已于"
						+ spf.getString("SYNC_DATE", "今天") + "同步");
				if (intent.getAction().equals("SPORTSUCCESS")) {
					Sports sports2 = (Sports) intent
							.getSerializableExtra("SPORTSUCCESS");
					// Both sides drop their dashes, so a record's dashed date and the selected day
					// become the same eight-digit string when they name the same day; a record for
					// any other day is ignored.
					if (sports2.getSportDate()
							.replace("-", "")
							.equals(sdf.format(sdf.parse(selectDate)).replace(
									"-", ""))) {
						initLocData(sports2);
					}

				}

			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Cache of records keyed by the dash-free day string; filled by server replies and
	 * setSportDatas, read by loadData, and emptied whole once it passes 30 entries. It is created
	 * in findViews, so it is null before then.
	 */
	private HashMap<String, Sports> datas;

	/**
	 * Adds each record keyed by its getSportDate value; loadData finds them only if that value is
	 * in the dash-free form. Needs findViews to have created the map.
	 */
	public void setSportDatas(Sports[] sportarr) {
		for (int i = 0; i < sportarr.length; i++) {
			Sports sport = sportarr[i];
			datas.put(sport.getSportDate(), sport);
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View findViews(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.fragment_sport, null);
		textView2 = (TextView) view.findViewById(R.id.textView2);
		textView3 = (TextView) view.findViewById(R.id.textView3);
		textView4 = (TextView) view.findViewById(R.id.textView4);
		textView5 = (TextView) view.findViewById(R.id.textView5);
		textView7 = (TextView) view.findViewById(R.id.textView7);
		textViewStep = (TextView) view.findViewById(R.id.textViewStep);
		textViewKcal = (TextView) view.findViewById(R.id.textViewKcal);
		textViewDistance = (TextView) view.findViewById(R.id.textViewDistance);

		TextPaint tp1 = textViewStep.getPaint();
		tp1.setFakeBoldText(true);

		TextPaint tp2 = textViewKcal.getPaint();
		tp2.setFakeBoldText(true);

		TextPaint tp3 = textViewDistance.getPaint();
		tp3.setFakeBoldText(true);

		imageView1 = (ImageView) view.findViewById(R.id.imageView1);
		DrawableUtil utils = new DrawableUtil();
		imageView1.setImageBitmap(utils.getBitmap(sports));
		imageView2 = (ImageView) view.findViewById(R.id.imageView2);
		imageView3 = (ImageView) view.findViewById(R.id.imageView3);

		lastDay = (ImageButton) view.findViewById(R.id.btn_l);
		nextDay = (ImageButton) view.findViewById(R.id.btn_r);

		// The application object supplies the user id and the local step goal used throughout.
		loc = (Location) getActivity().getApplication();

		sdv = (SportDataView) view.findViewById(R.id.chart_trend);

		syncReceiver = new SyncReceiver();

		IntentFilter filter = new IntentFilter();
		filter.addAction("BIND_DEVICE_SUCCESS");// 绑定

		filter.addAction("SPORTSUCCESS");// 同步成功

		// onDestroyView unregisters this receiver, so each findViews call is paired with one view
		// destruction.
		getActivity().registerReceiver(syncReceiver, filter);
		initBroadcastReceiver();

		// Both listeners set here send an "asd" broadcast; the bind or unBind call below replaces
		// the textView7 listener at once, and bind also replaces the imageView3 one, which unBind
		// hides instead.
		textView7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// 指定intent的action
				intent.setAction("asd");
				// 附加数据
				intent.putExtra("name", "demo_user");
				getActivity().sendBroadcast(intent);
			}

		});

		imageView3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// 指定intent的action
				intent.setAction("asd");
				// 附加数据
				intent.putExtra("name", "demo_user");
				getActivity().sendBroadcast(intent);
			}
		});

		// Recreated with each view, so records cached for an earlier view are dropped.
		datas = new HashMap<String, Sports>();

		// Must be assigned before bind runs, since bind reads SYNC_DATE from it.
		spf = getActivity().getSharedPreferences("data",
				Context.MODE_PRIVATE);

		if (MainActivity.isBind())
			bind();
		else
			unBind();

		// Draws the chart from the default record so it has data before onStart loads a day.
		drawSportData();

		TextPaint tp = textView2.getPaint();
		tp.setFakeBoldText(true);

		// Builds animationSet and starts it; startAnimation and setupView rely on it being set.
		setAnimation(imageView1);

		calendar = new CalendarHelper(getActivity());
		// arr holds year, month and day. todayTitle is built exactly like the titles in getDate,
		// so a plain string comparison there detects "today".
		String arr[] = calendar.getYearMonthAndDay().split("-");
		todayTitle = arr[0] + "年" + arr[1] + "月" + arr[2] + "日";
		selectDate = arr[0] + "-" + arr[1] + "-" + arr[2];

		return view;
	}

	/**
	 * Shows the last sync time and the sync icon. Both the label and the icon request sport data
	 * when the Bluetooth service exists and connect() returns true; otherwise the label asks the
	 * activity to open Bluetooth while the icon does nothing. Does nothing before findViews, since
	 * textView7 is null then.
	 */
	public void bind() {
		try {
			if (textView7 != null) {
				textView7.setText("已于" + spf.getString("SYNC_DATE", "今天")
						+ "同步");
				imageView2.setVisibility(View.GONE);
				imageView3.setVisibility(View.VISIBLE);
				textView7.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (MainActivity.toothService != null && MainActivity.toothService.connect()) {
							Toast.makeText(getActivity(), "正在同步数据...",
									Toast.LENGTH_SHORT).show();
							MainActivity.toothService.doStartSportData0x13();
						} else {
							((MainActivity) getActivity()).openBluetooth();
						}
					}
				});

				imageView3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						if (MainActivity.toothService != null && MainActivity.toothService.connect()) {
							Toast.makeText(getActivity(), "正在同步数据...",
									Toast.LENGTH_SHORT).show();
							MainActivity.toothService.doStartSportData0x13();
						}

					}
				});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prompts for binding: the label asks the activity to check Bluetooth, and the sync icon is
	 * swapped for imageView2. Also does nothing before findViews.
	 */
	public void unBind() {
		try {
		if (textView7 != null) {
			textView7.setText("设备尚未绑定，请点击绑定");
			textView7.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					((MainActivity) getActivity()).checkBluetooth();
				}
			});
			imageView3.setVisibility(View.GONE);
			imageView2.setVisibility(View.VISIBLE);
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reused buffer for the chart, cleared on every draw so the previous day's values do not stay
	 * in the list.
	 */
	ArrayList<Integer> xRawDatas = new ArrayList<Integer>();

	/**
	 * Copies the displayed record's per-slot values into xRawDatas, hands them to the chart and
	 * forces a redraw; nothing happens when sports is null.
	 */
	public void drawSportData() {
		xRawDatas.clear();
		if (sports != null) {

			for (int i : sports.getDatas()) {

				xRawDatas.add(i);
			}

			sdv.setData(xRawDatas);
			sdv.invalidate();
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		selectSportData();

		getDate();
	}

	/**
	 * Order matters: the display is first reset to an empty record, a cached record then replaces
	 * it if present, and the server reply overwrites it last when it returns. The sdf round trip
	 * pads a one-digit month or day to two digits; a ParseException skips all three steps.
	 */
	private void selectSportData() {
		try {
			initLocData(
					sdf.format(sdf.parse(selectDate)), "1");
			// 更新运动数据的显示
			loadData();
			// The server gets the dash-free day as both start and end of the range.
			initNetData(
					sdf.format(sdf.parse(selectDate)).replace("-", ""));

		} catch (ParseException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Resets the title to the calendar's current day and attaches the day-button handlers. Each
	 * click moves the calendar one day, rebuilds title and selectDate, hides the next button when
	 * the new day is today, and reloads.
	 */
	public void getDate() {
		if (calendar == null) {
			calendar = new CalendarHelper(context);
		}
		String[] arr = calendar.getYearMonthAndDay().split("-");
		title = arr[0] + "年" + arr[1] + "月" + arr[2] + "日";

		setTitle(title);
		if (todayTitle.equals(title)) {
			theday = true;
			nextDay.setVisibility(View.INVISIBLE);
		} else {
			theday = false;
			nextDay.setVisibility(View.VISIBLE);
		}
		lastDay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String leftYearAndmonth = calendar.clickLeftDay();
				System.out.println("leftYearAndmonth" + leftYearAndmonth);
				String[] arr = leftYearAndmonth.split("-");
				title = arr[0] + "年" + arr[1] + "月" + arr[2] + "日";
				selectDate = arr[0] + "-" + arr[1] + "-" + arr[2];
				setTitle(title);
				if (todayTitle.equals(title)) {
					theday = true;
					nextDay.setVisibility(View.INVISIBLE);
				} else {
					theday = false;
					nextDay.setVisibility(View.VISIBLE);
				}
				selectSportData();
			}
		});
		nextDay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] arr = calendar.clickRightDay().split("-");
				title = arr[0] + "年" + arr[1] + "月" + arr[2] + "日";
				selectDate = arr[0] + "-" + arr[1] + "-" + arr[2];
				setTitle(title);
				if (todayTitle.equals(title)) {
					nextDay.setVisibility(View.INVISIBLE);
					theday = true;
				} else {
					theday = false;
					nextDay.setVisibility(View.VISIBLE);
				}
				selectSportData();
			}
		});
	}

	/**
	 * 从服务器加载指定日期的运动数据
	 * 
	 * @param sportDate
	 *            日期
	 */
	private void initNetData(String sportDate) {
		Location loc = (Location) getActivity().getApplication();
		// Always asks for one day with the hour flag set to "1", so the reply carries an hours
		// array.
		loadData(loc.getUserid(), sportDate, sportDate, "1");
	}

	/**
	 * Resets the display to a fresh record carrying the local goal, so a day without cached or
	 * server data shows zeros rather than the previous day's values.
	 */
	private void initLocData(String sportDate, String userId) {
		System.out.println("initLocData");
		this.sports = new Sports();
		if (sports == null)
			sports = new Sports(10000, 0, 0);
		sports.setTarget(10000.0);
		sports.setTarget(loc.getSportGoal());
		if (theday) {
			sports.setTarget(loc.getSportGoal());
			textView3.setText("目标" + loc.getSportGoal() + "步");
		} else
			textView3.setText("目标" + (int) sports.getTarget() + "步");

		sports.calc();
		textView3.setText("目标" + loc.getSportGoal() + "步");
		textView4.setText("完成度" + sports.getDrawWanChengDu() + "%");
		textView5.setText("活动时长" + (int) sports.getDuration() + "分钟");
		textViewStep.setText(String.valueOf((int) sports.getTotalStep()));
		textViewKcal.setText(String.valueOf(sports.getCaloria()));

		// For example, a distance of 123456 becomes 1.23456 and is shown as 1.23; the pattern
		// drops trailing zeros, so 100000 shows as 1.
		DecimalFormat df = new DecimalFormat("###.##");

		textViewDistance
				.setText(df.format(sports.getDistance() * 0.00001));

		DrawableUtil utils = new DrawableUtil();
		imageView1.setImageBitmap(utils.getBitmap(sports));
		setAnimation(imageView1);

		if (sports != null)
			textView2.setText(String.valueOf((int) sports.getTotalStep()));
		// setAnimation above has already started the set; this starts the same set again on the
		// new bitmap.
		imageView1.startAnimation(animationSet);

		int datas[] = sports.getDatas();
		drawSportData();
		System.out.println(datas);

	}

	/**
	 * Shows a given record or, for null, a zero record with the local goal, which the server path
	 * uses for a day without data. For today the target and label use the local goal; for other
	 * days the label shows the record's own target. Unlike the other overload, this one does not
	 * restart the animation.
	 */
	private void initLocData(Sports sports) {
		System.out.println("initLocData");
		if (sports == null) {
			sports = new Sports(10000, 0, 0);
			sports.setTarget(loc.getSportGoal());
		}
		this.sports = sports;

		sports.calc();
		if (theday) {
			sports.setTarget(loc.getSportGoal());
			textView3.setText("目标" + loc.getSportGoal() + "步");
		} else
			textView3.setText("目标" + (int) sports.getTarget() + "步");

		textView4.setText("完成度" + sports.getDrawWanChengDu() + "%");
		textView5.setText("活动时长" + (int) sports.getDuration() + "分钟");
		textViewStep.setText(String.valueOf((int) sports.getTotalStep()));
		textViewKcal.setText(String.valueOf(sports.getCaloria()));

		DecimalFormat df = new DecimalFormat("###.##");

		textViewDistance
				.setText(df.format(sports.getDistance() * 0.00001));

		DrawableUtil utils = new DrawableUtil();
		imageView1.setImageBitmap(utils.getBitmap(sports));

		if (sports != null)
			textView2.setText(String.valueOf((int) sports.getTotalStep()));

		int datas[] = sports.getDatas();
		drawSportData();
		System.out.println(datas);

	}

	// 开始播放动画
	public void startAnimation() {
		// Does nothing until findViews has built the image and the animation set.
		if (imageView1 != null && animationSet != null)
			imageView1.startAnimation(animationSet);
	}

	@Override
	public void setupView(View view) {
		// Has no null check, unlike startAnimation, so animationSet must already exist.
		imageView1.startAnimation(animationSet);
	}

	@Override
	public void addListener() {
	}

	@Override
	public void setData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	// 声明动画集合。（可以有多个动画）
	private AnimationSet animationSet;

	// 公共的设置动画的方法
	private void setAnimation(View iv) {
		// 创建 缩放（拉伸）动画
		// 以控件中心点为基准，从0放大到原来大小

		ScaleAnimation scale = new ScaleAnimation(0.0f, 1.0f, 0, 1.0f,
				Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
				.5f);


		// 给imageview设置动画效果

		iv.setAnimation(scale);

		// 新建旋转动画(顺时针旋转360度)
		// 以自身控件中心点为基准
		RotateAnimation animation = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);

		// 设置动画的插值器
		// DecelerateInterpolator()默认值：1.0f
		animation.setInterpolator(new DecelerateInterpolator());

		// 给imageview设置动画效果
		iv.setAnimation(animation);

		// 创建动画集合
		animationSet = new AnimationSet(true);

		// 向集合中添加动画效果
		animationSet.addAnimation(scale);

		// The set is created with true, so it applies its own interpolator to both children and
		// overrides the one set on the rotation; the scale from zero and the full turn about the
		// centre run together for 2000 ms.
		animationSet.addAnimation(animation);

		// 设置集合的插值器
		// 减速插值器,imageview的动画效果由快变慢
		animationSet.setInterpolator(new DecelerateInterpolator(2.0f));
		// 设置集合的动画持续时间
		animationSet.setDuration(2000);

		// 给imageview设置动画效果
		iv.startAnimation(animationSet);
		// Clicks on the image go to onClick, which matches no view id.
		iv.setOnClickListener(this);
	}

	/**
	 * The positive button opens BindDeviceActivity; the negative one only closes the dialog.
	 */
	public void showBindDeviceDialog() {
		new AlertDialog.Builder(getActivity())
				.setTitle("未绑定智能设备。")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton("绑定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent i = new Intent(getActivity(),
										BindDeviceActivity.class);
								startActivity(i);
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
	}

	// Both receivers are registered in findViews, once per view, so they go with the view.
	@Override
	public void onDestroyView() {
		getActivity().unregisterReceiver(receiver);
		getActivity().unregisterReceiver(syncReceiver);
		super.onDestroyView();
	}

	private void initBroadcastReceiver() {
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("tongbuwanbi");
		getActivity().getBaseContext().registerReceiver(receiver,
				localIntentFilter);
	}

	private class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context paramContext, Intent paramIntent) {
			String str = paramIntent.getAction();
			if ("tongbuwanbi".equals(str)) {
				selectSportData();
			}
		}
	}

	/**
	 * Builds a query such as userid=U&startdate=D&enddate=D&ishour=1 for GetPost.getSportData and
	 * runs the request off the main thread; onPostExecute handles the reply.
	 */
	public void loadData(String userid, String startdate, String enddate,
			String ishour) {
		String p = "userid=" + userid + "&startdate=" + startdate + "&enddate="
				+ enddate + "&ishour=" + ishour;
		new MyAsyncTask().execute(p);
	}

	class MyAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			// loadYunDongResult turns any exception into an empty string.
			return loadYunDongResult(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// 显示结果
			if (result == null)
				return;
			// A null reply or the text 404 leaves the display unchanged; an empty string fails
			// JSON parsing and is caught below.
			if (result.equals("404"))
				return;
			try {
				System.out.println(result);
				System.out.println("运动获取成功");
				// Only the first entry of infor, and further down of days, is read.
				JSONObject jo = (JSONObject) new JSONObject(result)
						.getJSONArray("infor").get(0);
				if (!jo.has("days")) {
					// 没有数据时显示为0
					initLocData(null);
					return;
				}
				JSONObject jodays = jo.getJSONArray("days").getJSONObject(0);
				String dayTime = jodays.getString("dayTime");
				JSONArray johoursarr = jodays.getJSONArray("hours");
				Sports sport = new Sports();
				sport.setCaloria(jodays.getInt("calorie"));
				// 判断有没有目标步数，没有则用本地目标
				if (jodays.has("sportgoal"))
					sport.setTarget(jodays.getDouble("sportgoal"));
				else
					sport.setTarget(loc.getSportGoal());

				sport.setDistance(jodays.getInt("distance"));
				sport.setTotalStep(jodays.getDouble("stepNumber"));

				// Hour entry i fills slot i of the record, in array order.
				for (int i = 0; i < johoursarr.length(); i++) {
					JSONObject hourjo = johoursarr.getJSONObject(i);
					sport.putData(i, hourjo.getInt("hStepNumber"));
				}
				Date date = new SimpleDateFormat("yyyy-MM-dd")
						.parse(selectDate);
				SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
				String dateString = formatter.format(date);
				String currentTime = dateString.replace("-", "");
				// The reply is cached and shown only if it is for the day selected now; one that
				// arrives after the user has moved to another day is dropped, not cached.
				if (dayTime.equals(currentTime)) {
					System.out.println("=-=-=-=-=-=");
					datas.put(dayTime, sport);
					initLocData(sport);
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

	private String loadYunDongResult(String params) {
		GetPost gp = new GetPost();
		String recode = "";
		try {

			recode = gp.getSportData(params);
		} catch (Exception e) {
		}
		return recode;
	}

	/**
	 * Used only to pad selectDate; the dash-free keys are built with separate formatters.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

	/**
	 * Shows the cached record for the selected day if there is one, then empties the whole cache
	 * once it holds more than 30 entries; with 31 entries the lookup still runs, then all of them
	 * are dropped.
	 */
	public void loadData() {
		try {
			Date date = new SimpleDateFormat("yyyy-MM-dd").parse(selectDate);
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
			String dateString = formatter.format(date);
			String currentTime = dateString.replace("-", "");
			if (datas.containsKey(currentTime)) {

				initLocData(datas.get(currentTime));
			}
			if (datas.size() > 30)
				datas.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Refreshes only the goal label from the local goal; needs findViews to have run.
	 */
	public void setTarget() {
		textView3.setText("目标" + loc.getSportGoal() + "步");
	}
}
