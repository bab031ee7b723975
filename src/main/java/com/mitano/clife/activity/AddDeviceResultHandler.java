/*
 * Handles the reply to the device binding request that AddDeviceSubmitListener posts. Only state
 * "1" is acted on. An isFirst of "0" sends the user to an auth-code screen for this device.
 * Otherwise a non-empty device list replaces the local one and opens family info setup. The device
 * key is kept so it can be passed on to the auth-code screen.
 */
package com.mitano.clife.activity;

import android.content.Context;
import android.content.Intent;

import com.mitano.clife.DeviceManager;
import com.mitano.clife.bean.result.AddDeviceResult;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.net.BaseResult;

class AddDeviceResultHandler extends ApiResponseCallback {

	/**
	 * The key with its dashes removed, exactly as it was sent to the server.
	 */
	final String deviceKey;
	final AddDeviceSubmitListener submitListener;

	AddDeviceResultHandler(AddDeviceSubmitListener submitListener,
			Context context, String deviceKey) {
		super(context);
		this.submitListener = submitListener;
		this.deviceKey = deviceKey;
	}

	@Override
	protected void onSuccess(String requestCode, BaseResult result) {
		super.onSuccess(requestCode, result);
		AddDeviceResult deviceResult = (AddDeviceResult) result;
		if ("1".equals(deviceResult.getState())) {
			if ("0".equals(deviceResult.getIsFirst())) {
				// 需要验证
				Intent intent = new Intent(submitListener.activity.context,
						AddDeviceByAuthCodeActivity.class);
				// The auth-code screen receives the key, type "3" and the security phone taken
				// from this reply.
				intent.putExtra("deviceKey", deviceKey);
				intent.putExtra("type", "3");
				intent.putExtra("securityPhone", deviceResult.getSecurityPhone());
				submitListener.activity.startActivity(intent);
			} else if (deviceResult.getDeviceList() != null && !deviceResult.getDeviceList().isEmpty()) {
				// The addDevice analytics event is counted only in this branch, where the server
				// returned at least one device.
				com.umeng.analytics.MobclickAgent.onEvent(submitListener.activity.context, "addDevice");
				// The local device list is replaced by the server's list. The first entry's id
				// opens family info setup; an empty or missing list leaves the local one as it is.
				DeviceManager.getInstance().getDeviceList().clear();
				DeviceManager.getInstance().getDeviceList()
						.addAll(deviceResult.getDeviceList());
				// 跳转到设置家庭信息
				Intent intent = new Intent(submitListener.activity.context,
						FamilyInfoSettingActivity.class);
				intent.putExtra("deviceid", deviceResult.getDeviceList().get(0)
						.getDeviceID());
				submitListener.activity.startActivity(intent);
			}
		}
	}

	@Override
	protected void onError(String requestCode, String errorCode, String message) {
		super.onError(requestCode, errorCode, message);
	}

}
