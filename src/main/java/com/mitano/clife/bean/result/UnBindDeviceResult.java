package com.mitano.clife.bean.result;

import com.mitano.clife.bean.Device;

import java.util.ArrayList;

/**
 * Reply of unBindingWearable, logout and updateBindingPhone: the devices still bound. The list
 * starts empty.
 */
public class UnBindDeviceResult extends DefaultResultBean {
	private ArrayList<Device> deviceList;

	public UnBindDeviceResult() {
		deviceList = new ArrayList<Device>();
	}

	public ArrayList<Device> getDeviceList() {
		return deviceList;
	}
}
