/*
 * Passes a swipe-to-refresh gesture on to the refresh() of the MyInquireFreeFragment that owns
 * this listener.
 */
package com.mitano.clife.health;

import android.support.v4.widget.SwipeRefreshLayout;

class FreeInquireRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MyInquireFreeFragment fragment;

    FreeInquireRefreshListener(MyInquireFreeFragment myInquireFreeFragment) {
        this.fragment = myInquireFreeFragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.refresh();
    }
}
