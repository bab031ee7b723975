/*
 * Reads the status and navigation bar sizes once, in the constructor, from the platform's own
 * "android" dimen resources, and caches them along with the screen's orientation and smallest
 * width. The getters only return those cached values, so a rotation needs a new instance.
 */
package com.mitano.dev.library.upload;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

/**
 * Sizes of the system bars of the activity's screen, as SystemBarTint needs them (in pixels).
 */
class SystemBarConfig {
	private final int statusBarHeight;
	private final int navigationBarHeight;
	private final int navigationBarWidth;
	private final boolean hasNavigationBar;
	private final boolean inPortrait;
	/**
	 * Shorter screen side in dp: for example, 720×1280 px at density 2.0 gives 720 / 2.0 = 360,
	 * which is below the 600 that isNavigationAtBottom checks.
	 */
	private final float smallestWidthDp;

	SystemBarConfig(Activity activity, boolean translucentStatus, boolean translucentNavigation) {
		Resources res = activity.getResources();
		inPortrait = res.getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT;
		DisplayMetrics metrics = res.getDisplayMetrics();
		smallestWidthDp = Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density;
		statusBarHeight = getDimension(res, "status_bar_height");
		// A device with a hardware menu key counts as having no on-screen navigation bar, whatever
		// the resource reports; both navigation sizes then stay 0.
		hasNavigationBar = !ViewConfiguration.get(activity).hasPermanentMenuKey()
				&& getDimension(res, "navigation_bar_height") > 0;
		navigationBarHeight = hasNavigationBar
				? getDimension(res, inPortrait ? "navigation_bar_height" : "navigation_bar_height_landscape") : 0;
		navigationBarWidth = hasNavigationBar ? getDimension(res, "navigation_bar_width") : 0;
	}

	private static int getDimension(Resources res, String name) {
		int id = res.getIdentifier(name, "dimen", "android");
		// getIdentifier gives 0 for a resource the platform lacks, so a missing dimension reads as
		// 0 px instead of failing the lookup.
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	boolean hasNavigationBar() {
		return hasNavigationBar;
	}

	/**
	 * A phone's navigation bar moves to the side in landscape; a tablet's stays at the bottom.
	 */
	boolean isNavigationAtBottom() {
		return smallestWidthDp >= 600 || inPortrait;
	}

	int getNavigationBarHeight() {
		return navigationBarHeight;
	}

	int getNavigationBarWidth() {
		return navigationBarWidth;
	}

	int getStatusBarHeight() {
		return statusBarHeight;
	}
}
