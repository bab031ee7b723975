/*
 * Result of an online check: user info, a device list, an inquiry list and two strings. The lists
 * and strings start empty, but userInfo starts null, so callers must check it before use.
 */
package com.mitano.clife.bean.result;

import com.mitano.clife.bean.Device;
import com.mitano.clife.bean.UserInfo;

import java.util.ArrayList;

public class CheckOnlineResult extends DefaultResultBean {
	private UserInfo userInfo;
	private ArrayList<Device> deviceList;
	private String isVerifyPhone;
	private String illness;
	private ArrayList<InquireToll> inquireTollList;

	public CheckOnlineResult(){
		// Unlike the other fields, this one gets no empty default, so getUserInfo returns null
		// until setUserInfo runs.
		userInfo = null;
		deviceList = new ArrayList<Device>();
		isVerifyPhone = "";
		illness = "";
		inquireTollList = new ArrayList<InquireToll>();
	}

	public ArrayList<Device> getDeviceList() {
		return deviceList;
	}

	public String getIllness() {
		return illness;
	}

	public ArrayList<InquireToll> getInquireTollList() {
		return inquireTollList;
	}

	public String getIsVerifyPhone() {
		return isVerifyPhone;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setDeviceList(ArrayList<Device> deviceList) {
		this.deviceList = deviceList;
	}

	public void setIllness(String illness) {
		this.illness = illness;
	}

	/**
	 * Keeps the given list itself, so later changes made by the caller show through
	 * getInquireTollList.
	 */
	public void setInquireTollList(ArrayList<InquireToll> inquireTollList) {
		this.inquireTollList = inquireTollList;
	}

	public void setIsVerifyPhone(String isVerifyPhone) {
		this.isVerifyPhone = isVerifyPhone;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
	

}
