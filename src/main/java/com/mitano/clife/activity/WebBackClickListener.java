/*
 * Passes every click to WebViewActivity_.goBack and keeps no state of its own.
 */
package com.mitano.clife.activity;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {

	final WebViewActivity_ activity;

	WebBackClickListener(WebViewActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goBack();
	}

}
