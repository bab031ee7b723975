package com.mitano.clife.auth;

import android.content.Context;

/**
 * dp to pixel conversion by the screen density: dpToPx rounds to the nearest pixel,
 * dpToPixelOffset truncates.
 */
public final class DisplayUtil {

	private DisplayUtil() {
	}

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dpToPixelOffset(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density);
	}
}
