/*
 * Close-button handler for the heart-rate screen's state bar. It unchecks the selected device's
 * entry in the shared MainApp.stateMap, if one exists, then asks MainActivity to refresh its state
 * display. With no selected device, only the refresh runs.
 */
package com.mitano.clife.health;

import android.view.View;

import com.mitano.clife.DeviceManager;
import com.mitano.clife.MainActivity;
import com.mitano.clife.MainApp;

class HeartRateStateCloseListener implements View.OnClickListener {
	final HeartRateFragment owner;

	HeartRateStateCloseListener(HeartRateFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onClick(View v) {
		if (DeviceManager.getInstance().getSelectedDevice() != null) {
			String deviceId = DeviceManager.getInstance().getSelectedDevice()
					.getDeviceID();
			if (MainApp.stateMap.containsKey(deviceId)) {
				MainApp.stateMap.get(deviceId).setChecked(false);
			}
		
		}
		((MainActivity) this.owner.getActivity()).notifyStateRefresh();
	}
}
