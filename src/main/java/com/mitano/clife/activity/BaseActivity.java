/*
 * Common base for the app's screens. On create it tints the system bars and turns off Umeng's
 * automatic activity timing; after that, each resume and pause is reported as a named page.
 * Subclasses call setActivityName from onCreate, so the same name reaches both onPageStart and
 * onPageEnd.
 */
package com.mitano.clife.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import com.mitano.clife.R;
import com.mitano.dev.library.log.Logger;
import com.mitano.dev.library.upload.DeviceInfo;
import com.mitano.dev.library.upload.SystemBarTint;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends com.mitano.dev.library.activity.BaseActivity {

	protected BaseActivity baseActivity;

	/**
	 * Default page name, reported when a subclass never calls setActivityName.
	 */
	private String activityName = "BaseActivity";

	private void applyStatusBarStyle(Activity activity) {
		SystemBarTint tint = new SystemBarTint(activity);
		tint.setStatusBarVisible(true);

		tint.setStatusBarColor(activity.getResources().getColor(
				R.color.main_blue));

		// The navigation bar is tinted only on API 19 and up, and only when the device uses
		// on-screen navigation keys.
		if (Build.VERSION.SDK_INT >= 19
				&& DeviceInfo.hasSoftwareNavigation(activity)) {
			// show nav bar
			tint.setNavBarVisible(true);

			// set color
			tint.setStatusBarColor(activity.getResources().getColor(
					R.color.main_blue));
			tint.setNavBarColor(activity.getResources().getColor(
					R.color.main_blue));
		}
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug("DefaultBaseActivity onCreate");
		applyStatusBarStyle(activity);
		baseActivity = this;

		// With automatic activity tracking off, the manual onPageStart and onPageEnd calls below
		// are what record the pages.
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(activityName);
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(activityName);

		MobclickAgent.onResume(context);
	}
}
