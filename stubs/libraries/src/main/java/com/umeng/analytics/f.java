package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics event recorder, under the name the app calls. Nothing is
 * recorded or sent.
 */
public class f {

	/** Custom event. */
	public static void a(Context context, String eventId) {
	}
}
