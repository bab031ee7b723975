package com.mitano.clife.activity;

import com.mitano.clife.receiver.MessageReceiveListener;

class MessageObserver implements MessageReceiveListener {
    final IMActivity activity;

    MessageObserver(IMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(String messageId, String imId) {
        // Any incoming push just loads new messages, and both ids are ignored.
        activity.loadNewMessages();
    }
}
