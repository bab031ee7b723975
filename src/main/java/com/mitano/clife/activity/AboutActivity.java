package com.mitano.clife.activity;

import android.widget.TextView;

import com.mitano.clife.R;
import com.mitano.dev.library.upload.ApkUtils;
import com.mitano.dev.library.upload.DeviceInfo;
import com.umeng.analytics.MobclickAgent;

public class AboutActivity extends BaseActivity {
	TextView titleView;

	TextView versionView;

	protected void initViews() {
		setActivityName("AboutActivity");
		MobclickAgent.a(context, "about");
		titleView.setText(getString(R.string.about_us));
		versionView.setText(versionView.getText().toString() + " : "	+ DeviceInfo.getVersionName(context));
	}

	protected void openWebsite() {
		ApkUtils.openUrl(context, "http://site.example");
	}
}
