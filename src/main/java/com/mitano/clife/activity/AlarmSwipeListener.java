/*
 * Removes a swiped-away alert row from the activity's list and returns an undo action that can
 * restore it.
 */
package com.mitano.clife.activity;

import com.mitano.clife.bean.Alert;

import de.timroes.android.listview.EnhancedListView;

class AlarmSwipeListener implements EnhancedListView.OnDismissCallback{
	
	final AlarmSettingActivity activity;
	
	AlarmSwipeListener(AlarmSettingActivity activity){
		this.activity = activity;
	}

	@Override
	public EnhancedListView.Undoable onDismiss(EnhancedListView listView, final int position) {
		// The alert is read before it is removed, so the undo gets the same object and its index.
		final Alert item = (Alert)activity.adapter.getItem(position);
		activity.hasChanges = true;
		activity.adapter.removeAlert(position);
		return new AlarmUndoAction(this, position, item);
	}
}
