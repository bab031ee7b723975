package com.share.qq;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.IUiListener;

/**
 * Stand-in for the app's QQ share module. There is no QQ client or network here: a share sends
 * nothing and, as when the user comes back from QQ having shared, reports completion to its
 * listener afterwards on the main thread.
 */
public class QqShare {
	private IUiListener uiListener;

	public QqShare(Activity activity, String appId) {
	}

	public void share(String title, String targetUrl, String summary, String imageUrl,
			String appName, final IUiListener listener) {
		this.uiListener = listener;
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(new Bundle());
			}
		});
	}

	/** The listener of the last share. */
	public IUiListener getUiListener() {
		return uiListener;
	}
}
