package com.mitano.clife.activity;

import android.view.View;

/**
 * Forwards every click to the activity's handleLargerTextClick; the clicked view is not used.
 */
class HealthInfoDetailLargerTextClickListener implements View.OnClickListener {
    final HealthInfoDetailActivity_ activity;

    HealthInfoDetailLargerTextClickListener(HealthInfoDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleLargerTextClick();
    }
}
