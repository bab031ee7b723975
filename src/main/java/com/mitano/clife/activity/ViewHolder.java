package com.mitano.clife.activity;

import android.widget.TextView;

/**
 * Holds one row's two TextViews; stored as the row view's tag.
 */
class ViewHolder {

	final HealthInfoAdapter adapter;

	TextView titleView;

	TextView descriptionView;

	ViewHolder(HealthInfoAdapter adapter) {
		this.adapter = adapter;
	}
}
