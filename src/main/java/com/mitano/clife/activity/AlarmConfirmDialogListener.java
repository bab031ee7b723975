/*
 * Starts the upload of the edited alerts through the activity when its dialog button is pressed;
 * this listener does not close the screen.
 */
package com.mitano.clife.activity;

import android.content.DialogInterface;

class AlarmConfirmDialogListener implements DialogInterface.OnClickListener{
	
	final AlarmSettingActivity activity;
	
	AlarmConfirmDialogListener(AlarmSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.uploadAlerts();
	}
}
