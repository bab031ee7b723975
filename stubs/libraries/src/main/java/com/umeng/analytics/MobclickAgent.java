package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics agent, under the names the app calls. Analytics is a remote
 * service: nothing is recorded or sent, every call returns at once.
 */
public class MobclickAgent {

	/** Called from onPause. */
	public static void onPause(Context context) {
	}

	/** A setting switched off once at start (the SDK's setDebugMode or setCatchUncaughtExceptions). */
	public static void a(boolean enabled) {
	}

	/** Page start, called from onResume. */
	public static void onPageStart(String pageName) {
	}

	/** Called from onResume. */
	public static void onResume(Context context) {
	}

	/** Off: pages are tracked through onPageStart / onPageEnd instead of per activity. */
	public static void openActivityDurationTrack(boolean enabled) {
	}

	/** Page end, called from onPause. */
	public static void onPageEnd(String pageName) {
	}

	/** Online configuration update. */
	public static void updateOnlineConfig(Context context) {
	}

	/** Custom event. */
	public static void onEvent(Context context, String eventId) {
	}
}
