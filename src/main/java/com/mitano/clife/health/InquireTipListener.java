/*
 * Shows the fragment's inquiry badge while the message count is above zero. On a count of zero or
 * less it hides the badge, but only if the badge exists and is visible.
 */
package com.mitano.clife.health;

import com.mitano.clife.MessageCountCallback;

class InquireTipListener implements MessageCountCallback {
    final HealthFragment owner;

    InquireTipListener(HealthFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onMessageCountChanged(int count, String messageId, String messageBody) {
        if(count > 0) {
            this.owner.inquireTip.show();
        } else if(this.owner.inquireTip != null && this.owner.inquireTip.isShown()) {
            this.owner.inquireTip.hide();
        }

    }
}
