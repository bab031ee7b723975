package com.mitano.clife.activity;

import android.view.View;

/**
 * Forwards every click to the activity's handleThirdClick; the clicked view is not used.
 */
class HealthInfoDetailThirdClickListener implements View.OnClickListener {
    final HealthInfoDetailActivity_ activity;

    HealthInfoDetailThirdClickListener(HealthInfoDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleThirdClick();
    }
}
