/*
 * Handles the registration reply. On state "1" it stores the returned user info as
 * MainApp.userInfo, starts push with the screen's context and opens the add device screen with
 * type "2" and FLAG_ACTIVITY_CLEAR_TOP. Other states and errors get only the base handling.
 */
package com.mitano.clife.activity;

import android.content.Context;
import android.content.Intent;

import com.mitano.clife.MainApp;
import com.mitano.clife.auth.PushHelper;
import com.mitano.clife.bean.result.RegResult;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.net.BaseResult;

class RegCallback extends ApiResponseCallback {
		/**
		 * Kept so the callback can reach the listener's screen for its context and for
		 * startActivity.
		 */
		final RegClickListener clickListener;

		RegCallback(RegClickListener clickListener, Context context) {
			super(context);
			this.clickListener = clickListener;
		}

		@Override
		protected void onSuccess(String processId, BaseResult result) {
			super.onSuccess(processId, result);
			RegResult response = (RegResult) result;
			if ("1".equals(response.getState())) {
				MainApp.userInfo = response.getUserInfo();
				PushHelper.initPush(clickListener.activity.context);
				Intent addDeviceIntent = new Intent(clickListener.activity.context,
						AddDeviceActivity.class);
				addDeviceIntent
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				addDeviceIntent.putExtra("type", "2");
				clickListener.activity.startActivity(addDeviceIntent);
			}
		}

		@Override
		protected void onError(String processId, String error, String message) {
			super.onError(processId, error, message);
		}
	}
