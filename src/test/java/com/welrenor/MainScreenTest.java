/*
 * Drives MainActivity under Robolectric after storing goals and days of data on the backend, then
 * checks what the user sees: the dated title, the two-page pager with its coloured header, each
 * page's figures for the chosen day, the side menu and the double-back exit. Two tests bypass the
 * activity and check the Sleep model's ring percentages and the drawing of SleepDataView directly.
 * Each test logs in with its own phone number.
 */
package com.welrenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrenor.example.Host;
import com.welrenor.fragment.SleepDataView;
import com.welrenor.fragment.SleepFragment;
import com.welrenor.fragment.SportFragment;
import com.welrenor.menus.Health_Goal;
import com.welrenor.model.Sleep;
import com.welrenor.model.SleepItem;
import com.welrenor.model.Sports;
import com.welrenor.popwindow.PopMenu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

/** Dashboard, a day's steps and sleep, menu, exit. */
public class MainScreenTest extends AppTest {

	/**
	 * Returns the root view of the first attached fragment of the given type, so assertions read
	 * the page the pager actually holds. It fails the test when no such fragment is attached, and
	 * it can still return null if that fragment has no view yet.
	 */
	private static View page(FragmentActivity main, Class<? extends Fragment> type) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return f.getView();
			}
		}
		throw new AssertionError(type + " not shown");
	}

	/**
	 * The cast throws if the id names a view that is not a TextView.
	 */
	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void dashboardTabsGoalsAndWeek() throws Exception {
		String userid = loggedIn("13700000001", "secret1");
		// The goals are stored before the activity starts, so the 8000 and 420 checked below can
		// only come from what the app loads.
		post("http://apis.bracelet.example/api/app/bangle/target/insertTargetData?userid=" + userid
				+ "&sportGoal=8000&sleepGoal=420");
		// Thirteen days around today, each with one hourly value of ten times its day of month, so
		// each day's total can be checked from its date alone.
		for (int d = -6; d <= 6; d++) {
			serverDay(userid, d, new int[] { Integer.parseInt(day(d, "dd")) * 10 });
		}
		MainActivity main = start(MainActivity.class);
		// Loading happens in the background, so the test waits until the goal and both week lists
		// have reached the application object.
		Host.waitFor(() -> app.getSportGoal() == 8000 && app.getWeekSportsData() != null
				&& app.getWeekSleepData() != null);
		assertEquals(420, app.getSleepGoal());
		TextView title = (TextView) main.findViewById(R.id.title);
		assertEquals(day(0, "yyyy年M月d日"), title.getText().toString());
		// A positive width shows the title was laid out, not only given text.
		assertTrue(title.getWidth() > 0);
		for (Sports s : app.getWeekSportsData()) {
			// The last two digits of the numeric sport date are the day of month, so a date ending
			// in 09 must total 90 steps, as seeded above.
			assertEquals(Integer.parseInt(s.getSportDate()) % 100 * 10, s.getTotalStep(), 0.0);
		}
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		assertEquals(2, pager.getAdapter().getCount());
		View head = main.findViewById(R.id.head);
		// Each tab button moves the pager and recolours the header, whose background must be a
		// plain ColorDrawable.
		click(main, R.id.btn_sleep);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(main.getResources().getColor(R.color.sleep_title_color), ((ColorDrawable) head.getBackground()).getColor());
		click(main, R.id.btn_sport);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(main.getResources().getColor(R.color.sport_title_color), ((ColorDrawable) head.getBackground()).getColor());
	}

	@Test
	public void sportPageShowsTheSelectedDay() throws Exception {
		String userid = loggedIn("13700000002", "secret1");
		int[] today = new int[24];
		today[8] = 3000;
		today[18] = 3000;
		serverDay(userid, 0, today);
		serverDay(userid, -1, new int[] { 500 });
		app.setSportGoal(10000);
		MainActivity main = start(MainActivity.class);
		View sport = page(main, SportFragment.class);
		// 3000 steps at hour 8 and again at hour 18 make 6000, which is 60% of the 10000 goal; the
		// expected 240 and 4.2 are 0.04 and 0.0007 per step of that total.
		Host.waitFor(() -> text(sport, R.id.textViewStep).equals("6000"));
		assertEquals("完成度60%", text(sport, R.id.textView4));
		assertEquals("240", text(sport, R.id.textViewKcal));
		assertEquals("4.2", text(sport, R.id.textViewDistance));
		// Today is the newest day, so the forward arrow is hidden; going back to the 500-step day
		// shows it, and coming forward hides it again.
		assertEquals(View.INVISIBLE, sport.findViewById(R.id.btn_r).getVisibility());
		sport.findViewById(R.id.btn_l).performClick();
		Host.waitFor(() -> text(sport, R.id.textViewStep).equals("500"));
		assertEquals(View.VISIBLE, sport.findViewById(R.id.btn_r).getVisibility());
		sport.findViewById(R.id.btn_r).performClick();
		Host.waitFor(() -> text(sport, R.id.textViewStep).equals("6000"));
		assertEquals(View.INVISIBLE, sport.findViewById(R.id.btn_r).getVisibility());
	}

	@Test
	public void sleepPageShowsTheSelectedDay() throws Exception {
		String userid = loggedIn("13700000003", "secret1");
		// The 120 and 300 come back as 2h deep and 5h light and their sum as the 7h total, which
		// leaves the third value out; the night before gives 60 + 180 = 4h.
		serverNight(userid, 0, 120, 300, 30);
		serverNight(userid, -1, 60, 180, 10);
		MainActivity main = start(MainActivity.class);
		click(main, R.id.btn_sleep);
		View sleep = page(main, SleepFragment.class);
		Host.waitFor(() -> text(sleep, R.id.textView2).equals("7h"));
		assertEquals("浅睡时长5h", text(sleep, R.id.textView5));
		assertEquals("深睡时长2h", text(sleep, R.id.textView7));
		assertEquals("睡眠目标:6小时0分钟", text(sleep, R.id.tv_mubiao));
		sleep.findViewById(R.id.btn_l).performClick();
		Host.waitFor(() -> text(sleep, R.id.textView2).equals("4h"));
		assertEquals(View.VISIBLE, sleep.findViewById(R.id.btn_r).getVisibility());
	}

	@Test
	public void sleepRingCountsMinutes() {
		// Shares are truncated: 245 + 160 = 405 of the 450 target is 90; 245/405 is 60.49% and
		// gives 60, 160/405 is 39.51% and gives 39, so the two shares sum to 99.
		Sleep night = new Sleep();
		night.setLowTime(245);
		night.setDeepTime(160);
		night.setTarget(450);
		assertEquals(90, night.getDrawWanChengDu());
		assertEquals(60, night.getDrawQianShui());
		assertEquals(39, night.getDrawShenShui());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void sleepBarsSpanTheChart() {
		// Native graphics mode makes Canvas drawing write real pixels into the bitmap, which the
		// pixel check needs.
		int deep = RuntimeEnvironment.getApplication().getResources().getColor(R.color.sleepdeep);
		for (int minutes : new int[] { 45, 700 }) { // under an hour; more minutes than pixels
			Sleep night = new Sleep();
			SleepItem item = new SleepItem();
			// Type 1 is drawn in the deep-sleep colour; a lone segment must reach x = 300 of the
			// 400-pixel chart for 45 minutes and also for 700, more minutes than the chart has
			// pixels.
			item.setType(1);
			item.setDuration(minutes);
			night.getItems().add(item);
			SleepDataView chart = new SleepDataView(RuntimeEnvironment.getApplication(), null);
			chart.setSleepData(night);
			chart.layout(0, 0, 400, 300);
			Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
			chart.draw(new Canvas(bitmap));
			assertEquals(deep, bitmap.getPixel(300, 120));
		}
	}

	@Test
	public void menuShowsUserAndOpensEntries() throws Exception {
		loggedIn("13700000004", "secret1");
		app.setUsername("张三");
		app.setGender(0);
		// Gender 0 and a battery level of 30 select the avatar and power icons asserted below.
		prefs("data").edit().putString("DEVICE_ADDRESS", "00:11:22:33:44:55").putInt("DEVICE_ENERGY", 30).commit();
		MainActivity main = start(MainActivity.class);
		click(main, R.id.btn_sleep);
		// The menu opens from the sleep page and must leave the pager where it was.
		click(main, R.id.btn_back);
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
		View content = menu.getContentView();
		assertEquals("张三", ((TextView) content.findViewById(R.id.tv_name)).getText().toString());
		assertEquals(R.drawable.head_youth_y, shadowOf(((ImageView) content.findViewById(R.id.img_photo)).getDrawable())
				.getCreatedFromResId());
		assertEquals(R.drawable.icon_power2, shadowOf(((ImageView) content.findViewById(R.id.img_electric)).getDrawable())
				.getCreatedFromResId());
		((CompoundButton) content.findViewById(R.id.checkSwitchButton)).setChecked(true);
		// Flipping the switch writes the preference at once, with no save step.
		assertTrue(prefs("data").getBoolean("PHONE_REMIND", false));
		content.findViewById(R.id.tv_health_target).performClick();
		assertEquals(Health_Goal.class.getName(), next(main));
		// A PopMenu anchored on the back button must attach to the activity window's token.
		new PopMenu(main.findViewById(R.id.btn_back), new TextView(RuntimeEnvironment.getApplication()));
		assertEquals(main.getWindow().getDecorView().getWindowToken(), popupToken());
	}

	@Test
	public void backTwiceFinishesEveryActivity() throws Exception {
		loggedIn("13700000005", "secret1");
		Activity other = start(Health_Goal.class);
		// Built through a controller so the activity can be paused, stopped and destroyed at the
		// end.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", toast());
		assertFalse(main.isFinishing());
		SecurityManager before = System.getSecurityManager();
		// The second press calls System.exit(0); this manager turns that call into a
		// SecurityException so the test JVM survives, and allows every other permission check,
		// including the restore in the finally block.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			throw new AssertionError("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// The exception cuts onKeyDown off at the exit call, so these hold only if every activity,
		// the earlier Health_Goal included, is finished before System.exit runs.
		assertTrue(main.isFinishing());
		assertTrue(other.isFinishing());
		controller.pause().stop().destroy();
		// After destroy, no receiver may still be registered with MainActivity's context.
		for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
			assertFalse(receiver.getContext() == main.getBaseContext());
		}
	}
}
