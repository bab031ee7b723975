/*
 * Result holding a list of IM items and a haveMore string. Both start empty, and setIMList assigns
 * the given list straight to the field.
 */
package com.mitano.clife.bean.result;

import com.mitano.clife.bean.IM;

import java.util.ArrayList;

public class IMContentResult extends DefaultResultBean{
	private String haveMore;
	private ArrayList<IM> IMList;

	public IMContentResult(){
		haveMore = "";
		IMList = new ArrayList<IM>();
	}

	public String getHaveMore() {
		return haveMore;
	}

	public ArrayList<IM> getIMList() {
		return IMList;
	}

	public void setHaveMore(String haveMore) {
		this.haveMore = haveMore;
	}

	public void setIMList(ArrayList<IM> iMList) {
		IMList = iMList;
	}

}
