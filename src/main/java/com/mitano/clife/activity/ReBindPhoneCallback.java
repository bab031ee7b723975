/*
 * Handles the reply to the phone rebind request. It runs the base callback handling first and, on
 * state "1", logs out through MainApp from the screen. Errors get only the base handling.
 */
package com.mitano.clife.activity;

import android.content.Context;

import com.mitano.clife.MainApp;
import com.mitano.clife.bean.result.DefaultResultBean;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.net.BaseResult;

class ReBindPhoneCallback extends ApiResponseCallback {

	final ReBindPhoneActivity activity;

	ReBindPhoneCallback(ReBindPhoneActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(String processId, BaseResult result) {
		// The base class handles the result before the state check below.
		super.onSuccess(processId, result);
		DefaultResultBean response = (DefaultResultBean) result;
		// Only state "1" calls MainApp.logout on the screen. Any other state leaves the screen
		// as it is.
		if ("1".equals(response.getState())) {
			MainApp.logout(activity.activity);
		}
	}

	@Override
	protected void onError(String processId, String error, String message) {
		super.onError(processId, error, message);
	}

}
