package com.mitano.clife;

class InquireCountListener implements InquireCountCallback {

	final MainActivity activity;

	InquireCountListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInquireCountChanged(int count,String inquireID) {
		// Mirrors MessageCountListener: stores the inquiry count, then checks it together with
		// messageCount.
		activity.inquireCount = count;
		if (count > 0 || activity.messageCount > 0) {
			activity.healthPopup.show();
		} else {
			if (activity.healthPopup != null && activity.healthPopup.isShown()) {
				activity.healthPopup.hide();
			}
		}
	}

}
