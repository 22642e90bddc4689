/*
 * Start example (not a test): does the host's part (backend stand-in), launches StartActivity
 * under Robolectric, lets the 3 s splash pass, prints which activity shows and its texts,
 * and saves a PNG of it in target/. Run it with the README's start command.
 */
package com.welrenor.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrenor.StartActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	/**
	 * Runs this class through JUnit so the Robolectric runner supplies the Android environment;
	 * failure traces are printed and the exit code is 0 on success, 1 otherwise.
	 */
	public static void main(String[] args) {
		Result result = new JUnitCore().run(StartExample.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		Host.setUp();
		Activity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Advancing the main looper clock by 3 seconds lets the splash's delayed work run, and
		// that work is what starts the next activity.
		ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		// Builds whatever activity the splash asked for, taking the class name from the intent's
		// component and passing the intent on to it.
		Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		Host.idle();
		System.out.println("Showing: " + shown.getClass().getName());
		printTexts(shown.getWindow().getDecorView());
		View root = shown.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; with native graphics mode the draw
		// produces real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// FileOutputStream throws if target/ does not exist in the working directory.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved target/start.png");
	}

	private static void printTexts(View view) {
		// An invisible view is skipped together with all its children, because the return comes
		// before the recursion.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			// An empty field prints its hint in parentheses instead.
			String text = tv.getText().length() > 0 ? tv.getText().toString() : "(" + tv.getHint() + ")";
			System.out.println("  " + view.getClass().getSimpleName() + ": " + text);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
