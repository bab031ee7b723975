/*
 * Keeps GuideActivity.lastPageShown in step with the selected page, true only at the last index of
 * pages. With four pages, only position 3 sets it.
 */
package com.mitano.clife.activity;

class GuidePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	final GuideActivity activity;

	GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
		if (position == activity.pages.size() - 1) {
			activity.lastPageShown = true;
		} else {
			activity.lastPageShown = false;
		}
	}
}
