/*
 * Click handler that calls submit() on the rebind phone screen only for btn_finish; any other view
 * is ignored.
 */
package com.mitano.clife.activity;

import android.view.View;

import com.mitano.clife.R;

class ReBindPhoneClickListener implements View.OnClickListener {
	final ReBindPhoneActivity activity;

	ReBindPhoneClickListener(ReBindPhoneActivity reBindPhoneActivity) {
		activity = reBindPhoneActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_finish:
			activity.submit();
			break;
		default:
			break;
		}
	}
}
