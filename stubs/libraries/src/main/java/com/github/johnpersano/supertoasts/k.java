package com.github.johnpersano.supertoasts;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the short-toast helper of the SuperToasts library (served packages of that library
 * have no such class). Both forms show a plain Android Toast for a short time.
 */
public class k {

	public static void a(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void a(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}
