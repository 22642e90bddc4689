/*
 * Checks that health goals round-trip between the backend, the app, the preferences and the
 * bracelet. Also checks that the trend chart colors sport and sleep in proportion to server data.
 * The chart is drawn into a bitmap under native graphics, so there are real pixels of each color
 * to count.
 */
package com.welrenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.SeekBar;

import com.welrenor.example.Host;
import com.welrenor.menus.Health_Goal;
import com.welrenor.menus.Trend;
import com.welrenor.stubs.Bracelet;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Health goals, weekly trend. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoalsTrendTest extends AppTest {

	@Test
	public void goalsLoadedChangedSavedAndReadBack() throws Exception {
		String userid = loggedIn("13400000001", "secret1");
		// Goals of 9000 steps and 420 for sleep are put on the backend before the app starts, so
		// Health_Goal must load them.
		post("http://apis.bracelet.example/api/app/bangle/target/insertTargetData?userid=" + userid
				+ "&sportGoal=9000&sleepGoal=420");
		Bracelet bracelet = new Bracelet("C0:FF:EE:00:00:02");
		prefs("data").edit().putString("DEVICE_ADDRESS", "C0:FF:EE:00:00:02").commit();
		start(MainActivity.class);
		bracelet.advertise();
		Host.waitFor(() -> MainActivity.toothService != null && MainActivity.toothService.isConn());
		Health_Goal goal = start(Health_Goal.class);
		SeekBar sport = (SeekBar) goal.findViewById(R.id.health_goal_sport_seekbar);
		SeekBar sleep = (SeekBar) goal.findViewById(R.id.health_goal_sleep_seekbar);
		Host.waitFor(() -> sport.getProgress() == 9000);
		// 420 is shown as 7 hours 0 minutes.
		assertEquals("7小时0分钟", text(goal, R.id.tv_sleep_time));
		sport.setProgress(12000);
		sleep.setProgress(120);
		// The stop-tracking callback is called as at the end of a drag, and the label must then
		// read 8 hours.
		shadowOf(sleep).getOnSeekBarChangeListener().onStopTrackingTouch(sleep);
		assertEquals("8小时0分钟", text(goal, R.id.tv_sleep_time));
		click(goal, R.id.btn_save);
		assertEquals("目标已保存", toast());
		assertEquals(12000, prefs("data").getInt("USER_RUN_TARGET", 0));
		assertEquals(12000, app.getSportGoal());
		// Sleep progress 120 is saved as a goal of 480, matching the 8 hours shown.
		assertEquals(480, app.getSleepGoal());
		assertEquals(12000, bracelet.stepGoal);
		assertEquals(480, bracelet.sleepGoal);
		String stored = "http://apis.bracelet.example/api/app/bangle/target/healrhGoal?userid=" + userid;
		// The backend copy may lag, so it is polled up to 100 times at 50 ms, about 5 seconds,
		// before the sleep goal is checked once.
		for (int i = 0; i < 100 && !post(stored).contains("\"sportGoal\":12000"); i++) {
			Thread.sleep(50);
		}
		assertTrue(post(stored).contains("\"sleepGoal\":480"));
		Health_Goal again = start(Health_Goal.class);
		SeekBar sportAgain = (SeekBar) again.findViewById(R.id.health_goal_sport_seekbar);
		Host.waitFor(() -> sportAgain.getProgress() == 12000);
		assertEquals(120, ((SeekBar) again.findViewById(R.id.health_goal_sleep_seekbar)).getProgress());
	}

	/**
	 * Counts pixels whose ARGB value exactly equals the color, so blended edge shades are not
	 * counted.
	 */
	private static int count(Bitmap bitmap, int color) {
		int n = 0;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				n += bitmap.getPixel(x, y) == color ? 1 : 0;
			}
		}
		return n;
	}

	@Test
	public void trendChartsTheWeekFromTheServer() throws Exception {
		String userid = loggedIn("13400000002", "secret1");
		// Thirteen days, from -6 to +6, give data on every day of any seven-day window that
		// contains today.
		for (int d = -6; d <= 6; d++) {
			serverDay(userid, d, new int[] { 10000 });
			serverNight(userid, d, 120, 120, 0);
		}
		start(MainActivity.class);
		Host.waitFor(() -> app.getWeekSportsData() != null && app.getWeekSleepData() != null);
		Trend trend = start(Trend.class);
		// Runs main-looper work due within the next 1.5 seconds before the chart is read.
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		assertTrue(text(trend, R.id.date_text).matches("\\d{4}/\\d+/\\d+-\\d{4}/\\d+/\\d+"));
		View chart = trend.findViewById(R.id.chart_trend);
		Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
		chart.draw(new Canvas(bitmap));
		int steps = count(bitmap, trend.getResources().getColor(R.color.sport_color));
		int sleep = count(bitmap, trend.getResources().getColor(R.color.selep_color));
		assertTrue(sleep > 0);
		// Every day has 10000 steps and 240 of sleep. The sport pixels are expected to be twice
		// the sleep pixels, within 0.15.
		assertEquals(2.0, steps / (double) sleep, 0.15);
	}
}
