/*
 * Reacts to the result of sending a chat message. A failure marks the local message as failed. On
 * success the state string decides: "0" keeps the inquiry open, marks the message sent with its
 * URL, and updates age and sex. "1" and "2" show a closed or expired notice, store inquiry state
 * "1" or "3", and rebuild the bottom bar. Any other state does nothing.
 */
package com.mitano.clife.activity;

import com.mitano.clife.R;
import com.mitano.clife.callback.im.ImSendListener;
import com.mitano.dev.library.log.Logger;
import com.github.johnpersano.supertoasts.ToastHelper;

class IMRequestCallback extends ImSendListener{
    final IMActivity activity;

    IMRequestCallback(IMActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSendFailed(String messageId) {
        Logger.debug("im request call back fail");
        activity.markMessageFailed(messageId);
    }

    @Override
    protected void onSendSucceeded(String localId, String url, String state) {
        if ("0".equals(state)) {
            activity.inquire.setState("0");
            activity.markMessageSent(localId, url);
            activity.updateAgeSexState();
        } else if ("1".equals(state)) {
            ToastHelper.show(activity.context, activity.getString(R.string.inquire_closed));
            activity.inquire.setState("1");
            activity.refreshBottomView();
        } else if ("2".equals(state)) {
            ToastHelper.show(activity.context, activity.getString(R.string.inquire_expiry));
            activity.inquire.setState("3");
            activity.refreshBottomView();
        }
    }
}
