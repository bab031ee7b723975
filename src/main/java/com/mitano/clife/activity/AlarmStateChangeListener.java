/*
 * Keeps an alert's isOpen string in step with its row switch, "1" for on and "0" for off, and
 * marks the activity as having unsaved changes.
 */
package com.mitano.clife.activity;

import com.mitano.clife.bean.Alert;
import com.mitano.clife.view.OnChangeStateListener;

class AlarmStateChangeListener implements OnChangeStateListener{
	
	final AlarmAdapter adapter;
	final Alert alert;
	
	AlarmStateChangeListener(AlarmAdapter adapter, Alert alert){
		this.adapter = adapter;
		this.alert = alert;
	}

	@Override
	public void onChangeState(boolean state) {
		if(state){
			alert.setIsOpen("1");
		}else{
			alert.setIsOpen("0");
		}
		adapter.activity.hasChanges = true;
	}
}
