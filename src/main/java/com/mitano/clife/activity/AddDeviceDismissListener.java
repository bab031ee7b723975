/*
 * Click listener built with an AddDeviceActivity and a CustomDialog; any click dismisses that
 * dialog, whatever the clicked view's id.
 */
package com.mitano.clife.activity;

import android.view.View;

import com.mitano.clife.view.CustomDialog;

/**
 * Closes the given dialog and does nothing else.
 */
class AddDeviceDismissListener implements View.OnClickListener {

	final AddDeviceActivity activity;
    final CustomDialog dialog;

	AddDeviceDismissListener(AddDeviceActivity activity, CustomDialog dialog) {
		this.activity = activity;
        this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
