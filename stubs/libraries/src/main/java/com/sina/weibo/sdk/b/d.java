package com.sina.weibo.sdk.b;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Stand-in for the Sina Weibo SDK listener the app implements: sign-in completed (a(Bundle)),
 * sign-in failed (a(WeiboException)), cancelled (a()), the share request's answer (a(String)) and
 * the share request failed (b(WeiboException)).
 */
public interface d {
	void a();

	void a(Bundle values);

	void a(WeiboException e);

	void a(String response);

	void b(WeiboException e);
}
