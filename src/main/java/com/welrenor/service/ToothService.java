/*
 * Bound service that owns one GATT connection to a wristband. connect starts the link, and the
 * callback then discovers the band's service and enables notifications on the notify
 * characteristic. Only when that descriptor write completes is the link marked connected and
 * BIND_DEVICE_SUCCESS broadcast. Each command method writes one frame, and every notification
 * passes through onFrame. Sync replies are reassembled from pieces, parsed into Sports or Sleep,
 * stored, broadcast, and uploaded in order on a single background thread.
 */
package com.welrenor.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;

import com.welrenor.Location;
import com.welrenor.model.Clock;
import com.welrenor.model.Sleep;
import com.welrenor.model.SleepItem;
import com.welrenor.model.Sports;
import com.welrenor.util.GetPost;
import com.welrenor.util.SharedPrefereceUtil;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 手环蓝牙服务：连接手环，发送命令，接收并保存同步数据。
 *
 * 命令帧第一个字节为命令号，手机写 WRITE_CHARACTER，手环由 NOTIFY_CHARACTER 应答（多字节数高位在前，年份为2000年起的偏移）：
 * 0x00 重启设备  手机[00]  手环[00]
 * 0x02 个人信息  手机[02 体重kg 身高cm 性别(1男0女) 步幅cm 模式 出生年(2字节) 月 日]  手环[02]
 * 0x03 闹钟      手机[03 编号 时 分 周期 智能(1/0)]  手环[03]
 * 0x04 目标      手机[04 步数(2字节) 睡眠分钟(2字节)]  手环[04]
 * 0x07 解除绑定  手机[07]  手环[07]
 * 0x0A 设备信息  手机[0A]  手环[0A 电量%]
 * 0x13 同步数据  手机[13]  手环每天一帧[13 01 年 月 日 24小时步数(各2字节) 距离米(2字节) 卡路里(2字节) 活动分钟(2字节)]，
 *                每晚一帧[13 02 年 月 日 入睡时 入睡分 段数n n×(类型 分钟(2字节))]，类型1深睡2浅睡3清醒，最后[13 00]
 * 每次写入或通知最多20字节：更长的帧先发前20字节，余下的每18字节一片以[13 03 续接字节]发出，收齐整帧后再处理。
 * 其他命令号的帧忽略。
 */
public class ToothService extends Service {
	private final IBinder binder = new LocalBinder();
	private BluetoothGatt gatt;
	private BluetoothGattCharacteristic writeCharacteristic;
	/**
	 * Moves from notBind to conntecting on connect, to conntected after the descriptor write, and
	 * to not_conntected on a drop unless unBindDevice has set notBind.
	 */
	private ToothState state = ToothState.notBind;
	private SharedPreferences spf;
	/** 已交给蓝牙栈、尚未写出的命令 */
	private boolean writing;
	/** 正在拼接的整帧及其应有长度 */
	private final ByteArrayOutputStream joined = new ByteArrayOutputStream();
	/**
	 * Set by the first piece of a sync frame; the frame is handled when joined reaches exactly
	 * this size.
	 */
	private int joinedLength;
	/** 按顺序上传，同步完成的广播排在所有上传之后 */
	private final ExecutorService uploader = Executors.newSingleThreadExecutor();

	public class LocalBinder extends Binder {
		public ToothService getService() {
			return ToothService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		spf = getSharedPreferences("data", MODE_PRIVATE);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/** 连接指定地址的手环 */
	public boolean connect(String address) {
		BluetoothAdapter adapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		if (adapter == null || address == null || address.equals("")) {
			return false;
		}
		// Any previous connection is closed first, so only one GATT client stays open.
		if (gatt != null) {
			gatt.close();
		}
		state = ToothState.conntecting;
		gatt = adapter.getRemoteDevice(address).connectGatt(this, false, gattCallback);
		return gatt != null;
	}

	/** 是否已连接，未连接时重连已绑定的手环 */
	public boolean connect() {
		// Connecting is asynchronous, so a call that starts a reconnect still returns false; the
		// result turns true only after the descriptor write callback.
		if (!isConn()) {
			connect(spf.getString("DEVICE_ADDRESS", ""));
		}
		return isConn();
	}

	public boolean isConn() {
		return state == ToothState.conntected;
	}

	/** 断开并关闭连接；有命令尚未写出时，写出后再关闭 */
	public void unBindDevice() {
		// notBind is set first so the disconnect callback keeps it instead of switching to
		// not_conntected; when a write is pending, onCharacteristicWrite does the close.
		state = ToothState.notBind;
		if (!writing) {
			close();
		}
	}

	private void close() {
		if (gatt != null) {
			gatt.disconnect();
			gatt.close();
			gatt = null;
		}
		writeCharacteristic = null;
	}

	private boolean send(int... frame) {
		if (!isConn() || writeCharacteristic == null) {
			return false;
		}
		byte[] value = new byte[frame.length];
		for (int i = 0; i < frame.length; i++) {
			// The cast keeps the low 8 bits, so callers pass a multi-byte value as value >> 8
			// followed by value.
			value[i] = (byte) frame[i];
		}
		writeCharacteristic.setValue(value);
		boolean sent = gatt.writeCharacteristic(writeCharacteristic);
		// Only a write the stack accepted sets the flag; a rejected write leaves it unchanged.
		writing |= sent;
		return sent;
	}

	public void doResetDevice0x00() {
		send(0x00);
	}

	/** birthday 格式 yyyy/MM/dd */
	public void doSetUserInfo0x02(int weight, int height, int sex, int stride, int mode, String birthday) {
		String[] date = birthday.split("/");
		int year = Integer.parseInt(date[0]);
		// The year goes as two bytes, high byte first: 2000 is 0x07D0, sent as 07 D0.
		send(0x02, weight, height, sex, stride, mode, year >> 8, year, Integer.parseInt(date[1]),
				Integer.parseInt(date[2]));
	}

	public void doSetClock0x03(Clock clock) {
		int[] time = clock.getHourAndMin();
		send(0x03, clock.getClockId(), time[0], time[1], clock.getCycle(), clock.isSmart() ? 1 : 0);
	}

	public void doSetTarget0x04(int steps, int sleepMinutes) {
		// For example, 10000 steps is 0x2710, sent as 27 10.
		send(0x04, steps >> 8, steps, sleepMinutes >> 8, sleepMinutes);
	}

	public void doUnBindDevice0x07() {
		send(0x07);
	}

	public void doGetDeviceInfo0x0A() {
		send(0x0A);
	}

	public void doStartSportData0x13() {
		send(0x13);
	}

	private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				g.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED && state != ToothState.notBind) {
				state = ToothState.not_conntected;
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt g, int status) {
			BluetoothGattService service = g.getService(ToothConstant.SERVICE_UUID);
			if (service == null) {
				return;
			}
			writeCharacteristic = service.getCharacteristic(ToothConstant.WRITE_CHARACTER);
			BluetoothGattCharacteristic notify = service.getCharacteristic(ToothConstant.NOTIFY_CHARACTER);
			// Enabling notifications needs both the local flag and a write of the config
			// descriptor on the band; the callback for that write completes the connection.
			g.setCharacteristicNotification(notify, true);
			BluetoothGattDescriptor descriptor = notify.getDescriptor(ToothConstant.CONFIG_DESCRIPTOR_UUID);
			descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			g.writeDescriptor(descriptor);
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
			// The link counts as connected whatever the write status.
			state = ToothState.conntected;
			sendBroadcast(new Intent("BIND_DEVICE_SUCCESS"));
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
			writing = false;
			// Performs the close that unBindDevice put off while a command was in flight.
			if (state == ToothState.notBind) {
				close();
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
			onFrame(characteristic.getValue());
		}
	};

	void onFrame(byte[] frame) {
		if (frame == null || frame.length == 0) {
			return;
		}
		switch (frame[0]) {
		case 0x03:
			sendBroadcast(new Intent("CLOCK_SUCCESS"));
			break;
		case 0x0A:
			// The second byte is saved unsigned, in the range 0 to 255.
			SharedPrefereceUtil.save(spf, "DEVICE_ENERGY", u8(frame, 1));
			break;
		case 0x13:
			onSyncPiece(frame);
			break;
		default:
			break;
		}
	}

	/** 拼接同步帧：首片[13 01|02 ...]开始一帧，续片[13 03 ...]接在后面，收齐后按整帧处理 */
	private void onSyncPiece(byte[] piece) {
		if (piece[1] == 0x03) {
			// A continuation piece adds everything after its two header bytes.
			joined.write(piece, 2, piece.length - 2);
		} else {
			joined.reset();
			joined.write(piece, 0, piece.length);
			// Expected sizes: a day frame is 59 bytes, arriving as 20 + 18 + 18 + 3; a night frame
			// with n segments is 8 + 3n, so 4 segments give 20 bytes in one piece; an end frame
			// [13 00] or any other type is complete as received.
			joinedLength = piece[1] == 0x01 ? 59 : piece[1] == 0x02 ? 8 + 3 * u8(piece, 7) : piece.length;
		}
		// Only an exact size match hands the frame on, and the buffer is cleared before handling
		// it.
		if (joined.size() == joinedLength) {
			byte[] frame = joined.toByteArray();
			joined.reset();
			onSyncFrame(frame);
		}
	}

	private void onSyncFrame(byte[] frame) {
		Location loc = (Location) getApplication();
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		if (frame[1] == 0x01) {
			Sports sports = parseDay(frame);
			sports.setTarget(loc.getSportGoal());
			sports.setSyncDate(now);
			Location.dbManager.insertSport(sports);
			// Dates are sent as yyyyMMdd with the dashes removed, and the step count and goal are
			// sent as whole numbers.
			upload(true, "userid=" + loc.getUserid() + "&dayTime=" + sports.getSportDate().replace("-", "")
					+ "&stepNumber=" + (int) sports.getTotalStep() + "&distance=" + sports.getDistance()
					+ "&calorie=" + sports.getCaloria() + "&sportgoal=" + (int) sports.getTarget()
					+ "&hours=" + sports.getData());
			sendBroadcast(new Intent("SPORTSUCCESS").putExtra("SPORTSUCCESS", sports));
		} else if (frame[1] == 0x02) {
			Sleep sleep = parseNight(frame);
			sleep.setTarget(loc.getSleepGoal());
			sleep.setSyncDate(now);
			Location.dbManager.insertSleepData(sleep);
			upload(false, "userid=" + loc.getUserid() + "&dataTime=" + sleep.getSleepDate().replace("-", "")
					+ "&sleepTime=" + sleep.getSleepTime() + "&wakeTime=" + sleep.getAwakeTime()
					+ "&deepSleepTime=" + (int) sleep.getDeepTime() + "&shallowSleepTime="
					+ (int) sleep.getLowTime() + "&sleepGoal=" + (int) sleep.getTarget());
			sendBroadcast(new Intent("SLEEPSUCCESS").putExtra("SLEEPSUCCESS", sleep));
		} else if (frame[1] == 0x00) {
			// substring(5) drops the year and its dash, keeping month, day and time.
			SharedPrefereceUtil.save(spf, "SYNC_DATE", now.substring(5));
			// Because it is queued on the single upload thread, this broadcast runs only after
			// every upload queued before it has finished or failed.
			uploader.execute(new Runnable() {
				@Override
				public void run() {
					sendBroadcast(new Intent("tongbuwanbi"));
				}
			});
		}
	}

	/** 上传到服务器 */
	private void upload(final boolean sport, final String params) {
		uploader.execute(new Runnable() {
			@Override
			public void run() {
				try {
					GetPost gp = new GetPost();
					if (sport) {
						gp.insertSportData(params);
					} else {
						gp.insertSleepData(params);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** 解析一天的运动帧 */
	static Sports parseDay(byte[] frame) {
		Sports sports = new Sports();
		sports.setSportDate(date(frame));
		int total = 0;
		for (int hour = 0; hour < 24; hour++) {
			// Hourly counts start at byte 5, two bytes each, so hour 23 sits at bytes 51-52 and
			// the totals follow at 53, 55 and 57.
			int steps = u16(frame, 5 + hour * 2);
			sports.putData(hour, steps);
			total += steps;
		}
		sports.setTotalStep(total);
		sports.setDistance(u16(frame, 53) * 100);
		sports.setCaloria(u16(frame, 55));
		sports.setDuration(u16(frame, 57));
		return sports;
	}

	/** 解析一晚的睡眠帧 */
	static Sleep parseNight(byte[] frame) {
		Sleep sleep = new Sleep();
		sleep.setSleepDate(date(frame));
		sleep.setStartHour(u8(frame, 5));
		sleep.setStartMin(u8(frame, 6));
		List<SleepItem> items = new ArrayList<SleepItem>();
		int offset = 0;
		// Segments are 3 bytes each from byte 8: a type, then a two-byte duration; offset gives
		// each segment's start in minutes after falling asleep.
		for (int i = 0; i < u8(frame, 7); i++) {
			SleepItem item = new SleepItem();
			item.setSleepDate(sleep.getSleepDate());
			item.setType(u8(frame, 8 + i * 3));
			item.setDuration(u16(frame, 9 + i * 3));
			item.setOffset(offset);
			offset += item.getDuration();
			items.add(item);
		}
		sleep.addItems(items);
		sleep.setTotalTime(offset);
		sleep.calc();
		// The end time wraps past midnight: 23:30 plus 480 minutes gives 1890, stored as 07:30.
		int end = sleep.getStartHour() * 60 + sleep.getStartMin() + offset;
		sleep.setEndHour(end / 60 % 24);
		sleep.setEndMin(end % 60);
		return sleep;
	}

	private static String date(byte[] frame) {
		// The band's year byte counts from 2000.
		return String.format("%04d-%02d-%02d", 2000 + u8(frame, 2), u8(frame, 3), u8(frame, 4));
	}

	private static int u8(byte[] frame, int index) {
		return frame[index] & 0xff;
	}

	private static int u16(byte[] frame, int index) {
		// Big-endian: bytes 01 2C give 300.
		return u8(frame, index) << 8 | u8(frame, index + 1);
	}
}
