package com.mitano.clife.activity;

import android.view.View;

/**
 * Forwards every click to the activity's handleNormalTextClick; the clicked view is not used.
 */
class HealthInfoDetailNormalTextClickListener implements View.OnClickListener {
    final HealthInfoDetailActivity_ activity;

    HealthInfoDetailNormalTextClickListener(HealthInfoDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleNormalTextClick();
    }
}
