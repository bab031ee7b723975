package com.mitano.clife.activity;

import com.mitano.clife.R;
import com.mitano.dev.library.log.Logger;
import com.github.johnpersano.supertoasts.k;
import com.share.qq.QqShareListener;
import com.tencent.tauth.d;

/**
 * Shows a toast for each QZone share outcome, with the same messages as QQShareListener.
 */
class QZoneShareListener implements QqShareListener {

	final HealthInfoDetailActivity activity;

	QZoneShareListener(HealthInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		k.a(activity.context, activity.getString(R.string.share_cancel));
	}

	@Override
	public void onError(d error) {
		// Logs the error's three fields before the failure toast.
		Logger.debug("error = " + error.a + " - " + error.c + " - " + error.b);
		k.a(activity.context, activity.getString(R.string.share_fail));
	}

	@Override
	public void onComplete(Object response) {
		k.a(activity.context, activity.getString(R.string.share_success));
	}
}
