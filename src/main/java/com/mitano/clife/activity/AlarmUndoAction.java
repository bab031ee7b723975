/*
 * Undo action created by AlarmSwipeListener; it holds a dismissed alert and the index the alert
 * had.
 */
package com.mitano.clife.activity;

import com.mitano.clife.bean.Alert;

class AlarmUndoAction extends de.timroes.android.listview.EnhancedListView.Undoable{
	
	final AlarmSwipeListener listener;
	final int position;
	final Alert alert;
	
	AlarmUndoAction(AlarmSwipeListener listener, int position, Alert alert){
		this.listener = listener;
		this.position = position;
		this.alert = alert;
	}

	// Puts the dismissed alert back at its former position
	@Override
	public void undo() {
		// The stored index is reused as is, even if the list has changed since the dismiss, and
		// hasChanges stays set.
		listener.activity.adapter.insertAlert(position, alert);
	}
}
