/*
 * Click handler that makes any click on its view dial the service number through the screen's
 * callServiceTel().
 */
package com.mitano.clife.activity;

import android.view.View;

class NoVerifyCodeClickListener implements View.OnClickListener {
	final NoVerifyCodeActivity_ activity;

	NoVerifyCodeClickListener(NoVerifyCodeActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.callServiceTel();
	}
}
