/*
 * Stores one day's activity summary plus 24 hourly values, kept both as an int array and as a
 * dash-joined string. getData builds the string from the array once and then caches it. getDatas
 * parses the string back into the array, so the two forms match only through these calls.
 */
package com.welrenor.model;

import android.util.Log;

import java.io.Serializable;

public class SportData implements Serializable {

	private static final long serialVersionUID = 746270112153198813L;

	private int id;
	private String sportDate;// 哪天的运动信息
	private String syncDate;// 同步时间
	private int totalStep;// 总步数
	private int duration;// 运动的时间
	private int target;// 目标
	private int caloria;// 卡路里
	private String distance;// 距离
	private String data;// 24小时数组
	private String remark;// 备注

	/**
	 * The constructor sets every slot to -1, so hours that putData never wrote show as -1.
	 */
	private int[] datas = new int[24];// 24小时的数据

	public SportData() {
		for (int i = 0; i < datas.length; i++) {
			datas[i] = -1;
		}
	}

	public int getCaloria() {
		return caloria;
	}

	public String getData() {
		// Built only while data is null; after the first call, later putData changes no longer
		// reach the returned string unless setData(null) clears it.
		if (data == null) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < datas.length; i++) {
				sb.append(datas[i]).append("-");
			}
			// Drops the trailing dash, so values 5, 0 and 7 give 5-0-7.
			sb.deleteCharAt(sb.length() - 1);
			data = sb.toString();
		}

		return data;
	}

	public int[] getDatas() {
		// Overwrites array slots in order from the string; an entry that fails to parse is logged
		// and stored as 0, and the remaining entries are still read.
		if (data != null) {
			String[] res = data.split("\\-");

			for (int i = 0; i < res.length; i++) {
				try {
					datas[i] = Integer.parseInt(res[i]);
				} catch (Exception e) {
					Log.e("SportData", "解析数据错误\ufffd?"+res[i]);
					datas[i] = 0;
				}
			}
		}
		return datas;
	}

	public String getDistance() {
		return distance;
	}

	public int getDuration() {
		return duration;
	}

	public int getId() {
		return id;
	}

	public String getRemark() {
		return remark;
	}

	public String getSportDate() {
		return sportDate;
	}

	public String getSyncDate() {
		return syncDate;
	}

	public int getTarget() {
		return target;
	}

	public int getTotalStep() {
		return totalStep;
	}

	/**
	 * 写入24小时数据
	 * 
	 * @param hour 小时 (0-23)
	 * @param data 该小时的数据
	 */
	public void putData(int hour, int data) {
		// Hours outside 0 to 23 are ignored without an error.
		if (hour < 0 || hour > 23) {
			return;
		}
		datas[hour] = data;
	}

	public void setCaloria(int caloria) {
		this.caloria = caloria;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setDatas(int[] datas) {
		this.datas = datas;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSportDate(String sportDate) {
		this.sportDate = sportDate;
	}

	public void setSyncDate(String syncDate) {
		this.syncDate = syncDate;
	}

	public void setTarget(int target) {
		this.target = target;
	}

	public void setTotalStep(int totalStep) {
		this.totalStep = totalStep;
	}

	@Override
	public String toString() {
		return "SportData [id=" + id + ", sportDate=" + sportDate
				+ ", syncDate=" + syncDate + ", totalStep=" + totalStep
				+ ", duration=" + duration + ", target=" + target
				+ ", caloria=" + caloria + ", distance=" + distance + ", data="
				+ data + ", remark=" + remark + "]";
	}

}
