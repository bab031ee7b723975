/*
 * Button handler that asks LocationFragment to fetch fresh positions for all devices from the
 * server.
 */
package com.mitano.clife.health;

import android.view.View;

class GetLocationClickListener implements View.OnClickListener {
	final LocationFragment fragment;
	GetLocationClickListener(LocationFragment locationFragment) {
		this.fragment = locationFragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.requestLocation();
	}
}
