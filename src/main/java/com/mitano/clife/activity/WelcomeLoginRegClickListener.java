package com.mitano.clife.activity;

import android.content.Intent;
import android.view.View;

import com.mitano.clife.R;

/**
 * Opens LoginActivity for btn_login and RegActivity for btn_reg. The welcome screen stays below,
 * so back returns to it.
 */
class WelcomeLoginRegClickListener implements View.OnClickListener {

	final WelcomeActivity activity;

	WelcomeLoginRegClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			activity.startActivity(new Intent(activity.context, LoginActivity.class));
			break;
		case R.id.btn_reg:
			activity.startActivity(new Intent(activity.context, RegActivity.class));
			break;
		}
	}

}
