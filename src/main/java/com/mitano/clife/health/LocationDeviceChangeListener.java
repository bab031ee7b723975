/*
 * Re-requests all device positions whenever DeviceManager reports a change. LocationFragment
 * registers it in onCreateView and removes it in onDestroyView.
 */
package com.mitano.clife.health;

import com.mitano.clife.DeviceChangeListener;

class LocationDeviceChangeListener implements DeviceChangeListener {
	final LocationFragment fragment;

	LocationDeviceChangeListener(LocationFragment locationFragment) {
		this.fragment = locationFragment;
	}

	@Override
	public void onChanged() {
		this.fragment.requestLocation();
	}
}
