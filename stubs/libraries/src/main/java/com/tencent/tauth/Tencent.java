package com.tencent.tauth;

import android.content.Intent;

/**
 * Stand-in for the Tencent QQ SDK entry that turns the result QQ hands back to the calling
 * activity into a listener call. A result that came back is a completed share; with no listener
 * nothing is handled.
 */
public class Tencent {

	public static boolean handleResultData(Intent data, IUiListener listener) {
		if (listener == null) {
			return false;
		}
		listener.onComplete(data != null ? data.getExtras() : null);
		return true;
	}
}
