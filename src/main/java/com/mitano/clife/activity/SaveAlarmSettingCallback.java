/*
 * Handles the reply to saving the alarm settings, reading it as a GetAlarmSettingResult.
 */
package com.mitano.clife.activity;

import android.content.Context;

import com.mitano.clife.bean.result.GetAlarmSettingResult;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.net.BaseResult;

class SaveAlarmSettingCallback extends ApiResponseCallback{
	
	final AlarmSettingActivity activity;
	
	SaveAlarmSettingCallback(AlarmSettingActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}


	@Override
	protected void onSuccess(String tag, BaseResult result){
		// Unlike GetAlarmSettingCallback, this does not call super.onSuccess first.
		GetAlarmSettingResult alarmResult = (GetAlarmSettingResult)result;
		// State "1" shows the server message and closes the screen, "0" shows the activity's
		// upload failure dialog, and "-1" or any other state does nothing here.
		if("1".equals(alarmResult.getState())){
			com.github.johnpersano.supertoasts.ToastHelper.show(activity.context, alarmResult.getMessage());
			activity.finish();
		}else if("-1".equals(alarmResult.getState())){
			
		}else if("0".equals(alarmResult.getState())){
			activity.showUploadFailDialog();
		}
	}
	
	@Override
	protected void onError(String errorCode, String errorTitle, String errorDetail){
		super.onError(errorCode, errorTitle, errorDetail);
	}
}
