/*
 * Click handler that makes any click on its view call logout() on the account setting screen it
 * was built with.
 */
package com.mitano.clife.activity;

import android.view.View;

class AccountSettingLogoutClickListener implements View.OnClickListener {
		final AccountSettingActivity activity;

		AccountSettingLogoutClickListener(AccountSettingActivity act) {
			activity = act;
		}

		@Override
		public void onClick(View v) {
			activity.logout();
		}
	}
