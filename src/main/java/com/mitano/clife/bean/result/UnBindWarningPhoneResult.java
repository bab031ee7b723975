/*
 * Result bean carrying the phone number list as a single String, which stays empty rather than
 * null until set.
 */
package com.mitano.clife.bean.result;

/**  
 * @Title: UnBindWarningPhoneResult.java
 * @Package com.mitano.clife.bean.result
 * @Description: 获取未绑定的预警电话
 */
public class UnBindWarningPhoneResult extends DefaultResultBean{


	private String phoneList="";//手机号列表

	public String getPhoneList() {
		return phoneList;
	}

	public void setPhoneList(String oPhoneList) {
		phoneList = oPhoneList;
	}

}
