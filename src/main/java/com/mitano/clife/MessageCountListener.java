package com.mitano.clife;

class MessageCountListener implements MessageCountCallback {

	final MainActivity activity;

	MessageCountListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessageCountChanged(int count,String messageId,String messageBody) {
		// lastPosition holds the message count and scrollState the inquiry count; the popup stays
		// while either is above zero.
		activity.lastPosition = count;
		if (count > 0 || activity.scrollState > 0) {
			activity.healthPopup.show();
		} else {
			if (activity.healthPopup != null && activity.healthPopup.isShown()) {
				activity.healthPopup.hide();
			}
		}
	}
}
