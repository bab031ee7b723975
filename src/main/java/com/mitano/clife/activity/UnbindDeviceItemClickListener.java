/*
 * Stores the tapped row as the selection, saving its index in selectedIndex and the matching
 * phoneNumbers entry in newMainPhone, then redraws the list.
 */
package com.mitano.clife.activity;

import android.view.View;
import android.widget.AdapterView;

class UnbindDeviceItemClickListener implements AdapterView.OnItemClickListener {
		final UnbindDeviceActivity activity;

		UnbindDeviceItemClickListener(UnbindDeviceActivity unbindDeviceActivity) {
			activity = unbindDeviceActivity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			activity.selectedIndex = position;
			// The position indexes phoneNumbers directly, so the rows must follow that array's
			// order.
			activity.newMainPhone = activity.phoneNumbers[position];
			activity.adapter.notifyDataSetChanged();
		}
	}
