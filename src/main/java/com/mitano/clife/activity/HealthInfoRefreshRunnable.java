package com.mitano.clife.activity;

/**
 * Turns on HealthInfoActivity's refresh spinner, then calls refresh(); HealthInfoCallback turns it
 * off when page 1 arrives.
 */
class HealthInfoRefreshRunnable implements Runnable {

	final HealthInfoActivity activity;

	HealthInfoRefreshRunnable(HealthInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshLayout.setRefreshing(true);
		activity.refresh();
	}
}
