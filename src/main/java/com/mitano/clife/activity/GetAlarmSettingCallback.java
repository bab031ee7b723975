/*
 * Receives the stored alarm settings and passes a result with state "1" to the activity's
 * updateAlerts. For any other state, only the base callback runs.
 */
package com.mitano.clife.activity;

import android.content.Context;

import com.mitano.clife.bean.result.GetAlarmSettingResult;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.net.BaseResult;

class GetAlarmSettingCallback extends ApiResponseCallback{
	
	final AlarmSettingActivity activity;
	
	GetAlarmSettingCallback(AlarmSettingActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(String tag, BaseResult result){
		super.onSuccess(tag, result);
		GetAlarmSettingResult alarmResult = (GetAlarmSettingResult)result;
		if("1".equals(alarmResult.getState())){
			activity.updateAlerts(alarmResult);
		}
	}
	
	@Override
	protected void onError(String errorCode, String errorTitle, String errorDetail){
		super.onError(errorCode, errorTitle, errorDetail);
	}
}
