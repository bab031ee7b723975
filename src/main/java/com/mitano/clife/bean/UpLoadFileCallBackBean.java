package com.mitano.clife.bean;

import com.mitano.clife.bean.result.DefaultResultBean;

/**
 * Reply of the head icon upload (updateUserInfo): the updated device, or null when the reply
 * carries none.
 */
public class UpLoadFileCallBackBean extends DefaultResultBean {
	private Device device;

	public UpLoadFileCallBackBean() {
		device = null;
	}

	public Device getDevice() {
		return device;
	}
}
