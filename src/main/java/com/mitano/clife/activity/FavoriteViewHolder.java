/*
 * Holds a favorites row's title and description views so a recycled row skips findViewById.
 */
package com.mitano.clife.activity;

import android.widget.TextView;

class FavoriteViewHolder {

	final FavoriteAdapter adapter;

	FavoriteViewHolder(FavoriteAdapter adapter) {
		this.adapter = adapter;
	}

	TextView titleView;

	TextView descriptionView;

}
