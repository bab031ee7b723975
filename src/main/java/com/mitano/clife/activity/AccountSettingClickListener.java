/*
 * Routes clicks on the account settings screen by view id: rebindphone and changepwd each start
 * their own activity, btn_logout calls the activity's showLogoutDialog, and any other id does
 * nothing.
 */
package com.mitano.clife.activity;

import android.content.Intent;
import android.view.View;

import com.mitano.clife.R;

class AccountSettingClickListener implements View.OnClickListener {

	final AccountSettingActivity activity;

	AccountSettingClickListener(AccountSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rebindphone:
			Intent reIntent = new Intent(activity.context, ReBindPhoneActivity.class);
			activity.startActivity(reIntent);
			break;
		case R.id.changepwd:
			Intent chIntent = new Intent(activity.context, ChangePWDActivity.class);
			activity.startActivity(chIntent);
			break;
		case R.id.btn_logout:
			activity.showLogoutDialog();
			break;
		}
	}
}
