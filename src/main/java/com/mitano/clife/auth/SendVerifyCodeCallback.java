package com.mitano.clife.auth;

import android.content.Context;

import com.mitano.clife.bean.result.DefaultResultBean;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.net.BaseResult;

/**
 * Reply of sendVerifyCode: on state "1" the code is on its way and the resend countdown starts.
 * Other states are shown by ApiResponseCallback.
 */
class SendVerifyCodeCallback extends ApiResponseCallback {

	final AuthCodeHelper helper;

	SendVerifyCodeCallback(AuthCodeHelper helper, Context context) {
		super(context);
		this.helper = helper;
	}

	@Override
	protected void onSuccess(String tag, BaseResult result) {
		super.onSuccess(tag, result);
		if (result != null && "1".equals(((DefaultResultBean) result).getState())) {
			helper.startCountdown();
		}
	}
}
