/*
 * Static helpers that read device and app facts: a telephony device id, this app's version code
 * and name, manufacturer plus model, the OS release, and whether the device lacks both hardware
 * menu and back keys. The package lookups fall back to defaults instead of throwing.
 */
package com.mitano.dev.library.upload;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

public class DeviceInfo {
	public static String getDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// With no device id, the current time is returned instead, so two calls can give different
		// values.
		if (tm.getDeviceId() == null) {
			return String.valueOf(System.currentTimeMillis());
		}
		return tm.getDeviceId();
	}

	public static int getVersionCode(Context context) {
		// Stays 1 when the package manager cannot find this app's own package.
		int versionCode = 1;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionCode;
	}

	public static String getVersionName(Context context) {
		// Stays empty when the package lookup fails.
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionName;
	}

	public static String getDeviceModel(Context context) {
		String str = android.os.Build.MANUFACTURER + " "
				+  android.os.Build.MODEL;
		if ("".equals(str)) {
			return "chinaphone";
		} else {
			return str;
		}
	}

	public static String getOsVersion(Context context) {
		return "android " + android.os.Build.VERSION.RELEASE;
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public static boolean hasSoftwareNavigation(Context context) {

		boolean hasMenuKey = ViewConfiguration.get(context)

		.hasPermanentMenuKey();

		boolean hasBackKey = KeyCharacterMap

		.deviceHasKey(KeyEvent.KEYCODE_BACK);

		// True only when the device has neither a permanent menu key nor a back key. It returns
		// false if either key is present.
		if (!hasMenuKey && !hasBackKey) {
			return true;
		} else {
			return false;
		}

	}
}
