/*
 * Part of the bracelet stand-in: a Robolectric shadow of BluetoothGatt that hands every frame the
 * app writes to the Bracelet linked to that connection.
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
		boolean written = super.writeIncomingCharacteristic(characteristic);
		Bracelet bracelet = Bracelet.linkedTo(realGatt);
		if (written && bracelet != null) {
			bracelet.onWrite(realGatt, characteristic.getValue().clone());
		}
		return written;
	}
}
