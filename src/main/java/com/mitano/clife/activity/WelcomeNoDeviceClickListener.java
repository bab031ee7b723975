/*
 * On each click, records a noHaveDevice analytics event and then opens a fixed portal address
 * through ApkUtils.openUrl.
 */
package com.mitano.clife.activity;

import android.view.View;

import com.mitano.dev.library.upload.ApkUtils;

class WelcomeNoDeviceClickListener implements View.OnClickListener {

	final WelcomeActivity activity;

	WelcomeNoDeviceClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		//统计
		com.umeng.analytics.MobclickAgent.onEvent(activity.context, "noHaveDevice");
		// The event is recorded before the page opens, so each click is counted.
		ApkUtils.openUrl(activity.context,
						"http://portal.example");
	}

}
