/*
 * The host's part of running the app under Robolectric, shared by the start example and the tests:
 * starts the backend stand-in and points the app's URLs at it, does what the Android system does
 * for the app (Bluetooth on, BLE supported, the app's own ToothService bound on bindService), and
 * waits for the app's background work.
 */
package com.welrenor.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.welrenor.MainActivity;
import com.welrenor.service.ToothService;
import com.welrenor.stubs.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

public class Host {
	public static BackendServer backend;
	public static ToothService toothService;

	/** Fresh backend offering app version 1, Bluetooth on, ToothService ready to bind. */
	public static void setUp() throws Exception {
		if (backend != null) {
			backend.stop();
		}
		backend = new BackendServer(1, "1.0");
		backend.useAsProxy();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		toothService = Robolectric.buildService(ToothService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ToothService.class),
				toothService.onBind(null));
		MainActivity.toothService = null;
		MainActivity.isConn = false;
		MainActivity.setBind(false);
	}

	/** Runs the main looper's due work. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (background threads finish in the meantime). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}
}
