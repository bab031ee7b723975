package com.mitano.clife.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class IMRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final IMActivity activity;

    IMRefreshListener(IMActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onRefresh() {
        // Pulling down only calls loadMoreMessages on the activity.
        activity.loadMoreMessages();
    }
}
