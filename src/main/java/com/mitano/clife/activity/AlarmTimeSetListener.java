/*
 * Turns the time picked in the dialog into an "HH:mm" string and adds it as a new, enabled alert.
 * If an alert with exactly that string already exists, it adds nothing and shows a toast asking
 * for another time.
 */
package com.mitano.clife.activity;

import com.mitano.clife.R;
import com.mitano.clife.bean.Alert;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class AlarmTimeSetListener implements com.sleepbot.datetimepicker.time.TimePickerDialog.OnTimeSetListener{
	
	final AlarmSettingActivity activity;
	
	AlarmTimeSetListener(AlarmSettingActivity activity){
		this.activity = activity;
	}

	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);
		// The output is zero-padded 24-hour time, so hour 7 and minute 5 give "07:05"; the loop
		// below compares this string exactly with each alert's time.
		SimpleDateFormat format = new SimpleDateFormat("HH:mm",Locale.CHINESE);
		String timeStr = format.format(calendar.getTime());
		boolean exist = false;
		int size = activity.alerts.size();
		for(int i=0;i<size;i++){
			Alert alert = activity.alerts.get(i);
			if(timeStr.equals(alert.getAlertTime())){
				exist = true;
				break;
			}
		}
		if(exist){
			com.github.johnpersano.supertoasts.ToastHelper.show(activity.context, activity.getString(R.string.alarm_exist_reset));
		}else{
			Alert alert = new Alert();
			alert.setAlertTime(timeStr);
			alert.setIsOpen("1");
			// New alerts go to the end of the list, not into time order.
			activity.alerts.add(alert);
			activity.adapter.notifyDataSetChanged();
			activity.hasChanges = true;
		}
	}
}
