/*
 * Response holder for adding a device: a string flag, a security phone string and a device list.
 * All three start empty rather than null, so callers can read them before any setter runs.
 */
package com.mitano.clife.bean.result;

import com.mitano.clife.bean.Device;

import java.util.ArrayList;

public class AddDeviceResult extends DefaultResultBean{
	private String isFirst;
	private String securityPhone;
	private ArrayList<Device> deviceList;
	
	public AddDeviceResult(){
		isFirst = "";
		securityPhone = "";
		deviceList = new ArrayList<Device>();
	}
	
	public ArrayList<Device> getDeviceList() {
		return deviceList;
	}
	public String getIsFirst() {
		return isFirst;
	}
	public String getSecurityPhone() {
		return securityPhone;
	}
	/**
	 * Stores the caller's list by reference; no copy is made, and a null argument is kept as null.
	 */
	public void setDeviceList(ArrayList<Device> deviceList) {
		this.deviceList = deviceList;
	}
	public void setIsFirst(String isFirst) {
		this.isFirst = isFirst;
	}
	public void setSecurityPhone(String securityPhone) {
		this.securityPhone = securityPhone;
	}

}
