/*
 * Holds a row's phone number TextView so PhoneListAdapter can reuse rows without finding the view
 * again.
 */
package com.mitano.clife.activity;

import android.widget.TextView;

class PhoneViewHolder {

	final PhoneListAdapter adapter;
	
	TextView phoneNumberView;
	
	PhoneViewHolder(PhoneListAdapter adapter){
		this.adapter=adapter;
	}
}
