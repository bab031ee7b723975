/*
 * Closes the alarm settings screen when its dialog button is pressed, without uploading the alert
 * edits.
 */
package com.mitano.clife.activity;

import android.content.DialogInterface;

class AlarmCancelDialogListener implements DialogInterface.OnClickListener{
	
	final AlarmSettingActivity activity;
	
	AlarmCancelDialogListener(AlarmSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
