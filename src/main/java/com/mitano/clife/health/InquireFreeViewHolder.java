/*
 * Holds the views of one free inquiry row; InquireFreeAdapter keeps it in the row's tag for reuse.
 */
package com.mitano.clife.health;

import android.widget.TextView;

import com.mitano.clife.view.AvatarBadge;

class InquireFreeViewHolder{
	
	final InquireFreeAdapter adapter;
	TextView title;
	TextView state;
	TextView sex;
	TextView age;
	TextView time;
	AvatarBadge badge;
	
	InquireFreeViewHolder(InquireFreeAdapter adapter) {
		this.adapter = adapter;
	}
}
