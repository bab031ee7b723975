/*
 * Merges a page of health articles into HealthInfoActivity: page 1 replaces activity.result, later
 * pages append to its list and copy haveMore, and the list is then redrawn.
 */
package com.mitano.clife.activity;

import android.content.Context;

import com.mitano.clife.bean.result.HealthInfoResult;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.log.Logger;
import com.mitano.dev.library.net.BaseResult;

class HealthInfoCallback extends ApiResponseCallback {

	final HealthInfoActivity activity;

	HealthInfoCallback(HealthInfoActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(String tag, BaseResult result) {
		super.onSuccess(tag, result);
		HealthInfoResult healthInfoResult = (HealthInfoResult) result;
		// pageNum is compared as text, so this holds only for page 1; the spinner stops even when
		// the state is not "1".
		if ("1".equals(String.valueOf(activity.pageNum))) {
			activity.refreshLayout.setRefreshing(false);
		}
		if ("1".equals(healthInfoResult.getState())) {
			// An empty page keeps the old data but still redraws. Example: page 2 bringing 10
			// items onto 20 shown gives 30.
			if (healthInfoResult.getInfoList().size() > 0) {
				if ("1".equals(String.valueOf(activity.pageNum))) {
					activity.result = healthInfoResult;
				} else {
					activity.result.getInfoList().addAll(healthInfoResult.getInfoList());
					activity.result.setHaveMore(healthInfoResult.getHaveMore());
				}
			}
			Logger.debug("size = " + activity.result.getInfoList().size());
			activity.adapter.notifyDataSetChanged();
		}
	}
}
