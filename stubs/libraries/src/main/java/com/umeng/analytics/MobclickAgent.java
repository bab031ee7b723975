package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics agent, under the names the app calls. Analytics is a remote
 * service: nothing is recorded or sent, every call returns at once.
 */
public class MobclickAgent {

	/** Called from onPause. */
	public static void a(Context context) {
	}

	/** Custom event. */
	public static void a(Context context, String eventId) {
	}

	public static void a(boolean enabled) {
	}

	/** Page start, called from onResume. */
	public static void a(String pageName) {
	}

	/** Called from onResume. */
	public static void b(Context context) {
	}

	public static void b(boolean enabled) {
	}

	/** Page end, called from onPause. */
	public static void b(String pageName) {
	}

	/** Online configuration update. */
	public static void c(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}
}
