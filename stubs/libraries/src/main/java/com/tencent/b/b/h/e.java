package com.tencent.b.b.h;

import android.content.Context;

/**
 * Stand-in for the WeChat SDK's API factory. There is no WeChat client here: the handle reports
 * the API level at which WeChat takes pay requests (the level the app checks for), and a sent
 * request reaches no one, so nothing is ever paid and no pay result comes back.
 */
public class e {
	/** The lowest API level that takes pay requests, as the app compares it. */
	private static final int PAY_API_LEVEL = 570425345;

	public static a a(Context context, String appId) {
		return new a() {
			@Override
			public boolean a(String id) {
				return true;
			}

			@Override
			public int a() {
				return PAY_API_LEVEL;
			}

			@Override
			public boolean a(com.tencent.b.b.g.a request) {
				return true;
			}
		};
	}
}
