/*
 * Walks the account screens end to end: ChangePwd posts a new password that the backend then
 * accepts at login, InformationChange saves name, gender, birthday, address, height and weight to
 * the local database, the application object, the backend and a connected bracelet, and
 * ClipActivity crops a picked image into a square avatar. Each flow also checks its input rules
 * and what happens when the backend is down or answers with HTML instead of JSON. Native graphics
 * mode is set on the class so bitmaps keep real pixels through compress, crop and decode.
 */
package com.welrenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrenor.example.Host;
import com.welrenor.model.User;
import com.welrenor.popwindow.PopDialogView_photo;
import com.welrenor.stubs.Bracelet;
import com.welrenor.sys_setting.ChangePwd;
import com.welrenor.userinfo.ClipActivity;
import com.welrenor.userinfo.InformationChange;
import com.welrenor.util.GetPost;
import com.welrenor.widget.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/** Change password, edit profile with the birthday wheel, pick and crop an avatar. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AppTest {

	private static InformationChange profile() {
		return start(InformationChange.class,
				new Intent(RuntimeEnvironment.getApplication(), InformationChange.class).putExtra("from", "cl"));
	}

	/**
	 * Sends a vertical drag of dy pixels at x = 10 from y = 150: down, halfway, full distance,
	 * then the release 1.6 s after the last move. A negative dy drags upward; in the birthday test
	 * -120 moves the day wheel on by two.
	 */
	private static void drag(View view, float dy) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 150, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 10, 150 + dy / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, 10, 150 + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, 150 + dy, 0));
	}

	@Test
	public void changePasswordPostsAndReturnsToLogin() throws Exception {
		loggedIn("13500000001", "secret1");
		ChangePwd change = start(ChangePwd.class);
		type(change, R.id.oldpwd, "secret1");
		type(change, R.id.newpwd1, "secret2");
		type(change, R.id.newpwd2, "secret2");
		click(change, R.id.btn_up);
		// The request runs in the background, so the test waits for the screen to finish before
		// checking that LoginActivity follows.
		Host.waitFor(change::isFinishing);
		assertEquals(LoginActivity.class.getName(), next(change));
		assertTrue(new GetPost().login("username=13500000001&password=secret2").contains("\"success\":true"));
	}

	@Test
	public void changePasswordChecks() throws Exception {
		loggedIn("13500000002", "secret1");
		ChangePwd change = start(ChangePwd.class);
		// Each row is old password, new password, confirmation and the toast it must raise: a
		// wrong old password, a new one outside 6 to 16 characters, a new one equal to the old,
		// and a confirmation that differs.
		String[][] cases = { { "wrong1", "secret2", "secret2", "原密码不正确" }, { "secret1", "abc", "abc", "请输入正确的新密码(6-16位)" },
				{ "secret1", "secret1", "secret1", "新密码和原密码一致，请输入新密码" },
				{ "secret1", "secret2", "secret3", "新密码和确认密码不一致" } };
		for (String[] c : cases) {
			type(change, R.id.oldpwd, c[0]);
			type(change, R.id.newpwd1, c[1]);
			type(change, R.id.newpwd2, c[2]);
			click(change, R.id.btn_up);
			assertEquals(c[3], toast());
		}
		// A reply that is not JSON must end in the connection-failure text and leave the button
		// enabled for another try.
		brokenBackend("<html>busy</html>");
		type(change, R.id.oldpwd, "secret1");
		type(change, R.id.newpwd1, "secret2");
		type(change, R.id.newpwd2, "secret2");
		click(change, R.id.btn_up);
		Host.waitFor(() -> change.getString(R.string.conn).equals(toast()));
		assertTrue(change.findViewById(R.id.btn_up).isEnabled());
	}

	@Test
	public void editProfileWithBirthdayWheel() throws Exception {
		loggedIn("13500000003", "secret1");
		// A bracelet advertising at the stored device address lets MainActivity's ToothService
		// connect, so the saved profile can be sent to it.
		Bracelet bracelet = new Bracelet("C0:FF:EE:00:00:03");
		prefs("data").edit().putString("DEVICE_ADDRESS", "C0:FF:EE:00:00:03").commit();
		start(MainActivity.class);
		bracelet.advertise();
		Host.waitFor(() -> MainActivity.toothService != null && MainActivity.toothService.isConn());
		InformationChange info = profile();
		type(info, R.id.relative_nc, "李四");
		click(info, R.id.woman);
		type(info, R.id.relative_birthday, "1990-05-12");
		click(info, R.id.relative_birthday);
		PopupWindow popup = shadowOf(info.getApplication()).getLatestPopupWindow();
		WheelView day = (WheelView) popup.getContentView().findViewById(R.id.day);
		// The day wheel is zero-based, so the 12th is item 11; the drag moves it two on, to the
		// 14th.
		assertEquals(11, day.getCurrentItem());
		drag(day, -120);
		popup.getContentView().findViewById(R.id.submit).performClick();
		Host.idle();
		assertEquals("1990-05-14", text(info, R.id.relative_birthday));
		type(info, R.id.relative_address, "北京");
		type(info, R.id.ed_userinfo_height, "165");
		type(info, R.id.ed_userinfo_weight, "52");
		click(info, R.id.btn_save);
		Host.waitFor(info::isFinishing);
		User user = Location.dbManager.selectUserInfo();
		assertEquals("李四", user.getName());
		assertEquals(165, user.getHeight());
		assertEquals("李四", app.getUsername());
		assertEquals(0, app.getGender());
		assertEquals("1990-05-14", app.getBirthday());
		assertEquals("52", app.getWeight());
		assertEquals("北京", Host.backend.account("13500000003").get("address"));
		// The bracelet receives weight 52, height 165 and gender 0 first, and the birthday's year,
		// month and day last.
		assertEquals("[52, 165, 0, 70, 0, 1990, 5, 14]", java.util.Arrays.toString(bracelet.profile));
	}

	@Test
	public void profileChecks() throws Exception {
		loggedIn("13500000004", "secret1");
		InformationChange info = profile();
		type(info, R.id.relative_nc, "");
		click(info, R.id.btn_save);
		assertEquals("请输入姓名", toast());
		type(info, R.id.relative_nc, "王五");
		click(info, R.id.man);
		// A birthday after today is refused on submit and the field falls back to today's date.
		type(info, R.id.relative_birthday, "2099-01-01");
		click(info, R.id.relative_birthday);
		PopupWindow popup = shadowOf(info.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.submit).performClick();
		Host.idle();
		assertEquals("生日不能大于当前日期", toast());
		assertEquals(day(0, "yyyy-MM-dd"), text(info, R.id.relative_birthday));
		// Height 300 and weight 5 are each refused, and the screen stays open through all of
		// these.
		type(info, R.id.ed_userinfo_height, "300");
		type(info, R.id.ed_userinfo_weight, "60");
		click(info, R.id.btn_save);
		assertEquals("请输入正确身高", toast());
		type(info, R.id.ed_userinfo_height, "170");
		type(info, R.id.ed_userinfo_weight, "5");
		click(info, R.id.btn_save);
		assertEquals("请输入正确的体重", toast());
		assertTrue(!info.isFinishing());
		View background = info.findViewById(R.id.informationadd);
		long t = SystemClock.uptimeMillis(); // a touch on the title with nothing focused
		background.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, background.getWidth() / 2, 5, 0));
		type(info, R.id.ed_userinfo_weight, "60"); // a save that fails: no server, then a reply not JSON
		Host.backend.stop();
		click(info, R.id.btn_save);
		Host.waitFor(() -> info.getString(R.string.conn).equals(toast()));
		assertTrue(info.findViewById(R.id.btn_save).isEnabled());
		// The HTML reply raises the same text that is already showing, so the test waits for the
		// toast count to grow instead of for the text.
		int toasts = ShadowToast.shownToastCount();
		brokenBackend("<html>busy</html>");
		click(info, R.id.btn_save);
		Host.waitFor(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals(info.getString(R.string.conn), toast());
		assertTrue(!info.isFinishing());
	}

	@Test
	public void pickAndCropAvatar() throws Exception {
		loggedIn("13500000005", "secret1");
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		// The centred 200-pixel square of a 300-wide picture starts at (300 - 200) / 2 = 50, so
		// with a green column at x = 50 a correct crop is green in its first column and red in its
		// second.
		Bitmap source = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		source.eraseColor(Color.RED);
		for (int y = 0; y < 200; y++) {
			source.setPixel(50, y, Color.GREEN); // left edge of the framed square
		}
		try (FileOutputStream out = new FileOutputStream(picture)) {
			source.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// a picker's document Uri: no _data column, the image comes as a stream
		Uri document = Uri.parse("content://com.android.providers.media.documents/document/image:42");
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(document, new FileInputStream(picture));
		InformationChange info = profile();
		View screen = info.findViewById(R.id.informationadd);
		// The photo dialog anchored on the screen's root view must attach to that view's window.
		new PopDialogView_photo(screen, new TextView(RuntimeEnvironment.getApplication()));
		assertEquals(screen.getWindowToken(), popupToken());
		click(info, R.id.img_user);
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		// Handing back the document Uri makes InformationChange start ClipActivity for a result;
		// the test then launches that intent itself.
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(document));
		Intent clipIntent = shadowOf(info).getNextStartedActivityForResult().intent;
		ClipActivity clip = start(ClipActivity.class, clipIntent);
		click(clip, R.id.btn_up);
		Host.waitFor(clip::isFinishing);
		Intent result = shadowOf(clip).getResultIntent();
		String saved = result.getStringExtra("path");
		// The crop is saved as a PNG under WelreNor/images on external storage, and its path comes
		// back in the path extra.
		assertTrue(saved.startsWith(new File(Environment.getExternalStorageDirectory(), "WelreNor/images").getPath()));
		Bitmap png = BitmapFactory.decodeFile(saved);
		assertEquals(200, png.getWidth());
		assertEquals(200, png.getHeight());
		assertEquals(Color.GREEN, png.getPixel(0, 100));
		assertEquals(Color.RED, png.getPixel(1, 100));
		// Passing the crop result back must set the avatar image and tag the view with 222.
		shadowOf(info).receiveResult(clipIntent, Activity.RESULT_OK, result);
		assertNotNull(((ImageView) info.findViewById(R.id.img_user)).getDrawable());
		assertEquals(222, info.findViewById(R.id.img_user).getTag());
	}

	@Test
	public void missingImageIsRefused() {
		start(ClipActivity.class, new Intent(RuntimeEnvironment.getApplication(), ClipActivity.class).putExtra("str_img", ""));
		assertEquals("图片加载失败", toast());
	}
}
