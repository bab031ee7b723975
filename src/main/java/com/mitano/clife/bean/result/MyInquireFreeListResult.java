/*
 * Result holding a list of InquireFree entries and a haveMore string. Both start empty, and the
 * setters replace the references directly without copying or null checks.
 */
package com.mitano.clife.bean.result;

import java.util.ArrayList;

public class MyInquireFreeListResult extends DefaultResultBean{
	private String haveMore;
	private ArrayList<InquireFree> inquireList;
	
	public MyInquireFreeListResult(){
		haveMore = "";
		inquireList = new ArrayList<InquireFree>();
	}

	public String getHaveMore() {
		return haveMore;
	}

	public ArrayList<InquireFree> getInquireList() {
		return inquireList;
	}

	public void setHaveMore(String haveMore) {
		this.haveMore = haveMore;
	}

	public void setInquireList(ArrayList<InquireFree> inquireList) {
		this.inquireList = inquireList;
	}

	
	
}
