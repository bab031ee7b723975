package com.mitano.clife.activity;

import android.view.View;

/**
 * Forwards every click to the activity's handleFirstClick; the clicked view is not used.
 */
class HealthInfoDetailFirstClickListener implements View.OnClickListener {
    final HealthInfoDetailActivity_ activity;

    HealthInfoDetailFirstClickListener(HealthInfoDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleFirstClick();
    }
}
