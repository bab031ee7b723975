/*
 * Passes every click to WebViewActivity_.reload and keeps no state of its own.
 */
package com.mitano.clife.activity;

import android.view.View;

class WebReloadClickListener implements View.OnClickListener {

	final WebViewActivity_ activity;

	WebReloadClickListener(WebViewActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.reload();
	}

}
