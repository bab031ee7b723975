/*
 * Shows the refresh spinner and loads the first page; MyInquireTollFragment.initRefresh posts it
 * once, after a short delay.
 */
package com.mitano.clife.health;

class RefreshStarter implements Runnable{
	
	final MyInquireTollFragment fragment;
	
	RefreshStarter(MyInquireTollFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.refreshLayout.setRefreshing(true);
		fragment.reload();
	}
	
}
