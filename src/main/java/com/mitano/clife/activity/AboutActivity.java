/*
 * Fills the about screen with an analytics event, the subtitle and the version text; the click
 * handler opens a fixed web page through ApkUtils.
 */
package com.mitano.clife.activity;

import android.widget.TextView;

import com.mitano.clife.R;
import com.mitano.dev.library.upload.ApkUtils;
import com.mitano.dev.library.upload.DeviceInfo;
import com.umeng.analytics.MobclickAgent;

public class AboutActivity extends BaseActivity {
	TextView subTitleText;

	TextView versionText;

	protected void init() {
		setActivityName("AboutActivity");
		MobclickAgent.onEvent(context, "about");
		subTitleText.setText(getString(R.string.about_us));
		// Appends to the label's current text, so "Version" becomes "Version : " plus the version
		// name; a second call would append again.
		versionText.setText(versionText.getText().toString() + " : "	+ DeviceInfo.getVersionName(context));
	}

	protected void handleClick() {
		ApkUtils.openUrl(context, "http://site.example");
	}
}
