package com.mitano.clife.activity;

import android.widget.TextView;

/**
 * Caches one list row's title and description views so getView skips repeated findViewById
 * lookups.
 */
class HealthInfoViewHolder {

	final HealthInfoAdapter adapter;

	TextView titleView;

	TextView descriptionView;

	HealthInfoViewHolder(HealthInfoAdapter adapter) {
		this.adapter = adapter;
	}
}
