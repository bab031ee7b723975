/*
 * Switches the inquiry pager with a smooth scroll: the free tab label selects page 0 and the toll
 * tab label selects page 1. Clicks on any other view are ignored.
 */
package com.mitano.clife.activity;

import android.view.View;

import com.mitano.clife.R;

class InquireTabClickListener implements View.OnClickListener {
	final MyInquireActivity activity;

	InquireTabClickListener(MyInquireActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.inquire_free_text:
			activity.viewPager.setCurrentItem(0, true);
			break;
		case R.id.inquire_toll_text:
			activity.viewPager.setCurrentItem(1, true);
			break;
		}
	}

}
