/*
 * One segment of a night's sleep: a type code, an offset and a length in minutes, tied to a parent
 * record by sleepId and sleepDate. calc in Sleep and SleepData adds duration to the total chosen
 * by type.
 */
package com.welrenor.model;

import java.io.Serializable;

public class SleepItem implements Serializable {

	private static final long serialVersionUID = -2918395933528131898L;
	private int id;
	private int sleepId;
	private String sleepDate;
	/**
	 * Only codes 1, 2 and 3 are counted by calc; any other value is ignored there.
	 */
	private int type;// 1深睡 2浅睡 3清醒
	private int offset;// 偏移量
	private int duration;// 分钟数

	public int getDuration() {
		return duration;
	}

	public int getId() {
		return id;
	}

	public int getOffset() {
		return offset;
	}

	public String getSleepDate() {
		return sleepDate;
	}

	public int getSleepId() {
		return sleepId;
	}

	public int getType() {
		return type;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setSleepDate(String sleepDate) {
		this.sleepDate = sleepDate;
	}

	public void setSleepId(int sleepId) {
		this.sleepId = sleepId;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "SleepItem [id=" + id + ", sleepId=" + sleepId + ", sleepDate="
				+ sleepDate + ", type=" + type + ", offset=" + offset
				+ ", duration=" + duration + "]";
	}
}
