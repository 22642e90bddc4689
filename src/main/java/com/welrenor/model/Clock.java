package com.welrenor.model;

import com.welrenor.util.GlobalConts;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 闹钟的数据模型
 */
public class Clock implements Serializable {

	/**
	 * 闹钟的id
	 */
	public int clockId = 1;

	/**
	 * 闹钟执行时间
	 */
	public String time;


	/**
	 * 闹钟的周期
	 */
	public byte cycle = 0x01;
	
	/**
	 * 是否启用智能闹钟
	 */
	public boolean isSmart;

	public Clock() {
	}

	/**
	 * 构造方法
	 * @param _time 时间
	 * @param _cycle 周期
	 * @param _isSmart 是否启用智能闹钟
	 */
	public Clock(String _time, int[] _cycle, boolean _isSmart) {
		this.time = _time;
		
		List2Cycle(_cycle);
		System.out.println(cycle + "1234444444444444444444444");
		this.isSmart = _isSmart;
	}

	/**
	 * 获取周期列表 1 表示周一，7 表示周日
	 * @return 周期列表
	 */
	public ArrayList<Integer> Cycle2List() {
		// Bit n of cycle stands for weekday n, 1 for Monday through 7 for Sunday. Bit 0 is the
		// on/off flag and is skipped here. For example, cycle 0x05 gives [2] and the alarm is
		// open. Sunday's bit is the byte's sign bit, and the int promotion keeps it set, so it is
		// still found.
		ArrayList<Integer> mCycle = new ArrayList<Integer>();
		int i = 0;
		for (i = 0; i < 7; i++) {
			if ((cycle & (1 << (i + 1))) == 1 << (i + 1)) {
				mCycle.add(i + 1);
			}
		}
		return mCycle;
	}

	/**
	 * 设置周期
	 * @param _cycle 周期列表
	 */
	public void List2Cycle(int[] _cycle) {
		// Each element is prepended, so _cycle[0] ends up as the rightmost digit and lines up with
		// bit 0, the open flag. {1, 0, 1} becomes "101".
		int len = _cycle.length;
		int i = 0;
		String mCycle = "";
		for (i = 0; i < len; i++) {
			mCycle = "" + _cycle[i] + mCycle;
		}
		int dMycycle = Integer.parseInt(GlobalConts.toD(mCycle, 2));
		// Only the low 8 bits survive the cast.
		cycle = (byte) dMycycle;
	}

	public int getClockId() {
		return clockId;
	}

	/**
	 * 获取周期
	 * @return 周期
	 */
	public byte getCycle() {
		return cycle;
	}

	/**
	 * 获取闹钟时间的小时和分钟
	 * @return 小时和分钟数组
	 */
	public int[] getHourAndMin() {
		// time must look like "HH:mm". A null time, a missing colon or a non-numeric part throws.
		int[] res = new int[] { Integer.parseInt(time.split(":")[0]),
				Integer.parseInt(time.split(":")[1]) };
		return res;
	}

	

	/**
	 * 获取闹钟时间
	 * @return 闹钟开启的时间
	 */
	public String getTime() {
		return time;
	}


	/**
	 * 判断当前的闹钟是否处于开启状态
	 * @return 是否开启
	 */
	public boolean isOpen() {
		return (cycle & 1) == 1;
	}
	/**
	 * 判断当前的闹钟是否处于智能闹钟
	 * @return 是否开启智能闹钟
	 */
	public boolean isSmart(){
		return this.isSmart;
	}

	public void setClockId(int _idx) {
		this.clockId = _idx;
	}

	/**
	 * 设置闹钟周期
	 * @param _cycle 闹钟周期
	 */
	public void setCycle(byte _cycle) {
		this.cycle = _cycle;
	}

	
	/**
	 * 设置是否开启当前闹钟
	 * @param _open 是否开启闹钟
	 */
	public void setOpen(boolean _open) {
		// Only bit 0 changes; the weekday bits stay as they are.
		if (_open) {
			cycle = (byte) (cycle | 1);
		} else {
			cycle = (byte) (cycle & (~1));
		}
	}
	/**
	 * 设置是否为智能闹钟
	 * @param _isSmart 是否开启智能闹钟
	 */
	public void setSmart(boolean _isSmart){
		this.isSmart=_isSmart;
	}

	/**
	 * 设置闹钟时间
	 * @param _time 被设置的闹钟时间
	 */
	public void setTime(String _time) {
		this.time = _time;
	}

	/**
	 * 设置闹钟时间
	 * @param _time 时间数组
	 */
	public void setTime(int[] _time) {
		// Needs at least two elements and pads each to two digits, so {7, 5} gives "07:05".
		this.time = String.format("%1$02d:%2$02d", _time[0], _time[1]);
	}

	/**
	 * 切换闹钟开启状态
	 */
	public void switchOpen() {
		cycle = (byte) (cycle ^ 1);

	}

	@Override
	public String toString() {

		// isAm 没有对应的字段，始终输出 null
		return String.format("clock-->\nid = %s----time = %s---isAm = %s----cycle = %s----open = %s---isSmart = %s", clockId,time,null,cycle,isOpen(),isSmart);
	}

}
