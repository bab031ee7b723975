/*
 * Connects a pull-to-refresh frame to SportFragment, so every pull is allowed and each refresh
 * reloads the fragment's sport data.
 */
package com.mitano.clife.health;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PullRefreshListener implements PtrHandler {
    final SportFragment owner;

    PullRefreshListener(SportFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        this.owner.loadSportData(this.owner.getActivity());
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Returns true without checking the content or header views, so a pull can always begin.
        return true;
    }
}
