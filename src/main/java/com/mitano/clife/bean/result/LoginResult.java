/*
 * Login result holding user info, a device list, an inquiry list and an isVerifyPhone string. It
 * matches CheckOnlineResult except that it has no illness field.
 */
package com.mitano.clife.bean.result;

import com.mitano.clife.bean.Device;
import com.mitano.clife.bean.UserInfo;

import java.util.ArrayList;

public class LoginResult extends DefaultResultBean{
	private UserInfo userInfo;
	private ArrayList<Device> deviceList;
	private String isVerifyPhone;
	private ArrayList<InquireToll> inquireTollList;
	
	/**
	 * userInfo is not assigned here, so it keeps Java's default null until setUserInfo runs. The
	 * lists and the string start empty.
	 */
	public LoginResult(){
		deviceList = new ArrayList<Device>();
		isVerifyPhone = "";
		inquireTollList = new ArrayList<InquireToll>();
	}

	public ArrayList<Device> getDeviceList() {
		return deviceList;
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

	/**
	 * Stores the reference as given, without a copy.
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
