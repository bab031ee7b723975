/*
 * Steps the highlighted device through the device list when a map arrow is tapped. It keeps
 * LocationFragment.personIndex between 0 and size-1, and it swaps the arrows' images and enabled
 * state at each end. It then rebuilds the marker overlay so that the device at the new index is
 * drawn highlighted.
 */
package com.mitano.clife.health;

import android.view.View;

import com.mitano.clife.DeviceManager;
import com.mitano.clife.R;

class ChangePersonListener implements View.OnClickListener {
	final LocationFragment fragment;

	ChangePersonListener(LocationFragment locationFragment) {
		this.fragment = locationFragment;
	}

	@Override
	public void onClick(View v) {
		// With one device or none there is nothing to switch, so the tap is ignored.
		if (!DeviceManager.getInstance().hasMultipleDevices()) {
			return;
		}
		if (v.getId() == R.id.change_person_left) {
			this.fragment.personRightArrow
					.setImageResource(R.drawable.location_changepreson_right_blue);
			this.fragment.personRightArrow.setEnabled(true);
			this.fragment.personIndex++;
			// Example: with three devices and personIndex 1, a left tap makes it 2. That equals
			// size-1, so it stays at 2 and the left arrow is grayed and disabled.
			if (this.fragment.personIndex >= DeviceManager.getInstance()
					.getDeviceList().size() - 1) {
				this.fragment.personIndex = DeviceManager.getInstance()
						.getDeviceList().size() - 1;
				this.fragment.personLeftArrow
						.setImageResource(R.drawable.location_changepreson_left_gray);
				this.fragment.personLeftArrow.setEnabled(false);
			}
		} else if (v.getId() == R.id.change_person_right) {
			this.fragment.personLeftArrow
					.setImageResource(R.drawable.location_changepreson_left_blue);
			this.fragment.personLeftArrow.setEnabled(true);
			this.fragment.personIndex--;
			if (this.fragment.personIndex <= 0) {
				this.fragment.personIndex = 0;
				this.fragment.personRightArrow
						.setImageResource(R.drawable.location_changepreson_right_gray);
				this.fragment.personRightArrow.setEnabled(false);
			}
		}
		// Unlike refreshMap, this rebuild does not recenter the map and adds the overlay even when
		// it is empty.
		this.fragment.hidePopup();
		this.fragment.mapView.getOverlays().clear();
		DeviceOverlay deviceOverlay = this.fragment.buildOverlay();
		this.fragment.mapView.getOverlays().add(deviceOverlay);
		this.fragment.mapView.refresh();
	}

}
