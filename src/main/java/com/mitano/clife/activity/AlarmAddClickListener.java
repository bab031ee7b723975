/*
 * Opens a time picker preset to the current hour and minute when the title bar's right button is
 * tapped. The chosen time goes to the activity's timeSetListener.
 */
package com.mitano.clife.activity;

import android.view.View;

import com.mitano.clife.R;

import java.util.Calendar;

class AlarmAddClickListener implements View.OnClickListener{
	
	final AlarmSettingActivity activity;
	
	AlarmAddClickListener(AlarmSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sub_title_right:
			Calendar calendar = Calendar.getInstance();
			com.sleepbot.datetimepicker.time.TimePickerDialog tpd = com.sleepbot.datetimepicker.time.TimePickerDialog.newInstance(activity.timeSetListener, 
					calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE), true, false);
			// Vibration is off, and a single tap on the minute does not close the dialog.
			tpd.setVibrate(false);
			tpd.setCloseOnSingleTapMinute(false);
			tpd.show(activity.getSupportFragmentManager(), "timepicker");
			break;
		}
	}
}
