package com.mitano.clife.bean.result;

import com.mitano.clife.bean.Alert;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of getMedNote and setMedNote: the device's reminders. The list starts empty.
 */
public class GetAlarmSettingResult extends DefaultResultBean {
	private ArrayList<Alert> alertList;

	public GetAlarmSettingResult() {
		alertList = new ArrayList<Alert>();
	}

	public List<Alert> getAlertList() {
		return alertList;
	}
}
