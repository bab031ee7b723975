/*
 * Handles the reply to the forgotten-password request. After the base handling, state "1" shows
 * the server's message and logs out through MainApp from the screen held by the click listener.
 * Errors get only the base handling.
 */
package com.mitano.clife.activity;

import android.content.Context;

import com.mitano.clife.MainApp;
import com.mitano.clife.bean.result.ForgetPasswordResult;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.net.BaseResult;
import com.github.johnpersano.supertoasts.ToastHelper;

class RetrievePasswordCallback extends ApiResponseCallback {

		/**
		 * Kept so the callback can reach the screen's context and its activity field.
		 */
		final RetrievePasswordClickListener clickListener;

		RetrievePasswordCallback(RetrievePasswordClickListener clickListener, Context context) {
			super(context);
			this.clickListener = clickListener;
		}

		@Override
		protected void onSuccess(String processId, BaseResult result) {
			// The base class handles the result before the state check below.
			super.onSuccess(processId, result);
			ForgetPasswordResult response = (ForgetPasswordResult) result;
			// On state "1", passes the server message to ToastHelper.show and then calls MainApp.logout on
			// the screen. Other states do nothing here.
			if ("1".equals(response.getState())) {
				ToastHelper.show(
						clickListener.activity.context,
						response.getMessage());
				MainApp
						.logout(clickListener.activity.activity);
			}
		}

		@Override
		protected void onError(String processId, String error, String message) {
			super.onError(processId, error, message);
		}
	}
