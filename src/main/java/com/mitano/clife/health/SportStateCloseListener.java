/*
 * Click handler that marks the selected device's MainApp.stateMap entry as unchecked, when there
 * is one, and then asks the owning activity to refresh the state display. The owner must be
 * attached to a MainActivity, or the cast throws.
 */
package com.mitano.clife.health;

import android.view.View;

import com.mitano.clife.DeviceManager;
import com.mitano.clife.MainActivity;
import com.mitano.clife.MainApp;
import com.mitano.clife.bean.Device;

class SportStateCloseListener implements View.OnClickListener {
    final SportFragment owner;

    SportStateCloseListener(SportFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        // device stays null when DeviceManager has no selected device.
        Device device;
        if(DeviceManager.getInstance().getSelectedDevice() != null) {
            device = DeviceManager.getInstance().getSelectedDevice();
        } else {
            device = null;
        }

        if(device != null) {
            String deviceID = device.getDeviceID();
            // A device with no stateMap entry is left alone, and the refresh below still runs, as
            // it does when no device is selected.
            if(MainApp.stateMap.containsKey(deviceID)) {
                MainApp.stateMap.get(deviceID).setChecked(false);
            }
        }

        ((MainActivity)this.owner.getActivity()).notifyStateRefresh();
    }
}
