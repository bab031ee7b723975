/*
 * Routes the finish button to a bind request when intentPhone is exactly the empty string, and to
 * an unbind request otherwise, null included; other views are ignored.
 */
package com.mitano.clife.activity;

import android.view.View;

import com.mitano.clife.R;

class BindingWarningPhoneClickListener implements View.OnClickListener {
	final BindingWarningPhoneActivity activity;

	BindingWarningPhoneClickListener(BindingWarningPhoneActivity baseActivity) {
		this.activity = baseActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_finish:
			if ("".equals(activity.intentPhone)) {
				activity.submitBind();
			} else
				activity.submitUnbind();
			break;
		default:
			break;
		}
	}

};
