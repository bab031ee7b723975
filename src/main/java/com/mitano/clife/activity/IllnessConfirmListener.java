/*
 * Saves the current illness selection through IllnessSelectActivity.saveSelection on each click of
 * the attached view.
 */
package com.mitano.clife.activity;

import android.view.View;

class IllnessConfirmListener implements View.OnClickListener {

	final IllnessSelectActivity activity;
	
	IllnessConfirmListener(IllnessSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.saveSelection();
	}

}
