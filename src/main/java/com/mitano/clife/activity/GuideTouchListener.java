/*
 * Forwards every touch on the guide pager to GuideActivity's gestureDetector and returns its
 * answer, so the pager still handles touches the detector leaves alone.
 */
package com.mitano.clife.activity;

import android.view.MotionEvent;
import android.view.View;

class GuideTouchListener implements View.OnTouchListener {

	final GuideActivity activity;

	GuideTouchListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return activity.gestureDetector.onTouchEvent(event);
	}

}
