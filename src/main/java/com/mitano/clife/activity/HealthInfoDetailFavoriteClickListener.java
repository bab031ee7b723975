package com.mitano.clife.activity;

import android.view.View;

/**
 * Forwards every click to the activity's handleFavoriteClick; the clicked view is not used.
 */
class HealthInfoDetailFavoriteClickListener implements View.OnClickListener {
    final HealthInfoDetailActivity_ activity;

    HealthInfoDetailFavoriteClickListener(HealthInfoDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleFavoriteClick();
    }
}
