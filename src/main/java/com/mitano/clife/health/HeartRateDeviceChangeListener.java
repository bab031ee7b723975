/*
 * Relays each device-change notice to the owning heart-rate fragment, which requests heart-rate
 * data again with its current activity.
 */
package com.mitano.clife.health;

import com.mitano.clife.DeviceChangeListener;

class HeartRateDeviceChangeListener implements DeviceChangeListener {
    final HeartRateFragment owner;

    HeartRateDeviceChangeListener(HeartRateFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onChanged() {
        this.owner.requestHeartRate(this.owner.getActivity());
    }
}
