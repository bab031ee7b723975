/*
 * Calls AddDeviceActivity.logout on every click, with no confirmation step of its own.
 */
package com.mitano.clife.activity;

import android.view.View;

class AddDeviceLogoutClickListener implements View.OnClickListener {

	final AddDeviceActivity activity;

	AddDeviceLogoutClickListener(AddDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.logout();
	}

}
