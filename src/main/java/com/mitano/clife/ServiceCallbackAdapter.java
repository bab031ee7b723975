/*
 * Response callback for IService requests. Success defers to the base class. Each error decrements
 * the service's retryCount and retries while it is above zero, so a count of 2 allows two retries.
 */
package com.mitano.clife;

import android.content.Context;

import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.net.BaseResult;

class ServiceCallbackAdapter extends ApiResponseCallback {

	final IService service;

	ServiceCallbackAdapter(IService service, Context context) {
		super(context);
		this.service = service;
	}

	@Override
	protected void onSuccess(String taskTag, BaseResult result) {
		super.onSuccess(taskTag, result);
	}

	@Override
	protected void onError(String taskTag, String errorCode, String errorMessage) {
		super.onError(taskTag, errorCode, errorMessage);
		if (service.retryCount > 0) {
			service.retryCount--;
			service.retry();
		}
	}
}
