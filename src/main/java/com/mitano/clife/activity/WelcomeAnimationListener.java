package com.mitano.clife.activity;

import android.view.animation.Animation;

/**
 * Listener of the welcome screen's welcome_middle1 animation. Nothing has to follow any of its
 * stages, so every callback is empty.
 */
class WelcomeAnimationListener implements Animation.AnimationListener {

	final WelcomeActivity activity;

	WelcomeAnimationListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
