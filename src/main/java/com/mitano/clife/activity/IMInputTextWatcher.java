/*
 * Swaps the photo button and the send button as the message box empties or fills, so the send
 * button is offered only when there is text.
 */
package com.mitano.clife.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class IMInputTextWatcher implements TextWatcher {
    final IMActivity activity;

    IMInputTextWatcher(IMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * This runs after every edit, including a clear made by code. An empty box shows the photo
     * button and hides the send button and its layout, and any text does the reverse.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            activity.photoButton.setVisibility(View.VISIBLE);
            activity.sendButton.setVisibility(View.GONE);
            activity.sendButtonLayout.setVisibility(View.GONE);
        } else {
            activity.photoButton.setVisibility(View.GONE);
            activity.sendButton.setVisibility(View.VISIBLE);
            activity.sendButtonLayout.setVisibility(View.VISIBLE);
        }
    }
}
