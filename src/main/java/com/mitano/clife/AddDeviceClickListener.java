/*
 * Click handler that opens the add-device screen, building the Intent from the main activity's
 * stored context and starting it through that activity.
 */
package com.mitano.clife;

import android.content.Intent;
import android.view.View;

import com.mitano.clife.activity.AddDeviceActivity;

class AddDeviceClickListener implements View.OnClickListener {

	final MainActivity activity;

	AddDeviceClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, AddDeviceActivity.class);
		activity.startActivity(intent);
	}
}
