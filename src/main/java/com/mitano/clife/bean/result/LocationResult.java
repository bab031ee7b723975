package com.mitano.clife.bean.result;

import com.mitano.clife.bean.Device;

import java.util.ArrayList;

/**
 * Reply of position: every device with its last position, state and battery. The list starts
 * empty.
 */
public class LocationResult extends DefaultResultBean {
	private ArrayList<Device> deviceList;

	public LocationResult() {
		deviceList = new ArrayList<Device>();
	}

	public ArrayList<Device> getDeviceList() {
		return deviceList;
	}
}
