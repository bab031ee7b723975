package com.tencent.b.b.h;

/**
 * Stand-in for the WeChat SDK's API handle: a(String) registers the app id, a() gives the
 * installed WeChat's API level, a(request) sends a request to WeChat.
 */
public interface a {
	boolean a(String appId);

	int a();

	boolean a(com.tencent.b.b.g.a request);
}
