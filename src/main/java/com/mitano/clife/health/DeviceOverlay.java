/*
 * Map layer of device markers whose taps fill and show LocationFragment's info popup. Tapping a
 * marker resets the popup's texts, looks up the device's latest location record, and fills in the
 * battery and update time. It then starts a reverse geocode, and LocationSearchListener writes the
 * resulting address into the popup. A tap elsewhere on the map hides the popup.
 */
package com.mitano.clife.health;

import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.mitano.clife.DeviceManager;
import com.mitano.clife.R;
import com.mitano.clife.bean.Device;

/**
 * 定位图层
 */
public class DeviceOverlay extends ItemizedOverlay {
	final LocationFragment locationFragment;

	public DeviceOverlay(LocationFragment fragment, Drawable mark,
			MapView mapView) {
		super(mark, mapView);
		this.locationFragment = fragment;
	}

	@Override
	public boolean onTap(int index) {
		// Texts are reset first so that a marker with no matching record never shows the previous
		// device's values.
		this.locationFragment.updateTimeText.setText("");
		this.locationFragment.batteryText.setText("");
		this.locationFragment.addressText.setText(this.locationFragment
				.getString(R.string.location_info_default));
		this.locationFragment.batteryLevelView.setLevel(0);
		DisplayMetrics displayMetrics = this.locationFragment.getActivity()
				.getApplicationContext().getResources().getDisplayMetrics();
		OverlayItem item = getItem(index);
		this.locationFragment.selectedPoint = item.getPoint();
		// popup offset is the marker height scaled to the screen density
		int markerHeight = item.getMarker().getIntrinsicHeight();
		// Example: 320 dpi and a 40-pixel marker give 320*40/160 = 80; the multiplication runs
		// before the integer division.
		this.locationFragment.popupYOffset = displayMetrics.densityDpi * markerHeight / 160;
		Device device;
		// With a device selected, the overlay holds only that device, so its record is used.
		// Otherwise the item's snippet, which createOverlayItem sets to the device ID, picks the
		// device.
		if (DeviceManager.getInstance().getSelectedDevice() != null) {
			device = this.locationFragment.matchLocationDevice(DeviceManager
					.getInstance().getSelectedDevice());
		} else {
			device = this.locationFragment.findDevice(item.getSnippet());
		}
		if (device != null) {
			this.locationFragment.batteryText.setText(device.getBattery() + "%");
			this.locationFragment.updateTimeText.setText(device.getUpdateTime());
			if (this.locationFragment.batteryLevelView != null) {
				// Expects the battery as decimal integer text, since parseInt throws otherwise.
				this.locationFragment.batteryLevelView.setLevel(Integer
						.parseInt(device.getBattery()));
			}
			this.locationFragment.selectedDeviceId = item.getSnippet();
			// The popup is shown at once with the default address, and the geocode answer re-shows
			// it later with the real one.
			this.locationFragment.mkSearch.reverseGeocode(this.locationFragment.selectedPoint);
			this.locationFragment.popupOverlay.showPopup(this.locationFragment.tipView,
					this.locationFragment.selectedPoint, this.locationFragment.popupYOffset);
		}
		return true;
	}

	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		this.locationFragment.hidePopup();
		// Returning false leaves this tap unconsumed.
		return false;
	}
}
