package com.mitano.clife.activity;

import com.mitano.clife.MessageCountCallback;

/**
 * A positive message count acts on tollPopup. A zero or negative count calls hide() only when the
 * popup exists and isShown().
 */
class InquireTollBadgeListener implements MessageCountCallback {
	final MyInquireActivity activity;

	InquireTollBadgeListener(MyInquireActivity myInquireActivity) {
		activity = myInquireActivity;
	}

	@Override
	public void onMessageCountChanged(int newMessageCount, String url,
			String mid) {
		if (newMessageCount > 0) {
			activity.tollPopup.show();
		} else {
			if (activity.tollPopup != null && activity.tollPopup.isShown()) {
				activity.tollPopup.hide();
			}
		}
	}
}
