/*
 * Starts the welcome screen by playing an intro animation on the bottom panel, with
 * WelcomeAnimationListener receiving its events. The login and register buttons share one
 * listener, and the no-device button has another. Pressing back exits the whole app through
 * MainApp.exitApp, not just this screen.
 */
package com.mitano.clife.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mitano.clife.MainApp;
import com.mitano.clife.R;

public class WelcomeActivity extends BaseActivity {
	private View bottomAnimView;

	private View.OnClickListener dontHaveDeviceListener = new WelcomeNoDeviceClickListener(
			this);

	private View.OnClickListener loginRegClickListener = new WelcomeLoginRegClickListener(
			this);

	private Animation.AnimationListener animationListener = new WelcomeAnimationListener(
			this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setActivityName("WelcomeActivity");
		this.setContentView(R.layout.activity_welcome);

		Animation ani = AnimationUtils.loadAnimation(this,
				R.anim.welcome_middle1);
		ani.setAnimationListener(animationListener);
		bottomAnimView = this.findViewById(R.id.bottom_ani);
		bottomAnimView.startAnimation(ani);
		this.findViewById(R.id.btn_login).setOnClickListener(
				loginRegClickListener);
		this.findViewById(R.id.btn_reg).setOnClickListener(
				loginRegClickListener);
		this.findViewById(R.id.btn_dont_have_device).setOnClickListener(
				dontHaveDeviceListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a back key-down is consumed, returning true; every other key goes to the base
		// class.
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			MainApp.exitApp(this.context);
			result = true;
		} else
			result = super.onKeyDown(keyCode, event);
		return result;
	}
}
