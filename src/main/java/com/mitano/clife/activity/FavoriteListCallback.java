/*
 * Handles the favorites list reply. A first page (lastId "0") replaces the activity's result and
 * stops the refresh spinner. A later page appends its items and copies haveMore. Either way,
 * lastId moves to the last item's favid. A state other than "1" empties the list and shows the
 * empty view.
 */
package com.mitano.clife.activity;

import android.content.Context;
import android.view.View;

import com.mitano.clife.bean.result.HealthInfoResult;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.net.BaseResult;

class FavoriteListCallback extends ApiResponseCallback {
	final FavoriteListActivity activity;

	FavoriteListCallback(FavoriteListActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(String processId, BaseResult result) {
		super.onSuccess(processId, result);
		HealthInfoResult favorityResult = (HealthInfoResult) result;
		// Checked before lastId changes below, so the spinner stops only for a request that
		// started from "0".
		if ("0".equals(this.activity.lastId)) {
			activity.refreshLayout.setRefreshing(false);
		}
		if ("1".equals(favorityResult.getState())) {
			int count = favorityResult.getInfoList().size();
			if (count > 0) {
				activity.noDataView.setVisibility(View.GONE);
				if ("0".equals(activity.lastId)) {
					// The whole reply object is kept, so its haveMore becomes the activity's value
					// as well.
					activity.result = favorityResult;
					activity.lastId = favorityResult.getInfoList()
							.get(count - 1).getFavid();
				} else {
					activity.result.getInfoList().addAll(
							favorityResult.getInfoList());
					// Sets haveMore from the new page, replacing the "0" that loadMore stored
					// before asking.
					activity.result
							.setHaveMore(favorityResult.getHaveMore());
					activity.lastId = favorityResult.getInfoList()
							.get(count - 1).getFavid();
				}
			} else if ("0".equals(activity.lastId)) {
				// An empty first page clears everything listed and shows the empty view; an empty
				// later page leaves the list as it is.
				if (activity.result != null
						&& activity.result.getInfoList() != null) {
					activity.result.getInfoList().clear();
				}
				activity.noDataView.setVisibility(View.VISIBLE);
			}
			activity.adapter.notifyDataSetChanged();
		} else {
			// Any state other than "1" empties the stored list and shows the empty view.
			if (activity.result != null
					&& activity.result.getInfoList() != null) {
				activity.result.getInfoList().clear();
			}
			activity.noDataView.setVisibility(View.VISIBLE);
		}
	}

}
