/*
 * Turns on the swipe spinner by hand, since the layout shows it by itself only for a user's pull,
 * then starts a fresh doctor list load.
 */
package com.mitano.clife.activity;

class HealthInquireInitialRefreshRunnable implements Runnable {
    final HealthInquireActivity activity;

    HealthInquireInitialRefreshRunnable(HealthInquireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.swipeRefreshLayout.setRefreshing(true);
        activity.resetAndLoad();
    }
}
