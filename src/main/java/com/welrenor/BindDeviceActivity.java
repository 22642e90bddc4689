/*
 * Scans for Bluetooth LE devices and lists only those whose advertised name exactly matches one of
 * three fixed names. Tapping a listed device saves its address under "DEVICE_ADDRESS" in the
 * "data" preferences and binds ToothService. When the binding connects, the service is stored in
 * MainActivity's static field and asked to connect to that address. A scan starts when the screen
 * opens and on each scan-button press, and a posted runnable stops it after SCAN_PERIOD. A
 * BIND_DEVICE_SUCCESS broadcast closes the screen.
 */
package com.welrenor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrenor.adapter.LeDeviceListAdapter;
import com.welrenor.service.ToothService;
import com.welrenor.util.SharedPrefereceUtil;

/**
 * 描述：设备连接界面，用于设备连接，绑定
 * 
 */
@SuppressLint("NewApi")
public class BindDeviceActivity extends Activity {

	protected Handler handler = new Handler();
	// 界面相关
	private Button btn_scan;// 扫描按钮
	private ListView list_devices;// 设备列表
	private Button btn_up;// 蓝牙连接成功后的按钮
	//地址
	private String addressString;
	// 连接相关
	private boolean mScanning;
	private BluetoothAdapter mBluetoothAdapter;// 蓝牙设备的适配器
	/**
	 * Set on each list tap from the adapter position and checked for null. Being static, it keeps
	 * its value after this activity is destroyed.
	 */
	public static BluetoothDevice device;
	private ImageView btn_back;
	private LeDeviceListAdapter mLeDeviceListAdapter;
	private static final long SCAN_PERIOD = 10000;// 扫描时间
	BluetoothGattCharacteristic mWriteCharacteristic;
	BluetoothGattCharacteristic m_notifyChar;
	/**
	 * Holds the most recently created instance, assigned at the start of onCreate.
	 */
	public static BindDeviceActivity deviceScanActivity;
	private Handler mHandler;
	
	private TextView title = null;
	SharedPreferences spf;
	BindReceiver bindReceiver;
	boolean isBind=false;
	
	private TextView tv_tips;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉界面标题
		deviceScanActivity = this;
		mHandler = new Handler();
		setContentView(R.layout.activity_bind_device);

		// 使用此检查确定BLE是否支持在设备上。 然后你可以有选择性地禁用BLE相关
		// 功能。
		if (!getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {
			Toast.makeText(this, "不支持BLE", Toast.LENGTH_SHORT).show();
			// finish() only schedules closing, so the rest of onCreate still runs on a device
			// without the BLE feature.
			finish();
		}
	    spf = getSharedPreferences("data",MODE_PRIVATE);
		// 初始化蓝牙适配器。从BluetoothManager 得到。
		final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();

		// 检查设备是否支持蓝牙低功耗
		if (mBluetoothAdapter == null) {
			Toast.makeText(this, "不支持BLE设备", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			// The receiver is registered only when an adapter exists, which is why onDestroy
			// checks it for null before unregistering.
			bindReceiver=new BindReceiver();
			IntentFilter bindFilter=new IntentFilter();
			bindFilter.addAction("BIND_DEVICE_SUCCESS");
			registerReceiver(bindReceiver, bindFilter);
			init();
		}
	}

	private void init() {
		try {
			btn_scan = (Button) findViewById(R.id.btn_scan);
			list_devices = (ListView) findViewById(R.id.list_devices);
			btn_up = (Button) findViewById(R.id.btn_up);
			btn_up.setVisibility(View.GONE);
			btn_back = (ImageView) findViewById(R.id.btn_back);
			title = (TextView)findViewById(R.id.title);
			tv_tips=(TextView)findViewById(R.id.tv_tips);
			title.setText(getResources().getString(R.string.binddevice));
			// Each press starts another scan and posts another delayed stop.
			btn_scan.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					scanLeDevice(true);
				}
			});
			btn_back.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
						finish();
				}
			});
			// when the list is clicked ,connect the device
			list_devices.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					try {
						Toast.makeText(BindDeviceActivity.this, "正在绑定设备...", Toast.LENGTH_SHORT).show();
						// arg2 is the tapped row's position in the adapter.
						device = mLeDeviceListAdapter.getDevice(arg2);
						if (device == null)
							return;   
						addressString = device.getAddress();
						Intent gattServiceIntent = new Intent(getApplicationContext(),
								ToothService.class);
						boolean b = false;
						// The address is saved before binding, so it is stored even if the bind or
						// connection later fails.
						SharedPrefereceUtil.save(spf,"DEVICE_ADDRESS",addressString);						
						// BIND_AUTO_CREATE creates the service if needed. b only reports whether
						// the bind request was accepted. The following toast is shown regardless
						// of b.
						b = bindService(gattServiceIntent, conn, BIND_AUTO_CREATE);
						Toast.makeText(BindDeviceActivity.this, "设备绑定成功", Toast.LENGTH_SHORT).show();
						System.out.println("连接成功:" + b);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			mLeDeviceListAdapter = new LeDeviceListAdapter();
			list_devices.setAdapter(mLeDeviceListAdapter);
			scanLeDevice(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With enable true, a stop is posted SCAN_PERIOD ahead before scanning starts. With false,
	 * scanning stops at once. Earlier posted stops are never removed. For example, a scan started
	 * at 0 s and restarted at 7 s is stopped by the first runnable at 10 s, not at 17 s.
	 */
	private void scanLeDevice(final boolean enable) {
		try {
			if (enable) {
				// Stops scanning after a pre-defined scan period.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mScanning = false;
						mBluetoothAdapter.stopLeScan(mLeScanCallback);
					}
				}, SCAN_PERIOD);

				mScanning = true;
				mBluetoothAdapter.startLeScan(mLeScanCallback);
			} else {
				mScanning = false;
				mBluetoothAdapter.stopLeScan(mLeScanCallback);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			try {
				// Clearing the field first makes the null check always pass. Every connection
				// therefore replaces the static service with the one from this binder.
				MainActivity.toothService = null;
				if (MainActivity.toothService == null) {
					MainActivity.toothService = ((ToothService.LocalBinder) service)
							.getService();
				}
				// addressString was set by the list tap that started this bind.
				if (addressString != null) {
					if (MainActivity.toothService != null){
						MainActivity.toothService.connect(addressString);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	// Device scan callback.搜索到设备
	// 每搜到一个设备就调用一次这个回调
	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, final int rssi,
				final byte[] scanRecord) {
			// Adapter and view changes are moved onto the UI thread before they run.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
					    			
                        // Devices with no advertised name are skipped. Names must match exactly
                        // and are case-sensitive.
                        if(device!=null&&device.getName() != null){
                       if(device.getName().equals("YDY_NRF_P103")||device.getName().equals("YDY_P101")||device.getName().equals("YDY_NRF_P102")){
						mLeDeviceListAdapter.addDevice(device);
						// The "no device" tip is hidden once the first matching device arrives.
						tv_tips.setVisibility(View.GONE);
						mLeDeviceListAdapter.notifyDataSetChanged();
					}}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bindReceiver != null) {
			unregisterReceiver(bindReceiver);
		}
	}

	/**
	 * Finishes on any intent it receives. It is registered only for BIND_DEVICE_SUCCESS.
	 */
	class BindReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {

					finish();   
		}
	}
	/**
	 * Writes to the info log under a fixed tag.
	 */
	public void log(String s) {
		Log.i("com.novashouhuan.ble", s);
	}
}
