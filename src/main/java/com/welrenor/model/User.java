/*
 * Read-only profile record: all eleven values are set once by the constructor and exposed through
 * getters, with no setters and no validation.
 */
package com.welrenor.model;

/**
 * 用户的个人资料
 */
public class User {
	private String userId;
	private String name;
	private int weight;
	private int height;
	private String address;
	private int gender;
	private String birthday;
	private int stride;
	private int metric;
	private int time_mode;
	private int lang;

	/**
	 * Arguments are positional, and several neighbouring ones share a type (weight and height;
	 * stride, metric, time_mode and lang), so a swapped pair still compiles.
	 */
	public User(String userId, String name, int weight, int height, String address, int gender,
			String birthday, int stride, int metric, int time_mode, int lang) {
		this.userId = userId;
		this.name = name;
		this.weight = weight;
		this.height = height;
		this.address = address;
		this.gender = gender;
		this.birthday = birthday;
		this.stride = stride;
		this.metric = metric;
		this.time_mode = time_mode;
		this.lang = lang;
	}

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public int getWeight() {
		return weight;
	}

	public int getHeight() {
		return height;
	}

	public String getAddress() {
		return address;
	}

	public int getGender() {
		return gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public int getStride() {
		return stride;
	}

	public int getMetric() {
		return metric;
	}

	public int getTime_mode() {
		return time_mode;
	}

	public int getLang() {
		return lang;
	}
}
