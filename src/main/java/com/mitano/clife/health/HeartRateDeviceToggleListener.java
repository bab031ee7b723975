/*
 * Shows or hides one of five device series on HeartRateFragment's heart chart when its menu item
 * is tapped. The tapped view's own tag keeps the state, and its "nametv" and "bgiv" children
 * switch between the grey images and the device's numbered ones. The matching slot of the chart's
 * isShown array is then written back through setIsShown.
 */
package com.mitano.clife.health;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitano.clife.R;

class HeartRateDeviceToggleListener implements View.OnClickListener {
	final HeartRateFragment owner;

	HeartRateDeviceToggleListener(HeartRateFragment fragment) {
		this.owner = fragment;
	}
	@Override
	public void onClick(View v) {
		TextView menuTextView = (TextView) v.findViewWithTag("nametv");
		ImageView menuImageView = (ImageView) v.findViewWithTag("bgiv");
		boolean[] isChecks = this.owner.heartChart.getIsShown();

		// A null tag means the series is shown now, so this tap hides it and marks the view
		// "uncheck"; device1 to device5 map to slots 0 to 4.
		if (v.getTag() == null) {
			v.setTag("uncheck");
			menuTextView.setBackgroundResource(R.drawable.middle_bg_uncheck);
			menuImageView.setImageResource(R.drawable.middle_head_no_select);
			switch (v.getId()) {
			case R.id.device1:
				isChecks[0] = false;
				break;
			case R.id.device2:
				isChecks[1] = false;
				break;
			case R.id.device3:
				isChecks[2] = false;
				break;
			case R.id.device4:
				isChecks[3] = false;
				break;
			case R.id.device5:
				isChecks[4] = false;
				break;
			}
		} else {
			v.setTag(null);
			// An id other than device1 to device5 matches no case, which leaves both resource ids
			// at 0 and no slot changed.
			int bgResId = 0;
			int headResId = 0;
			switch (v.getId()) {
			case R.id.device1:
				headResId = R.drawable.middle_head_1;
				isChecks[0] = true;
				bgResId = R.drawable.middle_bg_1;
				break;
			case R.id.device2:
				bgResId = R.drawable.middle_bg_2;
				headResId = R.drawable.middle_head_2;
				isChecks[1] = true;
				break;
			case R.id.device3:
				bgResId = R.drawable.middle_bg_3;
				headResId = R.drawable.middle_head_3;
				isChecks[2] = true;
				break;
			case R.id.device4:
				bgResId = R.drawable.middle_bg_4;
				headResId = R.drawable.middle_head_4;
				isChecks[3] = true;
				break;
			case R.id.device5:
				bgResId = R.drawable.middle_bg_5;
				headResId = R.drawable.middle_head_5;
				isChecks[4] = true;
				break;
			}
			menuTextView.setBackgroundResource(bgResId);
			menuImageView.setImageResource(headResId);
		}
		this.owner.heartChart.setIsShown(isChecks);
	}
}
