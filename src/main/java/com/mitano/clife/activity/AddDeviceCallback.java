/*
 * Handles the reply to the device binding request sent from AddDeviceActivateClickListener. It
 * updates the shared device list held by DeviceManager and, when a device comes back, opens that
 * device's family info settings.
 */
package com.mitano.clife.activity;

import android.content.Context;
import android.content.Intent;

import com.mitano.clife.DeviceManager;
import com.mitano.clife.bean.result.AddDeviceResult;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.net.BaseResult;

class AddDeviceCallback extends ApiResponseCallback{
	final AddDeviceActivateClickListener owner;
	
	AddDeviceCallback(AddDeviceActivateClickListener owner, Context context) {
		super(context);
		this.owner = owner;
	}
	
	@Override
	protected void onSuccess(String tag, BaseResult result){
		super.onSuccess(tag, result);
		AddDeviceResult deviceResult = (AddDeviceResult)result;
		// Only state "1" changes anything; any other state, or a null device list, leaves the
		// local list untouched.
		if("1".equals(deviceResult.getState())){
			// An empty list returned with success clears the whole local device list.
			if(deviceResult.getDeviceList() != null && deviceResult.getDeviceList().size() == 0){
				DeviceManager.getInstance().getDeviceList().clear();
			}else if (deviceResult.getDeviceList() != null  && deviceResult.getDeviceList().size()>=1) {
				
				// Only the first returned device is added, and its id is passed under the
				// "deviceid" extra to FamilyInfoSettingActivity, started from the owner's
				// activity.
				DeviceManager.getInstance().getDeviceList().add(deviceResult.getDeviceList().get(0));
				Intent intent = new Intent(owner.activity.context, FamilyInfoSettingActivity.class);
				intent.putExtra("deviceid", deviceResult.getDeviceList().get(0).getDeviceID());
				owner.activity.startActivity(intent);
			}
		}
	}
	@Override
	protected void onError(String errorCode, String errorTitle, String errorDetail){
		super.onError(errorCode, errorTitle, errorDetail);
	}
}
