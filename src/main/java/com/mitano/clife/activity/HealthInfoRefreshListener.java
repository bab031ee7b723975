/*
 * Links a SwipeRefreshLayout pull to HealthInfoActivity.refresh; the layout already shows its
 * spinner during a swipe, so none is switched on here.
 */
package com.mitano.clife.activity;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * A swipe gesture only forwards to activity.refresh().
 */
class HealthInfoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final HealthInfoActivity activity;

	HealthInfoRefreshListener(HealthInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.refresh();
	}
}
