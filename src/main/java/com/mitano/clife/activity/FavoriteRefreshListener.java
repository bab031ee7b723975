package com.mitano.clife.activity;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh always reloads from the first page through refresh().
 */
class FavoriteRefreshListener implements
		SwipeRefreshLayout.OnRefreshListener {
	final FavoriteListActivity activity;

	FavoriteRefreshListener(FavoriteListActivity acitvity) {
		activity = acitvity;
	}

	@Override
	public void onRefresh() {
		activity.refresh();
	}
}
