/*
 * Turns on the chat's swipe spinner by hand, since no pull started it, then calls reloadMessages.
 */
package com.mitano.clife.activity;

class IMInitialRefreshRunnable implements Runnable{
    final IMActivity activity;

    IMInitialRefreshRunnable(IMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.swipeRefresh.setRefreshing(true);
        activity.reloadMessages();
    }
}
