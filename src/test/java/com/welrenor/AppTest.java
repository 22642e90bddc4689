package com.welrenor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.welrenor.example.Host;
import com.welrenor.stubs.BraceletGatt;
import com.welrenor.util.GetPost;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Base of the app's tests: the host and its stand-ins are set up as in the start example. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BraceletGatt.class)
public abstract class AppTest {
	protected Location app;
	private static HttpServer broken;

	@Before
	public void setUpHost() throws Exception {
		if (broken != null) {
			broken.stop(0);
		}
		Host.setUp();
		app = (Location) RuntimeEnvironment.getApplication();
	}

	protected static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** The activity this one started last, or null. */
	protected static String next(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		Host.idle();
	}

	/** Creates an account on the backend through the app's GetPost and returns its user id. */
	protected static String account(String phone, String password) throws Exception {
		GetPost gp = new GetPost();
		gp.getValidate("phone=" + phone + "&type=1");
		gp.register("phone=" + phone + "&password=" + password);
		String login = gp.login("username=" + phone + "&password=" + password);
		return new JSONObject(login).getJSONArray("infor").getJSONObject(0).getString("userid");
	}

	/** Points the app's URLs at a server that answers every request with this body, not JSON. */
	protected static void brokenBackend(String body) throws Exception {
		broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		broken.createContext("/", ex -> {
			byte[] bytes = body.getBytes("UTF-8");
			ex.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(bytes);
			}
		});
		broken.start();
		System.setProperty("http.proxyPort", String.valueOf(broken.getAddress().getPort()));
	}

	/** The window token the latest pop-up was added with; a real window manager refuses null. */
	protected static IBinder popupToken() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return ((WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams()).token;
	}

	/** The state a log-in leaves: the account's id in the app and in its preferences. */
	protected String loggedIn(String phone, String password) throws Exception {
		String userid = account(phone, password);
		prefs("share_sleephealth").edit().putString("userid", userid).putString("loginName", phone)
				.putString("loginPwd", password).commit();
		app.setUserid(userid);
		app.setPwd(password);
		return userid;
	}

	/** The date offset days from today, in the given form. */
	protected static String day(int offset, String pattern) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		return new SimpleDateFormat(pattern).format(c.getTime());
	}

	/** Stores a day of steps (24 hourly counts) on the backend, as ToothService uploads it. */
	protected static void serverDay(String userid, int offset, int[] hours) throws Exception {
		StringBuilder h = new StringBuilder();
		int total = 0;
		for (int steps : hours) {
			h.append(steps).append('-');
			total += steps;
		}
		new GetPost().insertSportData("userid=" + userid + "&dayTime=" + day(offset, "yyyyMMdd") + "&stepNumber=" + total
				+ "&distance=" + total * 70 + "&calorie=" + total / 25 + "&sportgoal=10000&hours=" + h);
	}

	/** Stores a night on the backend, as ToothService uploads it. */
	protected static void serverNight(String userid, int offset, int deep, int light, int awake) throws Exception {
		new GetPost().insertSleepData("userid=" + userid + "&dataTime=" + day(offset, "yyyyMMdd") + "&sleepTime="
				+ (deep + light) + "&wakeTime=" + awake + "&deepSleepTime=" + deep + "&shallowSleepTime=" + light
				+ "&sleepGoal=480");
	}

	/** Posts to a URL as the app's FinalHttp does and returns the body. */
	protected static String post(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("POST");
		try (InputStream in = conn.getInputStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}
}
