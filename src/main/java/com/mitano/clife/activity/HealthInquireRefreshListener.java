/*
 * Calls resetAndLoad when the user pulls the list down; the layout shows its own spinner, and the
 * list callback stops it while lastId is "0".
 */
package com.mitano.clife.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class HealthInquireRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HealthInquireActivity activity;

    HealthInquireRefreshListener(HealthInquireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.resetAndLoad();
    }
}
