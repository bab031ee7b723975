/*
 * Keeps the two inquiry tab labels in step with the pager. Page 0 colours the free label main_blue
 * and the toll label gray; any other page swaps the two colours. The scroll callbacks do nothing.
 */
package com.mitano.clife.activity;

import com.mitano.clife.R;

class InquireTabPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final MyInquireActivity activity;

	InquireTabPageListener(MyInquireActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Any position other than 0 counts as the toll tab, for example position 1.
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
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
