/*
 * Result holding one inquireID string, which stays empty until setInquireID stores a value.
 */
package com.mitano.clife.bean.result;

public class GetInquireIDResult extends DefaultResultBean{
	private String inquireID;
	
	public GetInquireIDResult(){
		inquireID = "";
	}
	
	public String getInquireID() {
		return inquireID;
	}

	public void setInquireID(String inquireID) {
		this.inquireID = inquireID;
	}
	

}
