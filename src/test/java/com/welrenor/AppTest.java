package com.welrenor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.welrenor.example.Host;
import com.welrenor.stubs.BraceletGatt;
import com.welrenor.util.GetPost;

import org.json.JSONObject;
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

	@Before
	public void setUpHost() throws Exception {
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

	/** The state a log-in leaves: the account's id in the app and in its preferences. */
	protected String loggedIn(String phone, String password) throws Exception {
		String userid = account(phone, password);
		prefs("share_sleephealth").edit().putString("userid", userid).putString("loginName", phone)
				.putString("loginPwd", password).commit();
		app.setUserid(userid);
		app.setPwd(password);
		return userid;
	}
}
