/*
 * Part of the bracelet stand-in: a Robolectric shadow of BluetoothGatt that sends each frame the
 * app writes, as a phone's Bluetooth stack does: a write over 20 bytes is refused, an accepted one
 * goes out later to the Bracelet linked to that connection and is then reported done; a write
 * still queued when the connection is closed is dropped.
 */
package com.welrenor.stubs;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

@Implements(BluetoothGatt.class)
public class BraceletGatt extends ShadowBluetoothGatt {
	@RealObject
	private BluetoothGatt realGatt;

	@Override
	public boolean writeIncomingCharacteristic(BluetoothGattCharacteristic characteristic) {
		byte[] frame = characteristic.getValue().clone();
		if (frame.length > Bracelet.MAX_BYTES) {
			return false;
		}
		Bracelet.later(() -> {
			Bracelet bracelet = Bracelet.linkedTo(realGatt);
			if (!isClosed() && bracelet != null) {
				bracelet.onWrite(realGatt, frame);
				characteristic.setValue(frame);
				super.writeIncomingCharacteristic(characteristic);
			}
		});
		return true;
	}
}
