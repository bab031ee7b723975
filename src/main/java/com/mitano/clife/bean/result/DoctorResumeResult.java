/*
 * Result wrapping one Doctor object; it starts null, so getDoctorInfo returns null until
 * setDoctorInfo is called.
 */
package com.mitano.clife.bean.result;

import com.mitano.clife.bean.Doctor;

public class DoctorResumeResult extends DefaultResultBean{
	private Doctor doctorInfo;
	
	public DoctorResumeResult(){
		doctorInfo = null;
	}

	public Doctor getDoctorInfo() {
		return doctorInfo;
	}

	public void setDoctorInfo(Doctor doctorInfo) {
		this.doctorInfo = doctorInfo;
	}
	
	

}
