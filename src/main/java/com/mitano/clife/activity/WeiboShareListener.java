package com.mitano.clife.activity;

import android.os.Bundle;

import com.mitano.clife.R;
import com.mitano.clife.auth.ShareHelper;
import com.mitano.dev.library.log.Logger;
import com.mitano.dev.library.upload.BitmapSizes;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Callback passed to ShareHelper.shareToWeibo by ShareClickListener.
 */
class WeiboShareListener implements com.sina.weibo.sdk.b.d {

	final HealthInfoDetailActivity activity;

	WeiboShareListener(HealthInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(Bundle values) {
		// Repeats the Weibo share with the same link and launcher icon, passing this listener
		// again as the callback.
		ShareHelper.shareToWeibo(activity.activity, activity.toShareUrl(activity.healthInfo.getContentURL()), BitmapSizes.fromDrawable(activity.getResources().getDrawable(R.drawable.ic_launcher)), this);
	}

	@Override
	public void a(String error) {

	}

	@Override
	public void a(WeiboException e) {
		// Logged with an "auth" prefix, which tells it apart from b's "share" log.
		Logger.debug("auth exception = " + e.getMessage());
	}

	@Override
	public void a() {

	}

	@Override
	public void b(WeiboException e) {
		Logger.debug("share exception = " + e.getMessage());
	}
}
