package com.mitano.clife.activity;

import android.widget.TextView;

/**
 * Holds a row's two text views so recycled rows reuse them.
 */
class ViewHolder2 {

	final FavoriteAdapter adapter;

	ViewHolder2(FavoriteAdapter adapter) {
		this.adapter = adapter;
	}

	TextView titleView;

	TextView descriptionView;

}
