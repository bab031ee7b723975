package com.mitano.clife;

class MessageCountListener implements MessageCountCallback {

	final MainActivity activity;

	MessageCountListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessageCountChanged(int count,String messageId,String messageBody) {
		// The health badge stays while the message count or the inquiry count is above zero.
		activity.messageCount = count;
		if (count > 0 || activity.inquireCount > 0) {
			activity.healthPopup.show();
		} else {
			if (activity.healthPopup != null && activity.healthPopup.isShown()) {
				activity.healthPopup.hide();
			}
		}
	}
}
