/*
 * Starts the fragment's first load: it shows the swipe spinner, then calls refresh, which resets
 * lastID and requests page one.
 */
package com.mitano.clife.health;

class InitialLoadRunnable implements Runnable {
    final MyInquireFreeFragment fragment;

    InitialLoadRunnable(MyInquireFreeFragment myInquireFreeFragment) {
        this.fragment = myInquireFreeFragment;
    }

    @Override
    public void run() {
        this.fragment.swipeLayout.setRefreshing(true);
        this.fragment.refresh();
    }
}
