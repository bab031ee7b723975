/*
 * Handles the position response requested by LocationFragment.requestLocation and stores it on the
 * fragment. When the state is "1" and the device list is nonempty, it reacts for the selected
 * device or for all devices and syncs MainApp.stateMap with the reported states. It then redraws
 * the map and MainActivity's device popup. Any other response changes nothing after being stored.
 */
package com.mitano.clife.health;

import android.content.Context;

import com.mitano.clife.DeviceManager;
import com.mitano.clife.ItemState;
import com.mitano.clife.MainActivity;
import com.mitano.clife.MainApp;
import com.mitano.clife.R;
import com.mitano.clife.bean.Device;
import com.mitano.clife.bean.result.LocationResult;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.net.BaseResult;
import com.github.johnpersano.supertoasts.ToastHelper;

class LocationCallback extends ApiResponseCallback {
	final LocationFragment fragment;

	LocationCallback(LocationFragment locationFragment, Context context) {
		super(context);
		this.fragment = locationFragment;
	}

	@Override
	protected void onSuccess(String url, BaseResult result) {
		super.onSuccess(url, result);
		// The result is stored before the state check, so even a rejected response replaces the
		// record that matchLocationDevice and buildOverlay read.
		this.fragment.locationResult = ((LocationResult) result);
		if (!"1".equals(this.fragment.locationResult.getState())
				|| this.fragment.locationResult.getDeviceList().size() <= 0) {

		} else {
			if (DeviceManager.getInstance().getSelectedDevice() != null) {
				Device device = this.fragment.matchLocationDevice(DeviceManager
						.getInstance().getSelectedDevice());
				if (device != null) {
					// A position that differs from the device-manager entry hides the popup, which
					// was placed at the old point.
					if (!device.getLng().equals(
							DeviceManager.getInstance().getSelectedDevice()
									.getLng())
							|| !device.getLat().equals(
									DeviceManager.getInstance()
											.getSelectedDevice().getLat())) {
						this.fragment.hidePopup();
					}
					// Type "0" shows the gps_location text, "1" agps_location and "2"
					// fail_location; any other value shows no toast.
					String positionStyle = device.getType();
					if ("0".equals(positionStyle)) {
						ToastHelper.show(this.fragment.getActivity(),
								this.fragment.getString(R.string.gps_location));
					} else if ("1".equals(positionStyle)) {
						ToastHelper.show(this.fragment.getActivity(),
								this.fragment.getString(R.string.agps_location));
					} else if ("2".equals(positionStyle)) {
						ToastHelper.show(this.fragment.getActivity(),
								this.fragment.getString(R.string.fail_location));
					}

					// An empty map is filled from the whole result. Otherwise an existing entry is
					// replaced only when its label differs from the reported state and
					// MainActivity has nonempty text for that state. Example: an entry labelled X
					// with a reported Y gets a new checked entry labelled Y, and MainActivity is
					// notified of Y.
					if (MainApp.stateMap.size() > 0) {
						if (MainApp.stateMap.containsKey(device.getDeviceID())) {
							if (!MainApp.stateMap.get(device.getDeviceID())
									.getLabel().equals(device.getState())) {
								String label = ((MainActivity) this.fragment
										.getActivity()).getStateText(device
										.getState());
								if (!"".equals(label)) {
									ItemState state = new ItemState();
									state.setText(device.getDeviceID());
									state.setLabel(device.getState());
									state.setChecked(true);
									MainApp.stateMap.put(device.getDeviceID(),
											state);
									((MainActivity) this.fragment.getActivity())
											.notifyState(device.getState());

								}
							}
						}
					} else {
						this.fragment.updateDeviceStates(this.fragment.locationResult
								.getDeviceList());
						((MainActivity) this.fragment.getActivity())
								.notifyState(device.getState());
					}

				}
			} else {
				// 没有选择设备时,更新状态
				if (MainApp.stateMap.size() <= 0) {
					this.fragment.updateDeviceStates(this.fragment.locationResult
							.getDeviceList());
				} else {
					int count = this.fragment.locationResult.getDeviceList()
							.size();
					// With no device selected, changed entries are replaced and checked without
					// the getStateText test and without notifying MainActivity. Devices missing
					// from the map are not added.
					for (int i = 0; i < count; i++) {
						Device device = this.fragment.locationResult
								.getDeviceList().get(i);
						if (MainApp.stateMap
								.containsKey(device.getDeviceID())) {
							if (!MainApp.stateMap.get(device.getDeviceID())
									.getLabel().equals(device.getState())) {
								ItemState state = new ItemState();
								state.setText(device.getDeviceID());
								state.setLabel(device.getState());
								state.setChecked(true);
								MainApp.stateMap.put(device.getDeviceID(),
										state);
							}
						}
					}
				}
			}
			// Runs for every accepted response, whichever branch ran above.
			this.fragment.refreshMap(false);
			((MainActivity) this.fragment.getActivity())
					.refreshDevicePopup(this.fragment.locationResult.getDeviceList());
		}
	}

	@Override
	protected void onError(String url, String errorCode, String errorMessage) {
		super.onError(url, errorCode, errorMessage);
	}
}
