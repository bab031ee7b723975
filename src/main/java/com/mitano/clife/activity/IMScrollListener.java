package com.mitano.clife.activity;

import android.widget.AbsListView;

/**
 * Sets the activity's isAtBottom only when scrolling comes to rest with the last row visible.
 */
class IMScrollListener implements AbsListView.OnScrollListener {

	final IMActivity activity;
	
	IMScrollListener(IMActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Cleared first, so any other scroll state leaves the flag false.
		activity.isAtBottom = false;
		switch (scrollState) {

		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

			// 如果滚动到最后一行
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				activity.isAtBottom = true;
			}

			// 如果滚动到第一行
			if (view.getFirstVisiblePosition() == 0) {
			}
			
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
