/*
 * Holds the time text and switch of one alarm row, so AlarmAdapter can rebind a recycled view
 * without looking them up again.
 */
package com.mitano.clife.activity;

import android.widget.TextView;

import com.mitano.clife.view.SlipButton;

class AlarmViewHolder {
	
	final AlarmAdapter adapter;
	
	AlarmViewHolder(AlarmAdapter alarmAdapter){
		adapter = alarmAdapter;
	}
	
	TextView timeView;
	SlipButton stateSwitch;
	
}
