/*
 * Handles the server's reply to a logout started from AddDeviceActivity. A state of "1" or "-1"
 * empties the stored session id and the push preferences, hands the rest of the logout to
 * MainApp.logout and finishes the activity. Other states leave everything as it was. Unlike the
 * account-setting handler, it sets no activity result.
 */
package com.mitano.clife.activity;

import android.content.Context;

import com.mitano.clife.MainApp;
import com.mitano.clife.auth.PushHelper;
import com.mitano.clife.bean.result.DefaultResultBean;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.net.BaseResult;
import com.mitano.dev.library.upload.FileStore;

class AddDeviceLogoutResultHandler extends ApiResponseCallback {

	final AddDeviceActivity activity;

	AddDeviceLogoutResultHandler(AddDeviceActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(String requestCode, BaseResult result) {
		DefaultResultBean resultBean = (DefaultResultBean) result;
		if ("1".equals(resultBean.getState())
				|| "-1".equals(resultBean.getState())) {
			FileStore sessionStore = new FileStore(activity.context, "sessionid");
			sessionStore.write("");
			PushHelper.clearPrefs(activity.context);
			MainApp.logout(activity.activity);
			activity.finish();
		}
	}

	@Override
	protected void onError(String requestCode, String errorCode, String message) {
		super.onError(requestCode, errorCode, message);
	}

}
