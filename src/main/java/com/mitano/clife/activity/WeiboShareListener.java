/*
 * Handles Weibo callbacks for HealthInfoDetailActivity: once authorisation completes it repeats
 * the article share with itself as listener, and it logs auth and share exceptions; share
 * completion and cancel do nothing.
 */
package com.mitano.clife.activity;

import android.os.Bundle;

import com.mitano.clife.R;
import com.mitano.clife.auth.ShareHelper;
import com.mitano.dev.library.log.Logger;
import com.mitano.dev.library.upload.BitmapSizes;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboShareListener implements com.sina.weibo.sdk.WeiboListener {

	final HealthInfoDetailActivity activity;

	WeiboShareListener(HealthInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAuthComplete(Bundle values) {
		// Same arguments as ShareClickListener's Weibo case, so the share goes out as first
		// requested.
		ShareHelper.shareToWeibo(activity.activity, activity.toShareUrl(activity.healthInfo.getContentURL()), BitmapSizes.fromDrawable(activity.getResources().getDrawable(R.drawable.ic_launcher)), this);
	}

	@Override
	public void onShareComplete(String response) {

	}

	@Override
	public void onAuthException(WeiboException e) {
		// Logged with an "auth" prefix, which tells it apart from onShareException's "share" log.
		Logger.debug("auth exception = " + e.getMessage());
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onShareException(WeiboException e) {
		Logger.debug("share exception = " + e.getMessage());
	}
}
