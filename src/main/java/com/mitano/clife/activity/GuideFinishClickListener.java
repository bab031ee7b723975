/*
 * Leaves the guide through GuideActivity.enterApp when page four's button is tapped.
 */
package com.mitano.clife.activity;

import android.view.View;

class GuideFinishClickListener implements View.OnClickListener {

	final GuideActivity activity;

	GuideFinishClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.enterApp();
	}

}
