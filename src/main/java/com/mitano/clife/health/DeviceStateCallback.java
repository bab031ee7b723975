package com.mitano.clife.health;

import com.mitano.clife.DeviceChangeListener;

class DeviceStateCallback implements DeviceChangeListener {
    final HeartRateFragment owner;

    DeviceStateCallback(HeartRateFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onChanged() {
        this.owner.requestHeartRate(this.owner.getActivity());
    }
}
