/*
 * Toggles the tapped illness between "1" and "0"; any value other than "1", null included, becomes
 * "1".
 */
package com.mitano.clife.activity;

import android.view.View;
import android.widget.AdapterView;

class IllnessItemClickListener implements AdapterView.OnItemClickListener {

	final IllnessSelectActivity activity;
	
	IllnessItemClickListener(IllnessSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if("1".equals(activity.illnesses.get(position).getIsSelected()))
			activity.illnesses.get(position).setIsSelected("0");
		else
			activity.illnesses.get(position).setIsSelected("1");
		
		// The refresh makes IllnessListAdapter redraw the check icons from the new flags.
		activity.illnessAdapter.notifyDataSetChanged();
	}

}
