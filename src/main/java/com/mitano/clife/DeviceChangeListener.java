/*
 * Argument-free callback that DeviceManager calls after updateDevice or updateDevices changes its
 * list.
 */
package com.mitano.clife;

public interface DeviceChangeListener {
	void onChanged();
}
