/*
 * Handles the server's reply to an account request from AccountSettingActivity. A state of "1" or
 * "-1" clears the stored session id and the push preferences, returns RESULT_OK to the caller and
 * closes the activity. Any other state leaves the screen open. Errors go to the base callback's
 * handling unchanged.
 */
package com.mitano.clife.activity;

import android.app.Activity;
import android.content.Context;

import com.mitano.clife.auth.PushHelper;
import com.mitano.clife.bean.result.DefaultResultBean;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.net.BaseResult;
import com.mitano.dev.library.upload.FileStore;

class AccountSettingResultHandler extends ApiResponseCallback {

	final AccountSettingActivity activity;

	AccountSettingResultHandler(AccountSettingActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(String requestCode, BaseResult result) {
		DefaultResultBean resultBean = (DefaultResultBean) result;
		if ("1".equals(resultBean.getState())
				|| "-1".equals(resultBean.getState())) {
			// Writing an empty string to the "sessionid" store is what drops the saved session, so
			// a later start finds no session to reuse.
			FileStore sessionStore = new FileStore(activity.context, "sessionid");
			sessionStore.write("");
			PushHelper.clearPrefs(activity.context);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}

	@Override
	protected void onError(String requestCode, String errorCode, String message) {
		super.onError(requestCode, errorCode, message);
	}

}
