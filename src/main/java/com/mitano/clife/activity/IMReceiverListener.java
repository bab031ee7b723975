/*
 * Makes IMActivity load its new messages whenever onMessage is called; the message id and IM id
 * passed in are not used.
 */
package com.mitano.clife.activity;

import com.mitano.clife.receiver.MessageObserver;

class IMReceiverListener implements MessageObserver {
    final IMActivity activity;

    IMReceiverListener(IMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(String messageId, String imId) {
        activity.loadNewMessages();
    }
}
