package com.mitano.clife;

class MainActivityTaskListener implements DeviceChangeListener {

	final MainActivity activity;

	MainActivityTaskListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged() {
		activity.refreshDeviceState();
		activity.resetPages();
	}
}
