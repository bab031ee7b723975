package com.github.johnpersano.supertoasts;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the short-toast helper of the SuperToasts library (served packages of that library
 * have no such class). Both forms show a plain Android Toast for a short time.
 */
public class ToastHelper {

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void show(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}
