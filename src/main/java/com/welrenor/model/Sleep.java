/*
 * Holds one day's sleep record: minute totals for deep, light and awake time, a list of detail
 * items, and percentages for drawing charts. calc folds the items into the totals. Each getDraw
 * getter first runs calcDraw, so the percentages come from lowTime, deepTime and target at the
 * moment of the call. Several accessor pairs share one field, such as getMuBiao and getTarget, or
 * getQianShui and getLowTime.
 */
package com.welrenor.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Sleep extends DataBean implements Serializable {

	private int id;
	private String user_id;
	private String sleepDate;// 哪天的睡眠
	private String syncDate;// 同步时间
	private int startHour;// 小时
	private int startMin;// 分钟
	private int endHour;// 小时
	private int endMin;// 分钟
	private double fallSleepTime;// 入睡时间
	// 深睡和浅睡总时间
	private int sleepTime;// 睡眠时间
	private int totalTime;// 总时间
	private double deepTime;// 深睡总时间
	private double lowTime;// 浅睡总时间
	private int awakeTime;// 清醒总时间
	private int awakeCount;// 清醒次数
	private String remark;// 备注

	/**
	 * Starts as an empty list, so addItems and calc work on a fresh object; setItems replaces the
	 * list object itself.
	 */
	private List<SleepItem> items = new ArrayList<SleepItem>();// 睡眠的details

	public double getTarget() {
		return target;
	}

	public void setTarget(double target) {
		this.target = target;
	}

	public List<SleepItem> getItems() {
		return items;
	}

	public void setItems(List<SleepItem> items) {
		this.items = items;
	}

	// 百分比绘图数据
	private final double drawMuBiao = 100;// 目标100
	private double target;// 目标值
	private double drawWanChengDu;// 完成度
	private double drawQianShui;// 潜睡
	private double drawShenShui;// 深度睡眠

	public Sleep() {

	}

	/**
	 * Copies the four values into target, fallSleepTime, lowTime and deepTime. The completion
	 * share here is fallSleepTime over target, capped at 100, while calcDraw later recomputes it
	 * from lowTime plus deepTime.
	 */
	public Sleep(double muBiao, double wanChengDu, double qianShui,
			double shenShui) {

		this.target = muBiao;
		this.fallSleepTime = wanChengDu;// 入睡时间
		this.lowTime = qianShui;
		this.deepTime = shenShui;

		drawWanChengDu = (fallSleepTime / muBiao) * 100;
		if (drawWanChengDu > 100) {// 保证显示时百分比 不超出 100
			drawWanChengDu = 100;
		}
		drawQianShui = (lowTime / totalTime) * 100;
		drawShenShui = (deepTime / totalTime) * 100;
	}

	public void calcDraw() {
		// Overwrites totalTime with the truncated sum, so a value from setTotalTime lasts only
		// until the next draw getter; lowTime 180 and deepTime 120 make it 300.
		totalTime = (int) (lowTime + deepTime);
		// A zero target gives Infinity, which is capped to 100, or NaN, which the int getters turn
		// into 0.
		drawWanChengDu = (totalTime / 60.0 / (target / 60)) * 100;
		if (drawWanChengDu > 100) {// 保证显示时百分比 不超出 100
			drawWanChengDu = 100;
		}
		// With target 480 that gives completion 62.5, light 60 and deep 40. When both times are
		// zero the shares are NaN, which the int getters turn into 0.
		drawQianShui = (lowTime /totalTime) * 100;
		drawShenShui = (deepTime /totalTime) * 100;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getSleepTime() {
		return sleepTime;
	}

	public void setSleepTime(int sleepTime) {
		this.sleepTime = sleepTime;
	}

	public double getMuBiao() {
		return target;
	}

	public void setMuBiao(double muBiao) {
		this.target = muBiao;
	}

	public double getWanChengDu() {
		return fallSleepTime;
	}

	public void setWanChengDu(double wanChengDu) {
		this.fallSleepTime = wanChengDu;
	}

	public double getQianShui() {
		return lowTime;
	}

	public void setQianShui(double qianShui) {
		this.lowTime = qianShui;
	}

	public double getShenShui() {
		return deepTime;
	}

	public void setShenShui(double shenShui) {
		this.deepTime = shenShui;
	}

	public int getDrawWanChengDu() {
		calcDraw();
		return (int) drawWanChengDu;
	}

	/**
	 * A value set here is replaced by the next getDraw call, because each of those runs calcDraw
	 * first.
	 */
	public void setDrawWanChengDu(double drawWanChengDu) {
		this.drawWanChengDu = drawWanChengDu;
	}

	public int getDrawQianShui() {
		calcDraw();
		return (int) drawQianShui;
	}

	public void setDrawQianShui(double drawQianShui) {
		this.drawQianShui = drawQianShui;
	}

	public int getDrawShenShui() {
		calcDraw();
		return (int) drawShenShui;
	}

	public void setDrawShenShui(double drawShenShui) {
		this.drawShenShui = drawShenShui;
	}

	/**
	 * Always returns 100; calcDraw runs only for its effect on totalTime and the other draw
	 * fields.
	 */
	public int getDrawMuBiao() {
		calcDraw();
		return (int) drawMuBiao;
	}

	public double getFallSleepTime() {
		// Replaces any value from setFallSleepTime or the constructor with the current light plus
		// deep sum.
		fallSleepTime = lowTime + deepTime;
		return fallSleepTime;
	}

	public void setFallSleepTime(double fallSleepTime) {
		this.fallSleepTime = fallSleepTime;
	}

	public double getLowTime() {
		return lowTime;
	}

	public void setLowTime(double lowTime) {
		this.lowTime = lowTime;
	}

	public double getDeepTime() {
		return deepTime;
	}

	public void setDeepTime(double deepTime) {
		this.deepTime = deepTime;
	}

	public String getSleepDate() {
		return sleepDate;
	}

	public void setSleepDate(String sleepDate) {
		this.sleepDate = sleepDate;
	}

	public int getStartHour() {
		return startHour;
	}

	public void setStartHour(int startHour) {
		this.startHour = startHour;
	}

	public int getStartMin() {
		return startMin;
	}

	public void setStartMin(int startMin) {
		this.startMin = startMin;
	}

	public int getEndHour() {
		return endHour;
	}

	public void setEndHour(int endHour) {
		this.endHour = endHour;
	}

	public int getEndMin() {
		return endMin;
	}

	public void setEndMin(int endMin) {
		this.endMin = endMin;
	}

	public int getAwakeCount() {
		return awakeCount;
	}

	public void setAwakeCount(int awakeCount) {
		this.awakeCount = awakeCount;
	}

	public int getAwakeTime() {
		return awakeTime;
	}

	public void setAwakeTime(int awakeTime) {
		this.awakeTime = awakeTime;
	}

	public String getSyncDate() {
		return syncDate;
	}

	public void setSyncDate(String syncDate) {
		this.syncDate = syncDate;
	}

	public int getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(int totalTime) {
		this.totalTime = totalTime;
	}

	public void addItems(List<SleepItem> pItems) {
		items.addAll(pItems);
	}

	/**
	 * 根据类型计算 深睡 浅睡 清醒 分钟数
	 */
	public void calc() {
		// Adds each item's minutes onto the existing totals without resetting them, so a second
		// call counts the same items again; types other than 1, 2 and 3 are skipped.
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
		// Reads totalTime as it stands, so it has to be set or computed beforehand; totalTime 480
		// with awake items of 20 and 10 minutes gives 450.
		sleepTime = totalTime - awakeTime;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
