/*
 * Reports a QQ share from HealthInfoDetailActivity as a toast, with separate string resources for
 * cancelled, failed and succeeded.
 */
package com.mitano.clife.activity;

import com.mitano.clife.R;
import com.mitano.dev.library.log.Logger;
import com.github.johnpersano.supertoasts.ToastHelper;
import com.share.qq.ShareUiListener;
import com.tencent.tauth.UiError;

class QQShareListener implements ShareUiListener {
	final HealthInfoDetailActivity activity;

	QQShareListener(HealthInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		ToastHelper.show(activity.context, activity.getString(R.string.share_cancel));
	}

	@Override
	public void onError(UiError error) {
		// Code, detail and message are logged before the generic failure toast, which shows none
		// of them.
		Logger.debug("error = " + error.errorCode + " - " + error.errorDetail + " - " + error.errorMessage);
		ToastHelper.show(activity.context, activity.getString(R.string.share_fail));
	}

	@Override
	public void onComplete(Object response) {
		ToastHelper.show(activity.context, activity.getString(R.string.share_success));
	}
}
