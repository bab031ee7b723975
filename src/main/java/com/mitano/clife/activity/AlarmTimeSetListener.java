package com.mitano.clife.activity;

import com.mitano.clife.R;
import com.mitano.clife.bean.Alert;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Adds the picked time as an enabled alert, unless an alert with the same time already exists.
 */
class AlarmTimeSetListener implements com.sleepbot.datetimepicker.time.TimePickerDialog.OnTimeSetListener{
	
	final AlarmSettingActivity activity;
	
	AlarmTimeSetListener(AlarmSettingActivity activity){
		this.activity = activity;
	}

	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, hourOfDay);
		c.set(Calendar.MINUTE, minute);
		// Times are compared as "HH:mm" strings. For example, 7:05 becomes "07:05" and must match
		// the stored alert time exactly.
		SimpleDateFormat df = new SimpleDateFormat("HH:mm",Locale.CHINESE);
		String timeStr = df.format(c.getTime());
		boolean exist = false;
		int size = activity.alerts.size();
		for(int i=0;i<size;i++){
			Alert a = activity.alerts.get(i);
			if(timeStr.equals(a.getAlertTime())){
				exist = true;
				break;
			}
		}
		// A duplicate only shows a message. The list and hasChanges stay untouched.
		if(exist){
			com.github.johnpersano.supertoasts.ToastHelper.show(activity.context, activity.getString(R.string.alarm_exist_reset));
		}else{
			Alert a = new Alert();
			a.setAlertTime(timeStr);
			a.setIsOpen("1");
			activity.alerts.add(a);
			activity.adapter.notifyDataSetChanged();
			activity.hasChanges = true;
		}
	}
}
