package com.mitano.clife.activity;

import android.view.View;

/**
 * Forwards every click to the activity's handleFourthClick; the clicked view is not used.
 */
class HealthInfoDetailFourthClickListener implements View.OnClickListener {
    final HealthInfoDetailActivity_ activity;

    HealthInfoDetailFourthClickListener(HealthInfoDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleFourthClick();
    }
}
