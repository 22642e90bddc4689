/*
 * Holds process-wide state on the Application object: a sync flag, cached weekly sleep and sports
 * arrays, two goals, and user profile fields. onCreate opens the "share_sleephealth" preferences
 * and creates the static DBManager. Any getter that falls back to preferences therefore needs
 * onCreate to have run first. getPwd, getPhoto_img, getUserid and getUsername reload from
 * preferences whenever their field is null or empty. The other fields live only in memory and
 * start as their declared defaults.
 */
package com.welrenor;

import android.app.Application;
import android.content.SharedPreferences;

import com.welrenor.db.DBManager;
import com.welrenor.model.Sleep;
import com.welrenor.model.Sports;

public class Location extends Application {

	//同步
	private boolean syncing;
	
	/**
	 * Returns the flag last passed to setSync, false by default.
	 */
	public boolean syncing(){
		return syncing;
	}
	
	public void setSync(boolean sync){
		this.syncing = sync;
	}
	
	//历史睡眠数据
	private Sleep[] weekSleepData;
		//历史运动数据
	private Sports[] weekSportsData;
	public Sleep[] getWeekSleepData() {
		return weekSleepData;
	}

	public void setWeekSleepData(Sleep[] weekSleepData) {
		this.weekSleepData = weekSleepData;
	}

	public Sports[] getWeekSportsData() {
		return weekSportsData;
	}

	public void setWeekSportsData(Sports[] weekSportsData) {
		this.weekSportsData = weekSportsData;
	}

	private int sportGoal;
	/**
	 * Starts at 360 until setSleepGoal replaces it. sportGoal starts at 0.
	 */
	private int sleepGoal = 360;
	public int getSportGoal() {
		return sportGoal;
	}

	public void setSportGoal(int sportGoal) {
		this.sportGoal = sportGoal;
	}
	
	public int getSleepGoal() {
		return sleepGoal;
	}

	public void setSleepGoal(int sleepGoal) {
		this.sleepGoal = sleepGoal;
	}

	private String username;
	/**
	 * 电话号码
	 */
	private String loginname;

	/**
	 * 性别
	 */
	private int gender = 1;

	/**
	 * 身高
	 */
	private String height;

	/**
	 * 体重
	 */
	private String weight;

	/**
	 * 头像
	 */
	private String photo_img = "";

	/**
	 * 地址
	 */
	private String address;

	/**
	 * 年龄
	 */
	private String age;

	/**
	 * 密码
	 */
	private String pwd;

	/**
	 * 生日
	 */
	private String birthday;
	
	/**
	 * 用户ID
	 */
	private String userid;

	/**
	 * Null until onCreate runs.
	 */
	private SharedPreferences sharePreference = null;

	/**
	 * 数据库对象
	 */
	public static DBManager dbManager;

	public static boolean isOpen = true;

	public String getHeight() {
		return height;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sharePreference = getSharedPreferences("share_sleephealth", MODE_PRIVATE);
		dbManager = new DBManager(getApplicationContext());
	}

	public String getPwd() {
		// "".equals is tested first, so a null pwd falls through to the null test without an
		// exception. For example, after setPwd("") the next call reads "loginPwd" again and caches
		// it, returning "" if that key is absent.
		if ("".equals(pwd)||pwd==null) {
			pwd = sharePreference.getString("loginPwd", "");
		}
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getPhoto_img() {
		// Same lazy reload as getPwd, from the "headIcon" key.
		if ("".equals(photo_img)||photo_img==null) {
			photo_img = sharePreference.getString("headIcon", "");
		}
		return photo_img;
	}

	public String getUserid() {
		// Same lazy reload as getPwd, from the "userid" key.
		if ("".equals(userid)||userid==null) {
			userid = sharePreference.getString("userid", "");
		}
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setPhoto_img(String photo_img) {
		this.photo_img = photo_img;
	}

	public String getUsername() {
		// Same lazy reload as getPwd, from the "username" key.
		if ("".equals(username)||username==null) {
			username = sharePreference.getString("username", "");
		}
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getLoginname() {
		return loginname;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

}
