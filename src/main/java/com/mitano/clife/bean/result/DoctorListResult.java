/*
 * Result holding a list of Doctor items and a haveMore string. Both start empty, and getDoctorList
 * returns the stored list itself, not a copy.
 */
package com.mitano.clife.bean.result;

import com.mitano.clife.bean.Doctor;

import java.util.ArrayList;

public class DoctorListResult extends DefaultResultBean{
	private String haveMore;
	private ArrayList<Doctor> doctorList;
	
	public DoctorListResult(){
		haveMore = "";
		doctorList = new ArrayList<Doctor>();
	}

	public ArrayList<Doctor> getDoctorList() {
		return doctorList;
	}

	public String getHaveMore() {
		return haveMore;
	}

	public void setDoctorList(ArrayList<Doctor> doctorList) {
		this.doctorList = doctorList;
	}

	public void setHaveMore(String haveMore) {
		this.haveMore = haveMore;
	}
	

}
