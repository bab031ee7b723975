package com.mitano.clife.bean.result;

import com.mitano.clife.bean.UserInfo;

/**
 * Reply of reg: the new account. userInfo starts null, as in LoginResult.
 */
public class RegResult extends DefaultResultBean {
	private UserInfo userInfo;

	public RegResult() {
		userInfo = null;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}
}
