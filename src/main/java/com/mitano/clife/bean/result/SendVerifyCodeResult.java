/*
 * Result holding a list of Phone entries, each with a phone number and a user ID that start empty.
 * The list itself also starts empty.
 */
package com.mitano.clife.bean.result;

import java.util.ArrayList;

public class SendVerifyCodeResult extends DefaultResultBean {
	
	/**
	 * Package-private, non-static inner class with a package-private constructor, so entries can
	 * only be created inside this package and through an enclosing SendVerifyCodeResult instance.
	 */
	class Phone{
		private String phoneNumber;
		private String userID;
		
		Phone(){
			this.phoneNumber = "";
			this.userID = "";
		}
		
		public String getPhoneNumber() {
			return phoneNumber;
		}
		public String getUserID() {
			return userID;
		}
		public void setPhoneNumber(String phoneNumber) {
			this.phoneNumber = phoneNumber;
		}
		public void setUserID(String userID) {
			this.userID = userID;
		}
	}
	
	private ArrayList<Phone> phoneList;
	
	public SendVerifyCodeResult() {
		phoneList = new ArrayList<Phone>();
	}

	public ArrayList<Phone> getPhoneList() {
		return phoneList;
	}

	public void setPhoneList(ArrayList<Phone> phoneList) {
		this.phoneList = phoneList;
	}

}
