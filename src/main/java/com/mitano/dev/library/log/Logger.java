package com.mitano.dev.library.log;

import android.util.Log;

/**
 * Debug log of the app and the library. Nothing is written unless DEBUG is on (MainApp sets it
 * from the manifest's "enable_debug" flag). The several names are the ones the callers use.
 */
public final class Logger {
	public static final String TAG = "clife";

	public static boolean DEBUG = false;

	private Logger() {
	}

	public static void debug(String message) {
		if (DEBUG) {
			Log.d(TAG, String.valueOf(message));
		}
	}

	public static void debug(String tag, String message) {
		if (DEBUG) {
			Log.d(tag, String.valueOf(message));
		}
	}

	public static void d(String message) {
		debug(message);
	}

	public static void log(String message) {
		debug(message);
	}

	public static void print(String message) {
		debug(message);
	}

	public static void info(String message) {
		if (DEBUG) {
			Log.i(TAG, String.valueOf(message));
		}
	}

	public static void logInfo(String message) {
		info(message);
	}

	public static void logResponse(String response) {
		debug("response = " + response);
	}

	public static void error(Throwable e) {
		if (DEBUG) {
			Log.e(TAG, String.valueOf(e), e);
		}
	}

	public static void logError(Throwable e) {
		error(e);
	}

	public static void logException(Throwable e) {
		error(e);
	}
}
