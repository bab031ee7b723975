/*
 * Handles the server reply to binding a warning phone. When state is "1", it shows the server
 * message and rebuilds the device's warning-phone list from the returned dash-separated string. It
 * then stores that list in DeviceManager and closes the activity with RESULT_OK. Any other state
 * leaves the screen open with only the base handling.
 */
package com.mitano.clife.activity;

import android.app.Activity;
import android.content.Context;

import com.mitano.clife.DeviceManager;
import com.mitano.clife.bean.WarningPhone;
import com.mitano.clife.bean.result.BindWarnningPhoneResult;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.net.BaseResult;
import com.github.johnpersano.supertoasts.ToastHelper;

import java.util.ArrayList;

class BindWarningPhoneCallback extends ApiResponseCallback {
	final BindingWarningPhoneActivity activity;

	BindWarningPhoneCallback(BindingWarningPhoneActivity baseActivity,
			Context context) {
		super(context);
		this.activity = baseActivity;
	}

	@Override
	protected void onSuccess(String tag, BaseResult result) {
		super.onSuccess(tag, result);
		BindWarnningPhoneResult res = (BindWarnningPhoneResult) result;
		if ("1".equals(res.getState())) {
			ToastHelper.show(activity.context, res.getMessage());
			String phoneList = res.getPhoneList();
			// "a-b" gives two entries, a and b; split drops trailing empty parts, and an empty
			// string still gives one entry with an empty phone.
			String[] phones = phoneList.split("-");
			ArrayList<WarningPhone> warningPhones = new ArrayList<WarningPhone>();
			for (String phone : phones) {
				WarningPhone warningPhone = new WarningPhone();
				warningPhone.setPhone(phone);
				warningPhones.add(warningPhone);
			}
			DeviceManager.getInstance().setWarningPhones(
					activity.device.getDeviceID(), warningPhones);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}

	}

	@Override
	protected void onError(String tag, String errorCode, String message) {
		super.onError(tag, errorCode, message);
	}
}
