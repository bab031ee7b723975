/*
 * Handles taps on the device chooser entries of the main activity and dispatches on each view's
 * String tag. "all" clears the selection and shows the all-devices header. "add" opens device
 * registration unless five devices already exist. Any other tag is matched against device ids to
 * select that device and fill its header with the battery level and avatar. Every path ends by
 * dismissing the device popup and resetting the pages.
 */
package com.mitano.clife;

import android.content.Intent;
import android.view.View;

import com.mitano.clife.activity.AddDeviceActivity;
import com.mitano.clife.bean.Device;
import com.mitano.clife.view.BatteryBGView;

class MainActivityItemClickListener implements View.OnClickListener {

	final MainActivity activity;

	MainActivityItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Every entry must carry a String tag; a null tag reaches tag.equals in the device branch
		// and throws.
		String tag = (String) v.getTag();
		if ("all".equals(tag)) {
			DeviceManager.getInstance().setSelectedDevice(null);
			activity.personAllView.setVisibility(View.VISIBLE);
			activity.addDeviceView.setVisibility(View.INVISIBLE);
			activity.personChangeView.setVisibility(View.INVISIBLE);

			activity.refreshDevices();
			activity.resetPages();
		} else if ("add".equals(tag)) {
			// Limit of five: with five or more devices listed, a toast is shown instead of opening
			// the add screen.
			if (DeviceManager.getInstance().getDeviceList().size() >= 5) {
				com.github.johnpersano.supertoasts.ToastHelper.show(activity.context, activity.getString(R.string.device_full_tips));
			} else {
				Intent intent = new Intent(activity.context, AddDeviceActivity.class);
				activity.startActivity(intent);
			}
		} else {
			int len = DeviceManager.getInstance().getDeviceList().size();
			Device device;
			for (int i = 0; i < len; i++) {
				device = DeviceManager.getInstance().getDeviceList().get(i);
				if (tag.equals(device.getDeviceID())) {
					// Selecting a device clears its pending mark for the current page: heartRateDeviceIds
					// on page 1, locationDeviceIds on page 0.
					if (activity.currentIndex == 1 && activity.heartRateDeviceIds != null && activity.heartRateDeviceIds.contains(device.getDeviceID())) {
						activity.heartRateDeviceIds.remove(device.getDeviceID());
					} else if (activity.currentIndex == 0 && activity.locationDeviceIds != null && activity.locationDeviceIds.contains(device.getDeviceID())) {
						activity.locationDeviceIds.remove(device.getDeviceID());
					}

					DeviceManager.getInstance().setSelectedDevice(device);

					String battery = device.getBattery();
					if (battery != null && !"".equals(battery)) {
						BatteryBGView batteryBGView = (BatteryBGView) activity.personChangeView.findViewById(R.id.battery);
						// The battery string must be an integer such as "80", since parseInt
						// throws on anything else.
						batteryBGView.setBattery(Integer.parseInt(battery));
					}

					// A missing or empty icon url falls back to the default head image; loaded
					// images show the same default while loading and on failure.
					String url = device.getIconUrl();
					if (url != null && !"".equals(url)) {
						com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, activity.headIcon, MainApp.createHeadImageOptions());
					} else {
						activity.headIcon.setImageResource(R.drawable.head_icon_default);
					}

					activity.personAllView.setVisibility(View.INVISIBLE);
					activity.addDeviceView.setVisibility(View.INVISIBLE);
					activity.personChangeView.setVisibility(View.VISIBLE);

					activity.refreshDevices();
					break;
				}
			}
		}

		if (activity.devicePopup.isShowing()) activity.devicePopup.dismiss();
		activity.resetPages();
	}
}
