package com.mitano.clife.activity;

import com.mitano.clife.InquireCountCallback;

/**
 * A positive inquire count acts on freePopup. A zero or negative count calls hide() only when the
 * popup exists and isShown().
 */
class InquireFreeBadgeListener implements InquireCountCallback {
	final MyInquireActivity activity;

	InquireFreeBadgeListener(MyInquireActivity myInquireActivity) {
		activity = myInquireActivity;
	}

	@Override
	public void onInquireCountChanged(int newInquireCount, String unreadid) {
		if (newInquireCount > 0) {
			activity.freePopup.show();
		} else {
			if (activity.freePopup != null && activity.freePopup.isShown()) {
				activity.freePopup.hide();
			}
		}
	}
}
