/*
 * Runs RegisterActivity and GetPasswordActivity against the backend: a code is requested for a
 * phone, read back from the backend, then entered with a password and its confirmation. Successful
 * flows are checked by the screen that opens next and, for the reset, by logging in with the new
 * password; the check tests walk each input rule, the backend's refusals and a connection failure.
 */
package com.welrenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.welrenor.example.Host;
import com.welrenor.userinfo.InformationChange;
import com.welrenor.util.GetPost;

import org.junit.Test;

/** Sign-up and password reset, with their checks. */
public class SignUpTest extends AppTest {

	/**
	 * Waits for the success toast because the code request is answered in the background.
	 */
	private static void requestCode(Activity screen, String phone) throws Exception {
		type(screen, R.id.telephone_num, phone);
		click(screen, R.id.send_yanzhengma);
		Host.waitFor(() -> screen.getString(R.string.yzm_success).equals(toast()));
	}

	/**
	 * Only fills and submits; callers check the resulting toast or finish themselves.
	 */
	private static void fill(Activity screen, String code, String password, String repeat) {
		type(screen, R.id.yanzhengma, code);
		type(screen, R.id.put_password, password);
		type(screen, R.id.reput_password, repeat);
		click(screen, R.id.registerd_button);
	}

	@Test
	public void signUpCreatesAccountLogsInAndOpensProfile() throws Exception {
		RegisterActivity register = start(RegisterActivity.class);
		requestCode(register, "13900000001");
		// After a code is sent the button label counts down; 59 or 58 are both accepted in case a
		// second passes before the check.
		Host.waitFor(() -> text(register, R.id.send_yanzhengma).matches(".*\\((59|58)\\)"));
		fill(register, Host.backend.code("13900000001"), "secret1", "secret1");
		Host.waitFor(register::isFinishing);
		Intent profile = shadowOf(register).getNextStartedActivity();
		assertEquals(InformationChange.class.getName(), profile.getComponent().getClassName());
		assertEquals("regist", profile.getStringExtra("from"));
		// Sign-up also logs in: the app's userid is the one the backend gave the new account, and
		// the password is kept in the share_sleephealth preferences.
		assertEquals(Host.backend.account("13900000001").get("userid"), app.getUserid());
		assertEquals("secret1", prefs("share_sleephealth").getString("loginPwd", ""));
	}

	@Test
	public void signUpChecks() throws Exception {
		RegisterActivity register = start(RegisterActivity.class);
		type(register, R.id.telephone_num, "1390000");
		click(register, R.id.send_yanzhengma);
		assertEquals(register.getString(R.string.mobile_help), toast());
		requestCode(register, "13900000002");
		String code = Host.backend.code("13900000002");
		fill(register, "", "secret1", "secret1");
		assertEquals(register.getString(R.string.validatecode_error2), toast());
		// Picks a six-digit code that cannot equal the real one.
		fill(register, code.equals("000000") ? "000001" : "000000", "secret1", "secret1");
		assertEquals(register.getString(R.string.validatecode_error), toast());
		fill(register, code, "abc", "abc");
		assertEquals(register.getString(R.string.password_notnull_1), toast());
		fill(register, code, "secret1", "secret2");
		assertEquals(register.getString(R.string.passwordvalidate_error), toast());
	}

	@Test
	public void registeredPhoneCannotSignUpAgain() throws Exception {
		account("13900000003", "secret1");
		RegisterActivity register = start(RegisterActivity.class);
		type(register, R.id.telephone_num, "13900000003");
		click(register, R.id.send_yanzhengma);
		Host.waitFor(() -> "该手机号已注册".equals(toast()));
		Host.backend.stop();
		click(register, R.id.send_yanzhengma);
		Host.waitFor(() -> "网络连接失败，请检查网络设置".equals(toast()));
		// After the failure the send button must be clickable again.
		assertTrue(register.findViewById(R.id.send_yanzhengma).isClickable());
	}

	@Test
	public void resetPasswordThenLogInWithIt() throws Exception {
		account("13900000004", "secret1");
		GetPasswordActivity reset = start(GetPasswordActivity.class);
		requestCode(reset, "13900000004");
		fill(reset, Host.backend.code("13900000004"), "newpass1", "newpass1");
		Host.waitFor(reset::isFinishing);
		Intent login = shadowOf(reset).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("findpwd", login.getStringExtra("from"));
		assertTrue(new GetPost().login("username=13900000004&password=newpass1").contains("\"success\":true"));
	}

	@Test
	public void unknownPhoneCannotReset() throws Exception {
		GetPasswordActivity reset = start(GetPasswordActivity.class);
		type(reset, R.id.telephone_num, "13900000005");
		click(reset, R.id.send_yanzhengma);
		Host.waitFor(() -> "该手机号未注册".equals(toast()));
		Host.backend.stop();
		click(reset, R.id.send_yanzhengma);
		Host.waitFor(() -> "网络连接失败，请检查网络设置".equals(toast()));
		assertTrue(reset.findViewById(R.id.send_yanzhengma).isClickable());
	}

	@Test
	public void resetChecks() throws Exception {
		account("13900000006", "secret1");
		GetPasswordActivity reset = start(GetPasswordActivity.class);
		// Twelve digits fail the phone check just as seven do.
		type(reset, R.id.telephone_num, "139000000061");
		click(reset, R.id.send_yanzhengma);
		assertEquals(reset.getString(R.string.mobile_help), toast());
		requestCode(reset, "13900000006");
		String code = Host.backend.code("13900000006");
		fill(reset, "", "newpass1", "newpass1");
		assertEquals(reset.getString(R.string.validatecode_error2), toast());
		// A four-character confirmation is reported as too short, not as a mismatch; only the
		// same-length newpass2 gives the mismatch error.
		fill(reset, code, "newpass1", "new1");
		assertEquals(reset.getString(R.string.password_notnull2_1), toast());
		fill(reset, code, "newpass1", "newpass2");
		assertEquals(reset.getString(R.string.passwordvalidate_error), toast());
	}
}
