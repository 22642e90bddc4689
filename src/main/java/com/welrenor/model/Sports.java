/*
 * Activity record whose step total, target and active hours feed two chart percentages:
 * completion, and share of the day. The hourly values live in a 24-slot int array that getData
 * joins into a string and getDatas reads back from the data string.
 */
package com.welrenor.model;

import java.io.Serializable;

public class Sports extends DataBean implements Serializable {

	private int id;
	private String user_id;
	private String sportDate;// 哪天的运动信息
	private String syncDate;// 同步时间
	private int distance;// 距离
	private String data;// 24小时数组
	private String remark;// 备注

	private int[] datas = new int[24];// 24小时的数据

	// 百分比绘图数据
	private final double drawMuBiao = 100;// 目标100
	private double target;// 目标值
	private double totalStep;// 完成度
	private double duration;// 活动
	private double drawWanChengDu;// 完成度
	private double drawHuoDong;// 活动多少小时

	public Sports() {
	}

	/**
	 * Unlike calc, this does not cap completion at 100, so 9000 steps against 6000 gives 150 until
	 * calc runs.
	 */
	public Sports(double mubiao, double wanchengdu, double huodong) {

		this.target = mubiao;
		this.totalStep = wanchengdu;
		this.duration = huodong;

		drawWanChengDu = (totalStep / target) * 100;
		drawHuoDong = (duration / 24) * 100;
		System.out.println(this);
	}

	public void calc() {
		// For 6000 steps against 8000 this gives 75; a target of 0 gives Infinity, capped to 100,
		// or NaN, which the int getter turns into 0.
		drawWanChengDu = (totalStep / target) * 100;
		if (drawWanChengDu > 100) {// 保证显示时百分比 不超出 100
			drawWanChengDu = 100;
		}
		// Share of a 24-hour day, so 6 active hours gives 25.
		drawHuoDong = (duration / 24) * 100;
	}

	public double getWanchengdu() {
		return totalStep;
	}

	public void setWanchengdu(double wanchengdu) {
		this.totalStep = wanchengdu;
	}

	public double getDuration() {
		return duration;
	}

	public void setDuration(double huodong) {
		this.duration = huodong;
	}

	public int getDrawWanChengDu() {
		calc();
		return (int) drawWanChengDu;
	}

	/**
	 * Does not run calc, so it returns the value from the constructor or from the last calc, such
	 * as one triggered by getDrawWanChengDu.
	 */
	public int getDrawHuoDong() {
		return (int) drawHuoDong;
	}

	public int getDrawMuBiao() {
		return (int) drawMuBiao;
	}

	public double getTarget() {
		return target;
	}

	public void setTarget(double target) {
		this.target = target;
	}

	public double getTotalStep() {
		return totalStep;
	}

	public void setTotalStep(double totalStep) {
		this.totalStep = totalStep;
	}

	private int caloria;// 卡路里

	public int getCaloria() {
		return caloria;
	}

	public void setCaloria(int caloria) {
		this.caloria = caloria;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSyncDate() {
		return syncDate;
	}

	public void setSyncDate(String syncDate) {
		this.syncDate = syncDate;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public String getSportDate() {
		return sportDate;
	}

	public void setSportDate(String sportDate) {
		this.sportDate = sportDate;
	}

	/**
	 * 写入24小时数据
	 * 
	 * @param hour 小时 (0-23)
	 * @param data 该小时的数据
	 */
	public void putData(int hour, int data) {
		if (hour < 0 || hour > 23) {
			return;
		}
		datas[hour] = data;
	}

	public String getData() {
		// Rebuilt on every call and ends with a trailing dash, which String.split drops when
		// getDatas reads it back.
		StringBuffer sb = new StringBuffer();
		for (int i : datas) {
			sb.append(i).append("-");
		}
		data = sb.toString();
		return data;
	}

	public int[] getDatas() {
		if (data != null) {
			String[] res = data.split("-");
			for (int i = 0; i < res.length; i++) {
				// Nothing catches errors here, so a non-numeric entry throws NumberFormatException
				// out of getDatas.
				datas[i] = Integer.parseInt(res[i]);
			}
		}
		return datas;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
