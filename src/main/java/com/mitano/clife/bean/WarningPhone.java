package com.mitano.clife.bean;

/**
 * One warning (SOS) phone number bound to a device.
 */
public class WarningPhone {
	private String phone;

	public WarningPhone() {
		phone = "";
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
