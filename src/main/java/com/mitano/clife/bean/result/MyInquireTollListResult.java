/*
 * Same layout as MyInquireFreeListResult but with InquireToll entries. The list and haveMore start
 * empty, and getInquireList returns the stored list itself.
 */
package com.mitano.clife.bean.result;

import java.util.ArrayList;

public class MyInquireTollListResult extends DefaultResultBean{
	private String haveMore;
	private ArrayList<InquireToll> inquireList;
	
	public MyInquireTollListResult(){
		haveMore = "";
		inquireList = new ArrayList<InquireToll>();
	}
	
	public String getHaveMore() {
		return haveMore;
	}
	public ArrayList<InquireToll> getInquireList() {
		return inquireList;
	}
	public void setHaveMore(String haveMore) {
		this.haveMore = haveMore;
	}
	public void setInquireList(ArrayList<InquireToll> inquireList) {
		this.inquireList = inquireList;
	}
	

}
