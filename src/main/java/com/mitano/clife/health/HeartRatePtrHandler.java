/*
 * Pull-to-refresh handler for the heart-rate screen. Refresh is always allowed, and each pull
 * starts HeartRateFragment.requestHeartRate with the fragment's current activity.
 */
package com.mitano.clife.health;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class HeartRatePtrHandler implements PtrHandler {
	final HeartRateFragment owner;

	HeartRatePtrHandler(HeartRateFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return true;
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		this.owner.requestHeartRate(this.owner.getActivity());
	}

}
