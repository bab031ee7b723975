/*
 * Runnable that turns the swipe spinner on and then starts a first-page refresh of the favorites
 * list.
 */
package com.mitano.clife.activity;

class FavoriteRefreshStartTask implements Runnable {
	final FavoriteListActivity activity;

	FavoriteRefreshStartTask(FavoriteListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshLayout.setRefreshing(true);
		activity.refresh();
	}
}
