/*
 * Reacts to the state of a successful result. State "-1" clears stored device data and the saved
 * session ID and sends the user to login. State "0" shows the server's message, and any other
 * state does nothing. Network errors and missing connectivity only show a toast. Each UI step is
 * skipped when the context is null.
 */
package com.mitano.clife.callback;

import android.content.Context;
import android.content.Intent;

import com.mitano.clife.DeviceManager;
import com.mitano.clife.R;
import com.mitano.clife.activity.LoginActivity;
import com.mitano.clife.bean.result.DefaultResultBean;
import com.mitano.dev.library.net.BaseResult;
import com.mitano.dev.library.net.RequestCallback;
import com.mitano.dev.library.upload.FileStore;
import com.github.johnpersano.supertoasts.ToastHelper;

public class ApiResponseCallback extends RequestCallback {

	private Context context;

	public ApiResponseCallback(Context context) {
		this.context = context;
	}
	@Override
	protected void onSuccess(String tag, BaseResult baseResult) {
		// The cast assumes every successful result is a DefaultResultBean; any other BaseResult
		// type throws ClassCastException here.
		DefaultResultBean result = (DefaultResultBean) baseResult;
		if (null != result) {
			if (null != result && "-1".equals(result.getState())) {
				DeviceManager.getInstance().clearAll();
				if (null != context) {
					FileStore fs = new FileStore(context,"sessionid");
					fs.write("");
					ToastHelper.show(this.context, R.string.please_relogin);
					Intent intent = new Intent(context, LoginActivity.class);
					// The flag is needed because the stored context may not be an Activity, and
					// starting an activity from such a context requires a new task.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("from", "relogin");
					context.startActivity(intent);
				}
			}else if(null != result && "0".equals(result.getState())){
				if(null != context){
					ToastHelper.show(context, result.getMessage());
				}
			}
		}
	}

	@Override
	protected void onError(String tag, String errorCode, String errorMessage) {
		if (null != context) {
			ToastHelper.show(context, context.getString(R.string.netconnection_error_retry));
		}
	}

	@Override
	protected void onNetworkUnavailable(String tag, String errorCode,
			String errorMessage) {
		if (null != context) {
			ToastHelper.show(
					context,
					context.getString(R.string.no_available_netconnection) + ","
							+ context.getString(R.string.plase_open_gprs_or_wifi));
		}
	}

}
