package com.mitano.clife.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies the typed age into the inquiry, which sends it with the first message of an inquiry
 * without a device.
 */
class AgeTextWatcher implements TextWatcher {
    final IMActivity activity;

    AgeTextWatcher(IMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.inquire.setAge(s.toString());
    }
}
