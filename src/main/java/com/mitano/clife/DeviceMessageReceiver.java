/*
 * Broadcast receiver that turns a device event into marks on the main activity. It shows the popup
 * for the matching page and records the device id once in that page's id list. It badges the
 * device immediately only when the user is already on that page.
 */
package com.mitano.clife;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mitano.dev.library.log.Logger;

class DeviceMessageReceiver extends BroadcastReceiver {

	final MainActivity activity;

	DeviceMessageReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String deviceId = intent.getStringExtra("deviceID");
		// The "type" extra must be present, because switching on a null String throws
		// NullPointerException.
		String type = intent.getStringExtra("type");
		Logger.debug("type = " + type);
		// Type "0" marks the device for page 1 (heart rate) and "1" for page 0 (location). "4" and other types are
		// ignored.
		switch (type) {
			case "0":
				activity.heartRatePopup.show();
				if (!activity.heartRateDeviceIds.contains(deviceId)) activity.heartRateDeviceIds.add(deviceId);
				if (activity.currentIndex == 1) {
					activity.showBadge(deviceId);
				}
				break;
			case "1":
				activity.locationPopup.show();
				if (!activity.locationDeviceIds.contains(deviceId)) activity.locationDeviceIds.add(deviceId);
				if (activity.currentIndex == 0) {
					activity.showBadge(deviceId);
				}
				break;
			case "4":
			default:
				break;
		}
	}
}
