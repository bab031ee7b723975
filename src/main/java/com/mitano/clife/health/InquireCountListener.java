package com.mitano.clife.health;

import com.mitano.clife.MessageCountCallback;

class InquireCountListener implements MessageCountCallback {
    final HealthFragment owner;

    InquireCountListener(HealthFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onMessageCountChanged(int count, String first, String second) {
        if(count > 0) {
            this.owner.inquireTip.show();
        } else if(this.owner.inquireTip != null && this.owner.inquireTip.isShown()) {
            this.owner.inquireTip.hide();
        }

    }
}
