/*
 * Handles the unbind reply. On state "1" the device manager is updated from the returned list,
 * RESULT_OK is set and the activity finishes. Any other state leaves the screen open after the
 * base callback's handling. Errors pass straight to the base callback.
 */
package com.mitano.clife.activity;

import android.app.Activity;
import android.content.Context;

import com.mitano.clife.DeviceManager;
import com.mitano.clife.bean.result.UnBindDeviceResult;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.net.BaseResult;

class UnbindDeviceResultHandler extends ApiResponseCallback {

	final UnbindDeviceActivity activity;

	UnbindDeviceResultHandler(UnbindDeviceActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(String requestCode, BaseResult result) {
		super.onSuccess(requestCode, result);
		UnBindDeviceResult bindResult = (UnBindDeviceResult) result;
		if ("1".equals(bindResult.getState())) {
			// The local devices are updated before finishing, so the caller already sees the new
			// list when it receives RESULT_OK.
			DeviceManager.getInstance().updateDevices(
					bindResult.getDeviceList());
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}

	@Override
	protected void onError(String requestCode, String errorCode, String message) {
		super.onError(requestCode, errorCode, message);

	}

}
