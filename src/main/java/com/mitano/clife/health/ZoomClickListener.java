/*
 * One listener serves both zoom buttons and zooms the map in or out according to the tapped view's
 * ID.
 */
package com.mitano.clife.health;

import android.view.View;

import com.mitano.clife.R;

class ZoomClickListener implements View.OnClickListener {
	final LocationFragment fragment;

	ZoomClickListener(LocationFragment locationFragment) {
		this.fragment = locationFragment;
	}

	@Override
	public void onClick(View v) {
		// Taps from any other view are ignored.
		if (v.getId() == R.id.zoom_in) {
			this.fragment.mapController.zoomIn();
		} else if (v.getId() == R.id.zoom_out) {
			this.fragment.mapController.zoomOut();
		}
	}
}
