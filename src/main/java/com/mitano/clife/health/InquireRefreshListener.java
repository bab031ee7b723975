/*
 * Reloads the paid inquiry list from its first page when the user pulls to refresh.
 */
package com.mitano.clife.health;

import android.support.v4.widget.SwipeRefreshLayout;

class InquireRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
	
	final MyInquireTollFragment fragment;
	
	InquireRefreshListener(MyInquireTollFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.reload();
	}
}
