/*
 * Sends taps on AddDeviceActivity's logout, scan and no-code buttons to their actions by view id.
 * A tap on any other id does nothing.
 */
package com.mitano.clife.activity;

import android.content.Intent;
import android.view.View;

import com.mitano.clife.R;
import com.zf.myzxing.CaptureActivity;

class AddDeviceClickListener implements View.OnClickListener {

	final AddDeviceActivity activity;

	AddDeviceClickListener(AddDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_logout:
			// In no-device mode the user must confirm in a dialog first; otherwise logout starts
			// at once.
			if (activity.noDeviceMode) {
				activity.showLogoutDialog();
			} else {
				activity.logout();
			}
			break;
		case R.id.sub_title_right:
			// 启动扫描界面
			{
				Intent intent = new Intent(activity.context,
						CaptureActivity.class);
				// The scan result comes back to the activity under its requestCode.
				activity.startActivityForResult(intent, activity.requestCode);
			}
			break;

		case R.id.nocode:
			{
				// 启动无验证码的提示页
				Intent intent = new Intent(activity.context,
				NoVerifyCodeActivity_.class);
				// This screen is started without a request code, so it returns nothing to the
				// add-device activity.
				activity.startActivity(intent);
			}
			break;
		}
	}

}
