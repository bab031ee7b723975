/*
 * Redraws the fragment's list when the inquire store reports a count above zero. A zero or
 * negative count leaves the list unchanged.
 */
package com.mitano.clife.health;

import com.mitano.clife.InquireCountCallback;

class InquireDataListener implements InquireCountCallback {
    final MyInquireFreeFragment fragment;

    InquireDataListener(MyInquireFreeFragment myInquireFreeFragment) {
        this.fragment = myInquireFreeFragment;
    }

    @Override
    public void onInquireCountChanged(int count, String inquireID) {
        if (count > 0) {
            this.fragment.adapter.notifyDataSetChanged();
        }
    }
}
