/*
 * Drives MainActivity and the device screens against a Bracelet made to advertise, covering
 * binding, reconnection, sync into the local database and the backend, battery and unbinding,
 * alarms, settings, and the scan a sync request starts. Each test logs in first. Most then call
 * connectedMain, which stores the bracelet's address before MainActivity starts and waits until
 * its toothService reports a connection.
 */
package com.welrenor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrenor.db.DBHelper;
import com.welrenor.example.Host;
import com.welrenor.fragment.SleepFragment;
import com.welrenor.fragment.SportFragment;
import com.welrenor.menus.Clock_Settings;
import com.welrenor.menus.Device_Info;
import com.welrenor.menus.Sys_Settings;
import com.welrenor.model.Clock;
import com.welrenor.stubs.Bracelet;
import com.welrenor.sys_setting.ChangePwd;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Bind, reconnect, sync, device info and unbind, alarm, settings. */
public class BraceletTest extends AppTest {
	private static final String ADDRESS = "C0:FF:EE:00:00:01";

	/** A bound bracelet in range and MainActivity connected to it, as after a start. */
	private MainActivity connectedMain(Bracelet bracelet) throws Exception {
		prefs("data").edit().putString("DEVICE_ADDRESS", ADDRESS).commit();
		MainActivity main = start(MainActivity.class);
		// The bracelet advertises only after the activity exists, so the connection has to come
		// from the activity acting on the stored address.
		bracelet.advertise();
		Host.waitFor(() -> MainActivity.toothService != null && MainActivity.toothService.isConn());
		return main;
	}

	private static View page(MainActivity main, Class<?> type) {
		// Returns the root view of the first attached fragment of the given class. get() throws
		// when no such fragment exists.
		return main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get().getView();
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void bindFromScanList() throws Exception {
		Bracelet bracelet = new Bracelet(ADDRESS);
		loggedIn("13600000001", "secret1");
		MainActivity main = start(MainActivity.class);
		// No address is stored yet, so the sport page shows the not-yet-bound prompt.
		assertEquals("设备尚未绑定，请点击绑定", text(page(main, SportFragment.class), R.id.textView7));
		BindDeviceActivity bind = start(BindDeviceActivity.class);
		// Advertising after the bind screen has started must put exactly one entry in its scan
		// list.
		bracelet.advertise();
		Host.idle();
		ListView list = (ListView) bind.findViewById(R.id.list_devices);
		assertEquals(1, list.getAdapter().getCount());
		// The ListView has no child views until populateItems lays them out, so getChildAt(0)
		// would be null before this call.
		shadowOf(list).populateItems();
		assertEquals(Bracelet.NAME, ((TextView) list.getChildAt(0).findViewById(R.id.device_name)).getText().toString());
		shadowOf(list).performItemClick(0);
		Host.waitFor(bind::isFinishing);
		// Picking the entry stores the address and connects, and both pages then switch to the
		// synced-today text.
		assertEquals(ADDRESS, prefs("data").getString("DEVICE_ADDRESS", ""));
		assertTrue(MainActivity.toothService.isConn());
		assertEquals("已于今天同步", text(page(main, SportFragment.class), R.id.textView7));
		assertEquals("已于今天同步", text(page(main, SleepFragment.class), R.id.textView8));
	}

	@Test
	public void reconnectsToTheBoundBraceletOnStart() throws Exception {
		loggedIn("13600000002", "secret1");
		connectedMain(new Bracelet(ADDRESS));
	}

	@Test
	public void syncStoresUploadsAndShowsTheData() throws Exception {
		String userid = loggedIn("13600000003", "secret1");
		Bracelet bracelet = new Bracelet(ADDRESS);
		int[] steps = new int[24];
		// 1200 + 2800 gives 4000 steps for today. Against the goal of 8000, the sport page must
		// read 50% complete.
		steps[7] = 1200;
		steps[12] = 2800;
		// The bracelet and the local database use yyyy-MM-dd keys, while the backend is read with
		// yyyyMMdd.
		bracelet.days.put(day(0, "yyyy-MM-dd"), steps);
		bracelet.nights.put(day(0, "yyyy-MM-dd"), new int[] { 23, 30, 2, 180, 1, 120, 3, 20, 2, 60 });
		app.setSportGoal(8000);
		MainActivity main = connectedMain(bracelet);
		View sport = page(main, SportFragment.class);
		sport.findViewById(R.id.textView7).performClick();
		// The wait needs both the sync-complete toast and the 4000 total on the page before the
		// other checks run.
		Host.waitFor(() -> "数据同步完成".equals(toast()) && text(sport, R.id.textViewStep).equals("4000"));
		assertEquals("完成度50%", text(sport, R.id.textView4));
		assertEquals(4000, Location.dbManager.selectSportData(day(0, "yyyy-MM-dd"), "1").getTotalStep(), 0);
		assertEquals(120, Location.dbManager.selectSleepData(day(0, "yyyy-MM-dd"), "1").getDeepTime(), 0);
		assertEquals("4000", Host.backend.day(userid, day(0, "yyyyMMdd")).get("stepNumber"));
		assertEquals("360", Host.backend.night(userid, day(0, "yyyyMMdd")).get("sleepTime"));
		assertTrue(prefs("data").contains("SYNC_DATE"));
		View sleep = page(main, SleepFragment.class);
		assertEquals("6h", text(sleep, R.id.textView2));
		assertEquals("浅睡时长4h", text(sleep, R.id.textView5));
	}

	@Test
	public void batteryShownAndUnbind() throws Exception {
		loggedIn("13600000004", "secret1");
		Bracelet bracelet = new Bracelet(ADDRESS);
		bracelet.battery = 45;
		MainActivity main = connectedMain(bracelet);
		click(main, R.id.btn_back);
		// The back button opens a pop-up, and its battery icon is clicked directly on the pop-up's
		// content view.
		shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.img_electric).performClick();
		Host.idle();
		assertEquals(45, prefs("data").getInt("DEVICE_ENERGY", 0));
		// next only reports the started intent, so Device_Info is started by hand to check its
		// screen.
		assertEquals(Device_Info.class.getName(), next(main));
		Device_Info info = start(Device_Info.class);
		assertEquals("设备电量：45%", text(info, R.id.tv_deveice_power));
		assertEquals(R.drawable.icon_power2, shadowOf(((ImageView) info.findViewById(R.id.imgpower)).getDrawable())
				.getCreatedFromResId());
		click(info, R.id.btn_unbind);
		// The default "x" makes this check prove that an empty string was stored, not that the key
		// was removed.
		assertEquals("", prefs("data").getString("DEVICE_ADDRESS", "x"));
		assertFalse(bracelet.bound);
		assertFalse(MainActivity.toothService.isConn());
		assertTrue(info.isFinishing());
	}

	@Test
	public void alarmSavedAndSentToTheBracelet() throws Exception {
		loggedIn("13600000005", "secret1");
		Bracelet bracelet = new Bracelet(ADDRESS);
		connectedMain(bracelet);
		Clock_Settings clock = start(Clock_Settings.class);
		// Before any change the label reads 7:00. After 6:30 is picked, it shows zero-padded as
		// 06:30.
		assertEquals("7:00", text(clock, R.id.tv_time));
		click(clock, R.id.tv_time);
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(6, 30);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertEquals("06:30", text(clock, R.id.tv_time));
		((CompoundButton) clock.findViewById(R.id.checkSwitchButton)).setChecked(true);
		click(clock, R.id.btn_save);
		// Saving with the switch on and no weekday checked is refused with a toast asking for a
		// repeat time.
		assertEquals("请选择重复时间", toast());
		((CheckBox) clock.findViewById(R.id.check_monday)).setChecked(true);
		((CheckBox) clock.findViewById(R.id.check_sunday)).setChecked(true);
		click(clock, R.id.btn_save);
		Host.idle();
		assertEquals("设置闹钟成功", toast());
		// With Monday and Sunday checked, this five-value alarm reaches the bracelet and the cycle
		// is stored as [1, 7].
		assertArrayEquals(new int[] { 1, 6, 30, 0x83, 1 }, bracelet.alarm);
		assertTrue(prefs("data").getBoolean("FLAG_CLOCK_CHANGE", false));
		Clock stored = Location.dbManager.queryClock(1);
		assertEquals("06:30", stored.getTime());
		assertEquals("[1, 7]", stored.Cycle2List().toString());
		Clock_Settings again = start(Clock_Settings.class);
		assertTrue(((CheckBox) again.findViewById(R.id.check_monday)).isChecked());
		assertFalse(((CheckBox) again.findViewById(R.id.check_tuesday)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.check_sunday)).isChecked());
		((CompoundButton) again.findViewById(R.id.checkSwitchButton)).setChecked(false);
		click(again, R.id.btn_save);
		// Turning the switch off and saving again changes only the last two values sent.
		assertArrayEquals(new int[] { 1, 6, 30, 0x82, 0 }, bracelet.alarm);
		DBHelper helper = DBHelper.getInstance(app);
		// The clock row must still read back after the upgrade hook runs on the existing database.
		helper.onUpgrade(helper.getWritableDatabase(), 1, 2); // a newer version opening this database
		assertEquals("06:30", Location.dbManager.queryClock(1).getTime());
	}

	@Test
	public void settingsRestartSwitchAndSync() throws Exception {
		loggedIn("13600000006", "secret1");
		Bracelet bracelet = new Bracelet(ADDRESS);
		bracelet.days.put(day(0, "yyyy-MM-dd"), new int[] { 10 });
		connectedMain(bracelet);
		Sys_Settings settings = start(Sys_Settings.class);
		click(settings, R.id.tv_sys_reboot);
		// A single click delivers the restart to the bracelet.
		assertEquals(1, bracelet.restarts);
		((CompoundButton) settings.findViewById(R.id.checkSwitchButton)).setChecked(true);
		// The switch writes ALL_DAY_SYNC as soon as it is checked, without a save click.
		assertTrue(prefs("data").getBoolean("ALL_DAY_SYNC", false));
		click(settings, R.id.btn_tongbu);
		// The sync button pulls the one-entry day from the bracelet into the local database.
		Host.waitFor(() -> Location.dbManager.selectSportData(day(0, "yyyy-MM-dd"), "1") != null);
		click(settings, R.id.tv_changepwd);
		assertEquals(ChangePwd.class.getName(), next(settings));
	}

	@Test
	public void syncRequestWithoutServiceStartsAScan() throws Exception {
		loggedIn("13600000007", "secret1");
		start(MainActivity.class);
		// With no stored address at start, MainActivity registers no LE scan callback.
		assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
		prefs("data").edit().putString("DEVICE_ADDRESS", ADDRESS).commit();
		Sys_Settings settings = start(Sys_Settings.class);
		click(settings, R.id.btn_tongbu);
		// Once the address is stored, the sync button on its own registers a scan callback.
		assertNotNull(shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback());
	}
}
