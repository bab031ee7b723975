/*
 * When devices change, refreshes the main activity's device state first, then resets its pages.
 */
package com.mitano.clife;

class DeviceRefreshListener implements DeviceChangeListener {

	final MainActivity activity;

	DeviceRefreshListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged() {
		activity.refreshDeviceState();
		activity.resetPages();
	}
}
