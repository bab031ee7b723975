/*
 * Close-button handler for the location screen's state bar. It unchecks the selected device's
 * entry in MainApp.stateMap, if present, and asks MainActivity to refresh its state display. With
 * no selected device, only the refresh runs.
 */
package com.mitano.clife.health;

import android.view.View;

import com.mitano.clife.DeviceManager;
import com.mitano.clife.MainActivity;
import com.mitano.clife.MainApp;

class StateCloseListener  implements View.OnClickListener {
	final LocationFragment fragment;
	StateCloseListener(LocationFragment locationFragment) {
		this.fragment = locationFragment;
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
		((MainActivity) this.fragment.getActivity()).notifyStateRefresh();
	}

}
