/*
 * Exercises the entry screens: the splash timer, manual log-in with its stored preferences and
 * error toasts, input checks, auto log-in, remembered credentials, and the version check. Accounts
 * are created on the backend first through AppTest.account, so the log-ins have an account to
 * match.
 */
package com.welrenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.welrenor.example.Host;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Splash, log-in, auto log-in and remembered password, new-version check. */
public class LoginTest extends AppTest {

	@Test
	public void splashOpensLoginAfterThreeSeconds() {
		Activity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		// At 2900 ms nothing has started. After 100 ms more, at 3000 ms, LoginActivity has started
		// and the splash is finishing.
		ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
		assertNull(next(splash));
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(LoginActivity.class.getName(), next(splash));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void loginSavesUserAndOpensMain() throws Exception {
		String userid = account("13800000001", "secret1");
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.login_name, "13800000001");
		type(login, R.id.login_password, "secret1");
		// Ticking widget_chk must leave isAuto true and isAuto_zddl false.
		click(login, R.id.widget_chk);
		click(login, R.id.login_button);
		Host.waitFor(login::isFinishing);
		assertEquals(MainActivity.class.getName(), next(login));
		assertEquals(userid, app.getUserid());
		assertEquals("13800000001", app.getLoginname());
		assertEquals(userid, prefs("share_sleephealth").getString("userid", ""));
		assertEquals("secret1", prefs("share_sleephealth").getString("loginPwd", ""));
		assertTrue(prefs("share_sleephealth").getBoolean("isAuto", false));
		// The default of true makes this check prove that false was stored.
		assertFalse(prefs("share_sleephealth").getBoolean("isAuto_zddl", true));
	}

	@Test
	public void wrongPasswordShowsServerMessage() throws Exception {
		account("13800000002", "secret1");
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.login_name, "13800000002");
		type(login, R.id.login_password, "wrong1");
		click(login, R.id.login_button);
		// A wrong password brings back the server's wrong-username-or-password message as a toast,
		// and the screen stays open.
		Host.waitFor(() -> "用户名或密码错误".equals(toast()));
		assertFalse(login.isFinishing());
		// From here every request gets an HTML body, so the app must show its connection error and
		// leave no dialog showing.
		brokenBackend("<html>busy</html>");
		click(login, R.id.login_button);
		Host.waitFor(() -> login.getString(R.string.conn).equals(toast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void badPhoneAndEmptyPasswordAreRefused() {
		LoginActivity login = start(LoginActivity.class);
		// Ten digits starting with 2 are refused at once with the login_help toast.
		type(login, R.id.login_name, "2380000000");
		click(login, R.id.login_button);
		assertEquals(login.getString(R.string.login_help), toast());
		type(login, R.id.login_name, "13800000003");
		// A well-formed number with an empty password gets login_help_pwd instead.
		type(login, R.id.login_password, "");
		click(login, R.id.login_button);
		assertEquals(login.getString(R.string.login_help_pwd), toast());
	}

	@Test
	public void autoLoginLogsInByItself() throws Exception {
		account("13800000004", "secret1");
		// With isAuto_zddl set and credentials stored, the screen logs in and opens MainActivity
		// with no input.
		prefs("share_sleephealth").edit().putString("loginName", "13800000004").putString("loginPwd", "secret1")
				.putBoolean("isAuto_zddl", true).commit();
		LoginActivity login = start(LoginActivity.class);
		Host.waitFor(login::isFinishing);
		assertEquals(MainActivity.class.getName(), next(login));
	}

	@Test
	public void rememberedPasswordIsFilledIn() {
		prefs("share_sleephealth").edit().putString("loginName", "13800000005").putString("loginPwd", "pw1234")
				.putBoolean("isAuto", true).commit();
		// With isAuto set, the stored name and password are filled into the fields.
		LoginActivity login = start(LoginActivity.class);
		assertEquals("13800000005", text(login, R.id.login_name));
		assertEquals("pw1234", text(login, R.id.login_password));
	}

	@Test
	public void newerServerVersionIsOffered() throws Exception {
		Host.backend.stop();
		// The backend is replaced by one built with 2 and "2.0" and made the proxy, so the check
		// sees the newer version this test expects.
		Host.backend = new com.welrenor.stubs.BackendServer(2, "2.0");
		Host.backend.useAsProxy();
		LoginActivity login = start(LoginActivity.class);
		Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Accepting the offer must start a VIEW intent whose URL ends in /download/app.apk.
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		Intent download = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertTrue(download.getDataString().endsWith("/download/app.apk"));
	}

	@Test
	public void sameServerVersionOffersNothing() throws Exception {
		start(LoginActivity.class);
		CountDownLatch answered = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs one task at a time in submission order, so the latch opens only
		// after the tasks queued before it have finished.
		AsyncTask.SERIAL_EXECUTOR.execute(answered::countDown); // runs once the version task is done
		answered.await();
		Host.idle();
		// With the same version on the server, no alert dialog may exist.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
