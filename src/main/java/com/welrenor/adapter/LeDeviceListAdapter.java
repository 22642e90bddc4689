/*
 * Holds scanned Bluetooth devices in order of discovery and shows each one's name and address in a
 * listitem_device row.
 */
package com.welrenor.adapter;

import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrenor.R;

import java.util.ArrayList;

/**
 * 扫描到的蓝牙设备列表
 */
public class LeDeviceListAdapter extends BaseAdapter {
	private ArrayList<BluetoothDevice> mLeDevices = new ArrayList<BluetoothDevice>();

	public void addDevice(BluetoothDevice device) {
		// contains uses equals, so a device already listed is not added twice; the list only
		// redraws when the caller calls notifyDataSetChanged.
		if (!mLeDevices.contains(device)) {
			mLeDevices.add(device);
		}
	}

	public BluetoothDevice getDevice(int position) {
		return mLeDevices.get(position);
	}

	@Override
	public int getCount() {
		return mLeDevices.size();
	}

	@Override
	public Object getItem(int position) {
		return mLeDevices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row is reused as it is; only a missing one is inflated.
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_device, parent, false);
		}
		BluetoothDevice device = mLeDevices.get(position);
		((TextView) view.findViewById(R.id.device_name)).setText(device.getName());
		((TextView) view.findViewById(R.id.device_address)).setText(device.getAddress());
		return view;
	}
}
