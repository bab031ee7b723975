package com.mitano.clife.activity;

import android.view.View;

/**
 * Forwards every click to the activity's handleFifthClick; the clicked view is not used.
 */
class HealthInfoDetailFifthClickListener implements View.OnClickListener {
    final HealthInfoDetailActivity_ activity;

    HealthInfoDetailFifthClickListener(HealthInfoDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleFifthClick();
    }
}
