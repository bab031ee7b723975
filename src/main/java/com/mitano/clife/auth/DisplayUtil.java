package com.mitano.clife.auth;

import android.content.Context;

/**
 * dp to pixel conversion by the screen density. The five names are the ones the screens call; the
 * float ones and dpToPixelSize round to the nearest pixel, dpToPixelOffset truncates.
 */
public final class DisplayUtil {

	private DisplayUtil() {
	}

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dipToPx(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int dp2px(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int dpToPixelSize(Context context, int dp) {
		return dpToPx(context, dp);
	}

	public static int dpToPixelOffset(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density);
	}
}
