package com.sina.weibo.sdk;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Stand-in for the Sina Weibo SDK listener the app implements, under descriptive names: sign-in
 * completed (onAuthComplete), sign-in failed (onAuthException), cancelled (onCancel), the share
 * request's answer (onShareComplete) and the share request failed (onShareException).
 */
public interface WeiboListener {
	void onCancel();

	void onAuthComplete(Bundle values);

	void onAuthException(WeiboException e);

	void onShareComplete(String response);

	void onShareException(WeiboException e);
}
