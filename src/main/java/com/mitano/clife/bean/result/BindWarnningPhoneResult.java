/*
 * Result holding phoneList as one string, not a collection; it stays empty until the setter stores
 * a value.
 */
package com.mitano.clife.bean.result;

public class BindWarnningPhoneResult extends DefaultResultBean{
	private String phoneList;
	
	public BindWarnningPhoneResult(){
		phoneList = "";
	}

	public String getPhoneList() {
		return phoneList;
	}

	public void setPhoneList(String phoneList) {
		this.phoneList = phoneList;
	}
	
}
