/*
 * Handles the illness list reply. With state "1" it replaces the activity's illnesses with the
 * returned list, calls markSelected and then refreshes the adapter; other states and errors get
 * only the ApiResponseCallback base handling.
 */
package com.mitano.clife.activity;

import android.content.Context;

import com.mitano.clife.bean.result.GetIllnessResult;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.net.BaseResult;

class IllnessResultCallback extends ApiResponseCallback {

	final IllnessSelectActivity activity;
	
	IllnessResultCallback(IllnessSelectActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	protected void onSuccess(String processID, BaseResult result) {
		super.onSuccess(processID, result);
		GetIllnessResult illnessResult = (GetIllnessResult) result;
		if("1".equals(illnessResult.getState())) {
			activity.illnesses.clear();
			activity.illnesses.addAll(illnessResult.getIllnessList());
			// Runs after the list is replaced and before the refresh, so the first redraw reflects
			// whatever it changes.
			activity.markSelected();
			activity.illnessAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onError(String processID, String errorCode, String errorInfo) {
		super.onError(processID, errorCode, errorInfo);
	}
}
