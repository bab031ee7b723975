/*
 * Result holding a list of Dept items. The list starts empty, and the setter keeps whatever
 * reference it receives, including null.
 */
package com.mitano.clife.bean.result;

import com.mitano.clife.bean.Dept;

import java.util.ArrayList;

public class GetDeptResult extends DefaultResultBean{
	private ArrayList<Dept> deptList;
	
	public GetDeptResult(){
		deptList = new ArrayList<Dept>();
	}

	public ArrayList<Dept> getDeptList() {
		return deptList;
	}

	public void setDeptList(ArrayList<Dept> deptList) {
		this.deptList = deptList;
	}
	
	
}
