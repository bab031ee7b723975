package com.mitano.clife.bean;

/**
 * The signed-in account as the server returns it in login, reg and checkOnline. Every field starts
 * as "", so a reply that omits one reads as blank rather than null.
 */
public class UserInfo {
	private String userID;
	private String sessionID;
	private String phoneNumber;

	public UserInfo() {
		userID = "";
		sessionID = "";
		phoneNumber = "";
	}

	public String getUserID() {
		return userID;
	}

	public String getSessionID() {
		return sessionID;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}
}
