/*
 * Compares the running API level with fixed version codes; each check holds on that version and
 * every later one.
 */
package com.mitano.dev.library.upload;

import android.os.Build;

/**
 * Platform version checks.
 */
public final class VersionUtil {

	private VersionUtil() {
	}

	public static boolean hasFroyo() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	}

	public static boolean hasGingerbread() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}
}
