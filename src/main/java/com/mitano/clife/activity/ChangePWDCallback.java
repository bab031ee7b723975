/*
 * Handles the change-password reply. When state is "1" the user is logged out through
 * MainApp.logout; otherwise only the base callback handling runs.
 */
package com.mitano.clife.activity;

import android.content.Context;

import com.mitano.clife.MainApp;
import com.mitano.clife.bean.result.DefaultResultBean;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.net.BaseResult;

class ChangePWDCallback extends ApiResponseCallback {

	final ChangePWDClickListener parentListener;

	ChangePWDCallback(ChangePWDClickListener parent, Context context) {
		super(context);
		parentListener = parent;
	}

	@Override
	protected void onSuccess(String tag, BaseResult result) {
		super.onSuccess(tag, result);
		DefaultResultBean res = (DefaultResultBean) result;
		if ("1".equals(res.getState())) {
			// Reaches the screen through the listener that created this callback: listener, then
			// ChangePWDActivity, then its activity field, which MainApp.logout receives.
			MainApp.logout(parentListener.activity.activity);
		}

	}

	@Override
	protected void onError(String tag, String errorCode, String message) {
		super.onError(tag, errorCode, message);
	}
}
