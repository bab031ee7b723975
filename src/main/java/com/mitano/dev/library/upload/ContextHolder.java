package com.mitano.dev.library.upload;

import android.content.Context;

/**
 * Keeps the application Context for code that has none at hand.
 */
public final class ContextHolder {
	private static Context context;

	private ContextHolder() {
	}

	public static void init(Context applicationContext) {
		context = applicationContext;
	}

	public static Context getContext() {
		return context;
	}
}
