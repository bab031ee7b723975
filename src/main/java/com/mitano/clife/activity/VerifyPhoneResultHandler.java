/*
 * Sends the user on after a successful phone binding. With state "1", a user with no known devices
 * goes to AddDeviceActivity with type "2", and anyone else goes to MainActivity. Other states keep
 * the current screen, and neither branch finishes the verification activity.
 */
package com.mitano.clife.activity;

import android.content.Context;
import android.content.Intent;

import com.mitano.clife.DeviceManager;
import com.mitano.clife.MainActivity;
import com.mitano.clife.bean.result.VerifyPhoneResult;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.net.BaseResult;

class VerifyPhoneResultHandler extends ApiResponseCallback {

	final VerifyPhoneClickListener listener;

	VerifyPhoneResultHandler(VerifyPhoneClickListener listener, Context context) {
		super(context);
		this.listener = listener;
	}

	@Override
	protected void onSuccess(String requestCode, BaseResult result) {
		super.onSuccess(requestCode, result);
		VerifyPhoneResult verifyResult = (VerifyPhoneResult) result;
		if ("1".equals(verifyResult.getState())) {
			if (DeviceManager.getInstance().getDeviceList().size() <= 0) {
				Intent intent = new Intent(listener.activity.context,
						AddDeviceActivity.class);
				// Type "2" skips the auth-code check in AddDeviceSubmitListener, which runs only
				// for type "1", and leaves verifyCode out of the binding request.
				intent.putExtra("type", "2");
				listener.activity.startActivity(intent);
			} else {
				Intent intent = new Intent(listener.activity.context,
						MainActivity.class);
				listener.activity.startActivity(intent);
			}
		}
	}

	@Override
	protected void onError(String requestCode, String errorCode, String message) {
		super.onError(requestCode, errorCode, message);

	}

}
