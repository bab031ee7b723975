/*
 * Holds the name text and check icon of one illness row, kept as its view tag.
 */
package com.mitano.clife.activity;

import android.widget.ImageView;
import android.widget.TextView;

class IllnessViewHolder {
	TextView illnessName;
	ImageView selectedIcon;
	
	final IllnessListAdapter adapter;
	IllnessViewHolder(IllnessListAdapter adapter) {
		this.adapter = adapter;
	}
}
