/*
 * Result holding a list of HealthInfo items and a haveMore string, both empty at construction.
 * getInfoList hands out the stored list itself, so edits made through it change this result.
 */
package com.mitano.clife.bean.result;

import com.mitano.clife.bean.HealthInfo;

import java.util.ArrayList;

public class HealthInfoResult extends DefaultResultBean{
	private String haveMore;
	private ArrayList<HealthInfo> infoList;
	
	public HealthInfoResult(){
		haveMore = "";
		infoList = new ArrayList<HealthInfo>();
	}

	public String getHaveMore() {
		return haveMore;
	}

	public ArrayList<HealthInfo> getInfoList() {
		return infoList;
	}

	public void setHaveMore(String haveMore) {
		this.haveMore = haveMore;
	}

	public void setInfoList(ArrayList<HealthInfo> infoList) {
		this.infoList = infoList;
	}
	
	

}
