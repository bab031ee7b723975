/*
 * Result carrying a list of BindPhone entries, each holding a phone, a user ID and a string flag.
 * The list and every entry field start empty instead of null.
 */
package com.mitano.clife.bean.result;

import java.io.Serializable;
import java.util.ArrayList;

public class BindPhoneListResult extends DefaultResultBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private ArrayList<BindPhone> userList;
	/**
	 * Non-static inner class: each instance needs an enclosing BindPhoneListResult, and
	 * serializing a BindPhone also writes that enclosing result.
	 */
	public class BindPhone implements Serializable{
		private String isFirst;
		private String phone;
		private String userID;
		
		public BindPhone(){
			userID = "";
			phone = "";
			isFirst = "";
		}
		
		public String getIsFirst() {
			return isFirst;
		}
		public String getPhone() {
			return phone;
		}
		public String getUserID() {
			return userID;
		}
		public void setIsFirst(String isFirst) {
			this.isFirst = isFirst;
		}
		public void setPhone(String phone) {
			this.phone = phone;
		}
		public void setUserID(String userID) {
			this.userID = userID;
		}
	}

	public BindPhoneListResult(){
		userList = new ArrayList<BindPhone>();
	}

	public ArrayList<BindPhone> getUserList() {
		return userList;
	}

	/**
	 * Replaces the list reference as given, without copying or a null check.
	 */
	public void setUserList(ArrayList<BindPhone> userList) {
		this.userList = userList;
	}
	
}
