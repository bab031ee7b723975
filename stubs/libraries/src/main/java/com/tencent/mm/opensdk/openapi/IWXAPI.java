package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat SDK's API handle: registerApp registers the app id,
 * getWXAppSupportAPI gives the installed WeChat's API level, sendReq sends a request to WeChat.
 */
public interface IWXAPI {
	boolean registerApp(String appId);

	int getWXAppSupportAPI();

	boolean sendReq(PayReq request);
}
