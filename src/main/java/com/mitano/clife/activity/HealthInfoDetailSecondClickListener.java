package com.mitano.clife.activity;

import android.view.View;

/**
 * Forwards every click to the activity's handleSecondClick; the clicked view is not used.
 */
class HealthInfoDetailSecondClickListener implements View.OnClickListener {
    final HealthInfoDetailActivity_ activity;

    HealthInfoDetailSecondClickListener(HealthInfoDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleSecondClick();
    }
}
