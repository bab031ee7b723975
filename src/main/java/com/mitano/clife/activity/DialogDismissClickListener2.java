package com.mitano.clife.activity;

import android.view.View;

import com.mitano.clife.view.CustomDialog;

/**
 * Closes the given dialog and does nothing else.
 */
class DialogDismissClickListener2 implements View.OnClickListener {

	final AddDeviceActivity activity;
    final CustomDialog dialog;

	DialogDismissClickListener2(AddDeviceActivity activity, CustomDialog dialog) {
		this.activity = activity;
        this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
