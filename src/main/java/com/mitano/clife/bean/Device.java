package com.mitano.clife.bean;

import java.util.ArrayList;

/**
 * A wearable bound to the account, with its wearer's profile and last reported state. All values
 * are Strings as the server sends them: battery holds an integer, lat and lng decimal degrees (or
 * ""), isFirst "1" for the main binder. Both lists start empty and are never null unless a reply
 * sets them so.
 */
public class Device {
	private String deviceID;
	private String name;
	private String iconUrl;
	private String battery;
	private String state;
	private String type;
	private String lat;
	private String lng;
	private String updateTime;
	private String sex;
	private String birthday;
	private String isFirst;
	private ArrayList<Illness> illnessList;
	private ArrayList<WarningPhone> warningPhoneList;

	public Device() {
		deviceID = "";
		name = "";
		iconUrl = "";
		battery = "";
		state = "";
		type = "";
		lat = "";
		lng = "";
		updateTime = "";
		sex = "";
		birthday = "";
		isFirst = "";
		illnessList = new ArrayList<Illness>();
		warningPhoneList = new ArrayList<WarningPhone>();
	}

	public String getDeviceID() {
		return deviceID;
	}

	public String getName() {
		return name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getBattery() {
		return battery;
	}

	public String getState() {
		return state;
	}

	public String getType() {
		return type;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getSex() {
		return sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getIsFirst() {
		return isFirst;
	}

	public ArrayList<Illness> getIllnessList() {
		return illnessList;
	}

	public ArrayList<WarningPhone> getWarningPhoneList() {
		return warningPhoneList;
	}

	public void setBattery(String battery) {
		this.battery = battery;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
}
