/*
 * Result holding one favid string, which stays empty until setFavid stores a value.
 */
package com.mitano.clife.bean.result;

public class AddFavoritResult extends DefaultResultBean{
	private String favid;
	
	public AddFavoritResult(){
		favid = "";
	}
	
	public String getFavid() {
		return favid;
	}

	public void setFavid(String favid) {
		this.favid = favid;
	}

}
