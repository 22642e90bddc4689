/*
 * Integer-valued sleep record for one day, with start and end times, minute totals for deep, light
 * and awake sleep, and the detail items those totals come from. calc is the only method that
 * derives values. The other methods store and return fields, and toString prints them all,
 * including the item list.
 */
package com.welrenor.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SleepData implements Serializable {

	private static final long serialVersionUID = -2203236163036153983L;

	private int id;
	private String sleepDate;// 哪天的睡眠
	private String syncDate;// 同步时间
	private int startHour;// 小时
	private int startMin;// 分钟
	private int endHour;// 小时
	private int endMin;// 分钟
	private int fallSleepTime;// 入睡时间
	private int sleepTime;// 睡眠时间
	private int totalTime;// 总时间
	private int deepTime;// 深睡总时间
	private int lowTime;// 浅睡总时间
	private int awakeTime;// 清醒总时间
	private int awakeCount;// 清醒次数
	private String remark;// 备注

	/**
	 * Starts as an empty list; addItems appends to this same list, while setItems swaps in another
	 * one.
	 */
	private List<SleepItem> items = new ArrayList<SleepItem>();// 睡眠的details

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSleepDate() {
		return sleepDate;
	}

	public void setSleepDate(String sleepDate) {
		this.sleepDate = sleepDate;
	}

	public String getSyncDate() {
		return syncDate;
	}

	public void setSyncDate(String syncDate) {
		this.syncDate = syncDate;
	}

	public int getStartHour() {
		return startHour;
	}

	public void setStartHour(int _startHour) {
		this.startHour = _startHour;
	}

	public int getStartMin() {
		return startMin;
	}

	public void setStartMin(int _startMin) {
		this.startMin = _startMin;
	}

	public int getEndHour() {
		return endHour;
	}

	public void setEndHour(int _endHour) {
		this.endHour = _endHour;
	}

	public int getEndMin() {
		return endMin;
	}

	public void setEndMin(int _endMin) {
		this.endMin = _endMin;
	}

	public int getFallSleepTime() {
		return fallSleepTime;
	}

	public void setFallSleepTime(int fallSleepTime) {
		this.fallSleepTime = fallSleepTime;
	}

	public int getSleepTime() {
		return sleepTime;
	}

	public void setSleepTime(int sleepTime) {
		this.sleepTime = sleepTime;
	}

	public int getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(int totalTime) {
		this.totalTime = totalTime;
	}

	public int getDeepTime() {
		return deepTime;
	}

	public void setDeepTime(int deepTime) {
		this.deepTime = deepTime;
	}

	public int getLowTime() {
		return lowTime;
	}

	public void setLowTime(int lowTime) {
		this.lowTime = lowTime;
	}

	public int getAwakeTime() {
		return awakeTime;
	}

	public void setAwakeTime(int awakeTime) {
		this.awakeTime = awakeTime;
	}

	public int getAwakeCount() {
		return awakeCount;
	}

	public void setAwakeCount(int awakeCount) {
		this.awakeCount = awakeCount;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public List<SleepItem> getItems() {
		return items;
	}

	public void setItems(List<SleepItem> items) {
		this.items = items;
	}

	/**
	 * Appends rather than replaces, so items from several batches accumulate before calc reads
	 * them.
	 */
	public void addItems(List<SleepItem> pItems) {
		items.addAll(pItems);
	}

	/**
	 * 根据类型计算 深睡 浅睡 清醒 分钟数
	 */
	public void calc() {
		// Type 1 adds to deepTime, 2 to lowTime and 3 to awakeTime, on top of earlier totals, so
		// running calc twice doubles the item minutes.
		for (SleepItem item : items) {
			switch (item.getType()) {

			case 1:
				deepTime += item.getDuration();
				break;
			case 2:
				lowTime += item.getDuration();
				break;
			case 3:
				awakeTime += item.getDuration();
				break;
			}
		}
		// totalTime is not derived from the items and has to already hold the whole span; 420 with
		// 35 awake minutes gives sleepTime 385.
		sleepTime = totalTime - awakeTime;
	}

	@Override
	public String toString() {
		// The items part prints each element through SleepItem.toString.
		return "SleepData [id=" + id + ", sleepDate=" + sleepDate
				+ ", syncDate=" + syncDate + ", startHour=" + startHour
				+ ", startMin=" + startMin + ", endHour=" + endHour
				+ ", endMin=" + endMin + ", fallSleepTime=" + fallSleepTime
				+ ", sleepTime=" + sleepTime + ", totalTime=" + totalTime
				+ ", deepTime=" + deepTime + ", lowTime=" + lowTime
				+ ", awakeTime=" + awakeTime + ", awakeCount=" + awakeCount
				+ ", remark=" + remark + ", items=" + items + "]";
	}

}
