package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat SDK's API factory. There is no WeChat client here: the handle reports
 * the API level at which WeChat takes pay requests (the level the app checks for), and a sent
 * request reaches no one, so nothing is ever paid and no pay result comes back.
 */
public class WXAPIFactory {
	/** The lowest API level that takes pay requests, as the app compares it. */
	private static final int PAY_API_LEVEL = 570425345;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public int getWXAppSupportAPI() {
				return PAY_API_LEVEL;
			}

			@Override
			public boolean sendReq(PayReq request) {
				return true;
			}
		};
	}
}
