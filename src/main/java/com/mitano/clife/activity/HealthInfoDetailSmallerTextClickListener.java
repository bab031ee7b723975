package com.mitano.clife.activity;

import android.view.View;

/**
 * Forwards every click to the activity's handleSmallerTextClick; the clicked view is not used.
 */
class HealthInfoDetailSmallerTextClickListener implements View.OnClickListener {
    final HealthInfoDetailActivity_ activity;

    HealthInfoDetailSmallerTextClickListener(HealthInfoDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleSmallerTextClick();
    }
}
