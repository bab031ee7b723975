package com.mitano.clife.activity;

import android.view.View;

/**
 * Forwards every click to the activity's handleShareClick; the clicked view is not used.
 */
class HealthInfoDetailShareClickListener implements View.OnClickListener {
    final HealthInfoDetailActivity_ activity;

    HealthInfoDetailShareClickListener(HealthInfoDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleShareClick();
    }
}
