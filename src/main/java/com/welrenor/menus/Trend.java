/*
 * Shows one week of health trends as a grouped bar chart with two bars per day, Monday to Sunday.
 * One bar is sport completion (steps over target) and the other is sleep completion (sleep time
 * over target), each in percent and capped at 100. onCreate reads today's date, the week and the
 * year from CalendarHelper. It inflates the chart item before findViews, which adds that item to
 * the ViewFlipper, writes the week-range header through getDate and builds the chart through
 * initChart and loadChartData. Chart values come from week arrays held by the Location application
 * object, while getSportList and getSleepList query the database for a given year and week.
 */
package com.welrenor.menus;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.welrenor.BaseActivity;
import com.welrenor.Location;
import com.welrenor.R;
import com.welrenor.model.Sleep;
import com.welrenor.model.Sports;
import com.welrenor.util.ActivityStackControlUtil;
import com.welrenor.util.CalendarHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * @注释：健康趋势
 */
@SuppressLint({ "SimpleDateFormat", "InflateParams" })
public class Trend extends BaseActivity implements View.OnClickListener
,GestureDetector.OnGestureListener{
	View trendItemView;		//用于ViewFlipper的定位
	private ImageView btn_back ;
	private Button btn_up ;
	private TextView title = null ;
	private GestureDetector detector;
	/** 顶部流布局 */
	ViewFlipper top_layout_step;
	private SimpleDateFormat format;
	/**日期*/
	private String startDate;
	private String endDate;
	private String[]  strDateArr;
	private BarChart mBarChart;
	// Count of x-axis labels built in loadChartData. Bars are placed by array index, so day i
	// lines up with label i only while the week arrays follow the same Monday-first order.
	private static final int CHART_NUM = 7;
	private Typeface tf;
	// Static, so shared by every instance; loadChartData overwrites both on each load.
	private static Sports[] weekSportsData ;
	private static Sleep[] weekSleepData ;
	TextView date_text;
	CalendarHelper calendarHelper;
	SharedPreferences spf;
	String user_id;
	int week,week1,year;
	int currentDate;

	@Override
	public void findViews() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setVisibility(View.VISIBLE);
		btn_up = (Button) findViewById(R.id.btn_up);
		btn_up.setVisibility(View.GONE);
		title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.health_trend));
		// Looked up on the inflated item rather than the activity, because the item is not
		// attached until addView on the next line.
		mBarChart = (BarChart)trendItemView.findViewById(R.id.chart_trend);
		top_layout_step = (ViewFlipper) findViewById(R.id.top_layout_step);
		top_layout_step.addView(trendItemView);
		date_text = (TextView) findViewById(R.id.date_text);
		
		// Relies on year and week already set in onCreate; the header shows first day, a dash,
		// then last day.
		getDate(year, week);

		initChart();
	}

	@Override
	public void addListeners() {
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Trend.this.finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStackControlUtil.remove(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.menu_trend);
		calendarHelper = new CalendarHelper(this);
		// Inflated with no parent so it can be added to the ViewFlipper in findViews. This must
		// happen before findViews, which reads the chart out of this view.
		trendItemView = LayoutInflater.from(this).inflate(R.layout.trend_item, null);
		spf = getSharedPreferences("data", MODE_PRIVATE);
		// Falls back to "1" when no user is stored; the database queries in getSportList and
		// getSleepList filter on this id.
		user_id = spf.getString("USER_ID", "1");
		// 初始化手势识别
		detector = new GestureDetector(this);
		// Expects at least three "-"-separated parts; fewer would throw
		// ArrayIndexOutOfBoundsException here.
		String[] today=calendarHelper.getYearMonthAndDay().split("-");
		// The three parts are joined as text before parsing, so a non-numeric part throws
		// NumberFormatException out of onCreate.
		currentDate=Integer.parseInt(today[0] + today[1] + today[2]);//当前日期(yyyyMMdd)
		week=calendarHelper.getWeekOfYear();
		week1=calendarHelper.getWeekOfYear();
		// The year is the first "-"-separated part of getYearAndmonth; both week and week1 start
		// at the current week.
		year = Integer.parseInt(calendarHelper.getYearAndmonth().split("-")[0]);//日期中获得年
		findViews();
		addListeners();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Calendar c = Calendar.getInstance();
		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7. With a Sunday-first calendar on a
		// Wednesday, the shift is +1-4 = -3, which lands on the Sunday before; on a Sunday it is
		// -6-1 = -7, the Sunday a week before, as Sunday ends the week. The loop adds a day before
		// each read, so the seven dates run Monday to Sunday, matching the chart labels.
		if (c.getFirstDayOfWeek() == Calendar.SUNDAY) {
			c.add(Calendar.DATE, dayOfWeek == Calendar.SUNDAY ? -6 : 1);
		}
		c.add(Calendar.DATE, -dayOfWeek);
		strDateArr = new String[7];
		for (int i = 1; i <= 7; i++) {
			c.add(Calendar.DATE, 1);
			System.out.println(sdf.format(c.getTime()));
			strDateArr[i - 1] = sdf.format(c.getTime());
			if (i == 1) {
				// startDate and endDate keep the first and last of the seven yyyyMMdd strings, so
				// they bound the same range as strDateArr.
				startDate = sdf.format(c.getTime());
			}
			if (i == 7) {
				endDate = sdf.format(c.getTime());
			}
		}
		ActivityStackControlUtil.add(this);
	}

	@Override
	public void onClick(View v) {

	}

	 private void initChart() {

		 mBarChart.setPinchZoom(false);
		 mBarChart.setDrawBarShadow(false);
		 mBarChart.setDrawGridBackground(false);
		 mBarChart.setDescription("");

		 // create a custom MarkerView (extend MarkerView) and specify the layout
		 // to use for it
		 MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);

		 // set the marker to the chart
		 mBarChart.setMarkerView(mv);

		 tf = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
		 {   // // Y-Axis Style // //
			 YAxis yLabels = mBarChart.getAxisLeft();
			 // Left-axis ticks read as one-decimal percentages, and the right axis is disabled so
			 // the scale appears only once.
			 yLabels.setValueFormatter(new MyYAxisValueFormatter() );
			 YAxis rightAxis = mBarChart.getAxisRight();
			 rightAxis.setEnabled(false);
		 }

		 // add a nice and smooth animation
		 mBarChart.getAxisLeft().setDrawGridLines(false);
		 mBarChart.animateY(1000);

		 Legend l = mBarChart.getLegend();
		 l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);
		 // The legend is configured but switched off, so the two data sets, which share the label
		 // "Data Set", are never shown by name.
		 l.setEnabled(false);
		 l.setTypeface(tf);
		 l.setYOffset(0f);
		 l.setYEntrySpace(0f);
		 l.setTextSize(8f);
		 XAxis xAxis1 = mBarChart.getXAxis();
		 xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
		 xAxis1.setSpaceBetweenLabels(0);
		 xAxis1.setDrawGridLines(false);

		 // Data is set last, after all axis and legend styling, so setData and invalidate draw the
		 // finished configuration.
		 loadChartData();

	 }


	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}


	@Override
	public void onShowPress(MotionEvent e) {

	}


	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}


	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}


	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The gesture callbacks here return false or do nothing, so swipes do not change the shown
		// week.
		return detector.onTouchEvent(event);
	}
	
	/** 加载一周运动和睡眠完成率(%)的柱状图数据 */
	public void loadChartData()
	{
		// Any failure, such as a null week array from the application object, is printed and
		// leaves the chart without new data.
		try {
			ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
			ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();
			
			Location loc = (Location) getApplication() ;
			weekSleepData = loc.getWeekSleepData() ;
			weekSportsData= loc.getWeekSportsData();
			
			Sports[] sportsList = weekSportsData ;
			Sleep[] sleepList = weekSleepData ;
			
			float val1 =0 ;
			for(int i=0;i<sportsList.length;i++){
				val1=0 ;
				if(sportsList[i]!=null){
					// A target of 0 falls back to the global sport goal. If that is also 0,
					// division by a double gives Infinity (capped to 100), or NaN for 0 steps
					// (cast to 0).
					double sportTarget = sportsList[i].getTarget() ;
					if(sportTarget == 0){
						sportTarget = loc.getSportGoal() ;
					}
					// For example, 6500 steps against 10000 gives 65.0, and 12000 steps gives 120,
					// which is capped to 100.
					val1=(float)( sportsList[i].getTotalStep()  / sportTarget * 100 );
					if(val1>100){
						val1=100;
					}
				}
				// A null day yields a 0 bar. The int cast truncates, so 65.9 becomes 65.
				yVals1.add(new BarEntry((int)val1,i));
			}
			// These reads need at least two sport entries; with fewer they throw, the catch below
			// takes over, and no chart data is set.
			BarEntry be = yVals1.get(0) ;
			BarEntry be1 = yVals1.get(1) ;
			System.out.println(be) ;
			System.out.println(be1) ;
			val1=0;
			for(int i=0;i<sleepList.length;i++){
				val1=0;
				if(sleepList[i]!=null){
					System.out.println(sleepList[i].getFallSleepTime()+"***********"+sleepList[i].getTarget());
					double target= sleepList[i].getTarget() ;
					if(target == 0){
						target = loc.getSleepGoal() ;
					}
					// Same rule as sport: for example, 420 minutes of sleep against a 480 target
					// gives 87.5, drawn as 87.
					val1=(float)( sleepList[i].getSleepTime() / target * 100 ) ;
					if(val1>100){
						val1=100;
					}
				}
				yVals2.add(new BarEntry((int)val1,i));
			}
			
			ArrayList<String> xVals = new ArrayList<String>();
			for (int i = 0; i < CHART_NUM; i++) {
				if (i == 0) {
					xVals.add("星期一");
				}
				if (i == 1) {
					xVals.add("星期二");
				}
				if (i == 2) {
					xVals.add("星期三");
				}
				if (i == 3) {
					xVals.add("星期四");
				}
				if (i == 4) {
					xVals.add("星期五");
				}
				if (i == 5) {
					xVals.add("星期六");
				}
				if (i == 6) {
					xVals.add("星期日");
				}
			}

			BarDataSet set1, set2;
			set1 = new BarDataSet(yVals1, "Data Set");
			set1.setColor(getResources().getColor(R.color.sport_color));
			set2 = new BarDataSet(yVals2, "Data Set");
			set2.setColor(getResources().getColor(R.color.selep_color));

			ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
			dataSets.add(set1);
			dataSets.add(set2);

			// Two data sets make grouped bars, sport then sleep per day; a group space of 80
			// separates each day's pair.
			BarData data = new BarData(xVals, dataSets);
			data.setGroupSpace(80f);
			data.setDrawValues(false);
			mBarChart.setData(data);
			mBarChart.invalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	// Stores year and week in the fields and passes week - 1 to CalendarHelper. getSportList and
	// getSleepList use the same offset, so the header and the queries cover the same week.
	public void getDate(int year, int week) {
		this.year = year;
		this.week = week;
		format = new SimpleDateFormat("yyyy-MM-dd");
		
		date_text.setText(calendarHelper.getFirstDayOfWeek(year, week - 1) + "-"
				+ calendarHelper.getLastDayOfWeek(year, week - 1));
	}
	
	// Converts CalendarHelper's "/"-separated first and last days into "-"-separated strings, so
	// "a/b/c" becomes "a-b-c". It needs at least three parts and queries that range for user_id.
	// It also overwrites the year and week fields.
	public Sports[] getSportList(int year,int week) {
		this.year = year;
		this.week = week;
		format = new SimpleDateFormat("yyyy-MM-dd");
		
		String one[] = calendarHelper.getFirstDayOfWeek(year, week - 1).split("/");
		String oneday = one[0] + "-" + one[1] + "-" + one[2];
		String seven[] = calendarHelper.getLastDayOfWeek(year, week - 1).split("/");
		String sevenday =seven[0] + "-" + seven[1] + "-" + seven[2];
		
		Sports[] sportList = Location.dbManager.getSportsList(oneday, sevenday, user_id);
		return sportList;
	}
	
	// Same range conversion and field side effects as getSportList, but reads sleep records for
	// user_id.
	public Sleep[] getSleepList(int year,int week) {
		this.year = year ;
		this.week = week ;
		format = new SimpleDateFormat("yyyy-MM-dd");
		
		String one[] = calendarHelper.getFirstDayOfWeek(year, week - 1).split("/");
		String oneday = one[0] + "-" + one[1] + "-" + one[2];
		String seven[] = calendarHelper.getLastDayOfWeek(year, week - 1).split("/");
		String sevenday =seven[0] + "-" + seven[1] + "-" + seven[2];
		
		Sleep[] sleepList = Location.dbManager.getSleepList(oneday, sevenday, user_id);
		return sleepList;
	}
}
