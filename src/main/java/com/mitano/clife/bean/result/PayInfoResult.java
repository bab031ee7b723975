/*
 * Result holding an orderInfo string and an inquireID string, both empty at construction. The
 * setters store values unchecked, so a null argument is later returned as null.
 */
package com.mitano.clife.bean.result;

public class PayInfoResult extends DefaultResultBean{
	private String orderInfo;
	private String inquireID;
	
	public PayInfoResult(){
		orderInfo = "";
		inquireID = "";
	}
	
	public String getInquireID() {
		return inquireID;
	}
	public String getOrderInfo() {
		return orderInfo;
	}
	public void setInquireID(String inquireID) {
		this.inquireID = inquireID;
	}
	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}
	
	

}
