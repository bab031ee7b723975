/*
 * Serves the fixed list of guide views as pager pages. A view is added to the container when its
 * page is created and removed when the page is destroyed. Each view is its own page key, so
 * isViewFromObject compares by identity.
 */
package com.mitano.clife.activity;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class GuidePagerAdapter extends android.support.v4.view.PagerAdapter {

	final GuideActivity activity;

	public GuidePagerAdapter(GuideActivity activity, List<View> pages) {
		this.activity = activity;
		this.pages = pages;
	}

	private List<View> pages;

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// GuideActivity passes in its own pages list, so activity.pages and the held list are the
		// same object here.
		container.addView(activity.pages.get(position));
		return activity.pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pages.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

}
