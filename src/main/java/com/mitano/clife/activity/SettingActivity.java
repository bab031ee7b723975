/*
 * Settings page that sets its activity name, loads activity_setting and shows the setting string
 * in the shared sub-title view.
 */
package com.mitano.clife.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.mitano.clife.R;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityName("SettingActivity");
		setContentView(R.layout.activity_setting);
		final TextView headSubTitle = (TextView) findViewById(R.id.sub_title_text);
		headSubTitle.setText(getString(R.string.setting));
	}

}
