package com.mitano.clife.auth;

import android.view.View;

/**
 * The "get code" button of the attached screen.
 */
class GetAuthCodeClickListener implements View.OnClickListener {

	final AuthCodeHelper helper;

	GetAuthCodeClickListener(AuthCodeHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onClick(View v) {
		helper.sendVerifyCode();
	}
}
