/*
 * TimerTask that, when run, asks the view's input method manager to show the soft keyboard for
 * that view, passing no flags.
 */
package com.mitano.dev.library.upload;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class KeyboardShower extends TimerTask {

	final View view;

	KeyboardShower(View v) {
		view = v;
	}

	@Override
	public void run() {
		InputMethodManager inputMgr = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMgr.showSoftInput(view, 0);
	}
}
