/*
 * Pull-to-refresh handler that restarts the favorites list from its first page through the
 * activity's refresh().
 */
package com.mitano.clife.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class FavoriteRefreshListener implements
		SwipeRefreshLayout.OnRefreshListener {
	final FavoriteListActivity activity;

	FavoriteRefreshListener(FavoriteListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.refresh();
	}
}
