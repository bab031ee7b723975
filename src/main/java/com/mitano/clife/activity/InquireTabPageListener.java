package com.mitano.clife.activity;

import com.mitano.clife.R;

/**
 * Colors the two tab labels by page position.
 */
class InquireTabPageListener implements android.support.v4.view.cl {
	final MyInquireActivity activity;

	InquireTabPageListener(MyInquireActivity activity) {
		this.activity = activity;
	}

	/**
	 * Position 0 makes freeText main_blue and tollText gray; any other position does the reverse.
	 */
	@Override
	public void a(int position) {
		if (position == 0) {
			activity.freeText.setTextColor(activity.getResources().getColor(
					R.color.main_blue));
			activity.tollText.setTextColor(activity.getResources().getColor(
					R.color.gray));
		} else {
			activity.freeText.setTextColor(activity.getResources().getColor(
					R.color.gray));
			activity.tollText.setTextColor(activity.getResources().getColor(
					R.color.main_blue));
		}
	}

	@Override
	public void a(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void b(int state) {
	}

}
