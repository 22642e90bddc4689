/*
 * Stand-in for the bracelet, a BLE device that cannot be had here. On Robolectric's Bluetooth it is
 * a peripheral named YDY_P101 that a LE scan finds, that accepts a GATT connection with the
 * service and characteristics of ToothConstant, and that answers each command frame (see
 * ToothService's header) from its own state: a battery level, the days of hourly steps and the
 * nights of sleep segments it was given, and the goals, profile and alarm last written to it.
 * Like a link without a raised MTU it carries at most 20 bytes a write or notification: longer
 * frames go out in pieces, and longer writes are refused.
 * BraceletGatt, registered as a shadow, hands it the frames the app writes.
 */
package com.welrenor.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.welrenor.service.ToothConstant;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Bracelet {
	public static final String NAME = "YDY_P101";
	static final int MAX_BYTES = 20;
	private static final Map<BluetoothGatt, Bracelet> LINKS = new HashMap<>();

	public final BluetoothDevice device;
	public int battery = 80;
	/** yyyy-MM-dd to hourly step counts from hour 0 (missing hours count 0). */
	public final TreeMap<String, int[]> days = new TreeMap<>();
	/** yyyy-MM-dd to {start hour, start minute, type, minutes, type, minutes, ...}. */
	public final TreeMap<String, int[]> nights = new TreeMap<>();
	public int stepGoal = 10000;
	public int sleepGoal = 480;
	/** weight, height, sex, stride, mode, birth year, month, day: as last written. */
	public int[] profile;
	/** id, hour, minute, cycle, smart: as last written. */
	public int[] alarm;
	public int restarts;
	public boolean bound = true;
	private BluetoothGattCharacteristic notify;

	public Bracelet(String address) {
		device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		shadowOf(device).setName(NAME);
		shadowOf(device).setGattConnectionInterceptor(this::accept);
	}

	/** Shows up in every LE scan that is running. */
	public void advertise() {
		for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(
				shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
			callback.onLeScan(device, -60, new byte[0]);
		}
	}

	private void accept(BluetoothGatt gatt) {
		BluetoothGattService service = new BluetoothGattService(ToothConstant.SERVICE_UUID,
				BluetoothGattService.SERVICE_TYPE_PRIMARY);
		service.addCharacteristic(new BluetoothGattCharacteristic(ToothConstant.WRITE_CHARACTER,
				BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
		notify = new BluetoothGattCharacteristic(ToothConstant.NOTIFY_CHARACTER,
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
		notify.addDescriptor(new BluetoothGattDescriptor(ToothConstant.CONFIG_DESCRIPTOR_UUID,
				BluetoothGattDescriptor.PERMISSION_WRITE));
		service.addCharacteristic(notify);
		shadowOf(gatt).addDiscoverableService(service);
		shadowOf(gatt).allowCharacteristicNotification(notify);
		LINKS.put(gatt, this);
		later(() -> shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS,
				BluetoothProfile.STATE_CONNECTED));
	}

	static Bracelet linkedTo(BluetoothGatt gatt) {
		return LINKS.get(gatt);
	}

	static void later(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	/** A frame written by the phone: the answers go back as notifications. */
	void onWrite(BluetoothGatt gatt, byte[] frame) {
		for (byte[] answer : answer(frame)) {
			for (byte[] piece : pieces(answer)) {
				later(() -> notify(gatt, piece));
			}
		}
	}

	private void notify(BluetoothGatt gatt, byte[] value) {
		if (value.length > MAX_BYTES) {
			throw new IllegalStateException("notification of " + value.length + " bytes");
		}
		notify.setValue(value);
		shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify, value);
	}

	/** The first 20 bytes of a frame, then [13 03] and the next 18 bytes, and so on. */
	private static List<byte[]> pieces(byte[] frame) {
		List<byte[]> out = new ArrayList<>();
		out.add(Arrays.copyOf(frame, Math.min(frame.length, MAX_BYTES)));
		for (int i = MAX_BYTES; i < frame.length; i += MAX_BYTES - 2) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			b.write(0x13);
			b.write(0x03);
			b.write(frame, i, Math.min(frame.length - i, MAX_BYTES - 2));
			out.add(b.toByteArray());
		}
		return out;
	}

	private List<byte[]> answer(byte[] f) {
		List<byte[]> out = new ArrayList<>();
		int cmd = f[0] & 0xff;
		switch (cmd) {
		case 0x00:
			restarts++;
			break;
		case 0x02:
			profile = new int[] { u8(f, 1), u8(f, 2), u8(f, 3), u8(f, 4), u8(f, 5), u16(f, 6), u8(f, 8), u8(f, 9) };
			break;
		case 0x03:
			alarm = new int[] { u8(f, 1), u8(f, 2), u8(f, 3), u8(f, 4), u8(f, 5) };
			break;
		case 0x04:
			stepGoal = u16(f, 1);
			sleepGoal = u16(f, 3);
			break;
		case 0x07:
			bound = false;
			break;
		case 0x0A:
			out.add(new byte[] { 0x0A, (byte) battery });
			return out;
		case 0x13:
			days.forEach((date, steps) -> out.add(dayFrame(date, steps)));
			nights.forEach((date, night) -> out.add(nightFrame(date, night)));
			out.add(new byte[] { 0x13, 0x00 });
			return out;
		default:
			return out;
		}
		out.add(new byte[] { (byte) cmd });
		return out;
	}

	private byte[] dayFrame(String date, int[] steps) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.write(0x13);
		b.write(0x01);
		date(b, date);
		int total = 0;
		int active = 0;
		for (int h = 0; h < 24; h++) {
			int s = h < steps.length ? steps[h] : 0;
			u16(b, s);
			total += s;
			active += s > 0 ? 60 : 0;
		}
		int stride = profile == null ? 70 : profile[3];
		int weight = profile == null ? 60 : profile[0];
		u16(b, total * stride / 100);
		u16(b, total * weight / 1600);
		u16(b, active);
		return b.toByteArray();
	}

	private static byte[] nightFrame(String date, int[] night) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.write(0x13);
		b.write(0x02);
		date(b, date);
		b.write(night[0]);
		b.write(night[1]);
		b.write((night.length - 2) / 2);
		for (int i = 2; i + 1 < night.length; i += 2) {
			b.write(night[i]);
			u16(b, night[i + 1]);
		}
		return b.toByteArray();
	}

	private static void date(ByteArrayOutputStream b, String date) {
		String[] d = date.split("-");
		b.write(Integer.parseInt(d[0]) - 2000);
		b.write(Integer.parseInt(d[1]));
		b.write(Integer.parseInt(d[2]));
	}

	private static void u16(ByteArrayOutputStream b, int v) {
		b.write(v >> 8);
		b.write(v);
	}

	private static int u8(byte[] f, int i) {
		return f[i] & 0xff;
	}

	private static int u16(byte[] f, int i) {
		return u8(f, i) << 8 | u8(f, i + 1);
	}
}
