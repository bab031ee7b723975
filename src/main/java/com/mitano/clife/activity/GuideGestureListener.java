/*
 * Turns a leftward fling on the guide's last page into a call to GuideActivity.enterApp. Every
 * other gesture is ignored.
 */
package com.mitano.clife.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GuideGestureListener implements GestureDetector.OnGestureListener {

	final GuideActivity activity;

	GuideGestureListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning false here and from the other callbacks lets the ViewPager still receive the
		// touches it needs to turn pages.
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A fling is leftward when it ends more than 50 pixels to the left of where it began, at
		// any nonzero horizontal speed. For example, going from x=300 to x=200 qualifies.
		if (e1.getX() - e2.getX() > 50 && Math.abs(velocityX) > 0) {
			if (activity.lastPageShown) {
				activity.enterApp();
			}
		} else if (e2.getX() - e1.getX() > 50 && Math.abs(velocityX) > 0) {

		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		return false;
	}

}
