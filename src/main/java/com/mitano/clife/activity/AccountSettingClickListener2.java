package com.mitano.clife.activity;

import android.view.View;

/**
 * Logs out on any click, since the clicked view id is not checked.
 */
class AccountSettingClickListener2 implements View.OnClickListener {
		final AccountSettingActivity activity;

		AccountSettingClickListener2(AccountSettingActivity act) {
			activity = act;
		}

		@Override
		public void onClick(View v) {
			activity.logout();
		}
	}
