/*
 * Passes every click to WebViewActivity_.goForward and keeps no state of its own.
 */
package com.mitano.clife.activity;

import android.view.View;

class WebForwardClickListener implements View.OnClickListener {

	final WebViewActivity_ activity;

	WebForwardClickListener(WebViewActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goForward();
	}

}
