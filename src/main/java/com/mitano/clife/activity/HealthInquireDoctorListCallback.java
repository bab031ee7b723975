/*
 * Handles the answer to a doctor list request and merges it into the activity's shared paging
 * state. While lastId is "0" the answer is a first page: the shown list is replaced and the swipe
 * spinner stopped. Otherwise the page is appended and haveMore is taken from it. lastId moves to
 * the last doctor id of each non-empty page and serves as the cursor for the next request, while a
 * failed state or an error shows the empty view.
 */
package com.mitano.clife.activity;

import android.content.Context;
import android.view.View;

import com.mitano.clife.bean.result.DoctorListResult;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.net.BaseResult;

class HealthInquireDoctorListCallback extends ApiResponseCallback {
    final HealthInquireActivity activity;

    HealthInquireDoctorListCallback(HealthInquireActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(String actionKey, BaseResult baseResult) {
        super.onSuccess(actionKey, baseResult);

        DoctorListResult result = (DoctorListResult) baseResult;

        // Only a first-page load, with lastId still "0", stops the swipe spinner; later pages are
        // started from the list's last row.
        if ("0".equals(activity.lastId)) {
            activity.swipeRefreshLayout.setRefreshing(false);
        }
                /*状态值为1表示成功，需要判断是否返回有数据过来*/
        if ("1".equals(result.getState())) {

            int size = result.getDoctorList().size();
            if (size > 0) {
                activity.noDataView.setVisibility(View.GONE);
                int index = size - 1;

                if ("0".equals(activity.lastId)) {
                    // A first page is kept only if its action key still equals the current sort
                    // key, so an answer to a request made under an earlier sort is dropped and
                    // lastId stays "0".
                    if (actionKey.equals(activity.getSortKey())) {
                        activity.doctorListResult = result;
                        activity.lastId = result.getDoctorList().get(index).getId();
                    }
                } else {
                    // This changes the list the adapter reads in place, so the
                    // notifyDataSetChanged call below must follow it.
                    activity.doctorListResult.getDoctorList().addAll(result.getDoctorList());
                    activity.doctorListResult.setHaveMore(result.getHaveMore());

                    activity.lastId = result.getDoctorList().get(index).getId();
                }
            } else if ("0".equals(activity.lastId)) {
                // An empty first page clears the shown list and shows the empty view; an empty
                // later page leaves the list as it is.
                if (null != activity.doctorListResult && null != activity.doctorListResult.getDoctorList()) {
                    activity.doctorListResult.getDoctorList().clear();
                }
                activity.noDataView.setVisibility(View.VISIBLE);
            }
            activity.adapter.notifyDataSetChanged();
        } else {
            //如果之前有数据，则清空并刷新界面
            if (null != activity.doctorListResult && null != activity.doctorListResult.getDoctorList()) {
                activity.doctorListResult.getDoctorList().clear();
            }
            activity.noDataView.setVisibility(View.VISIBLE);

            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onError(String actionKey, String code, String errMsg) {
        super.onError(actionKey, code, errMsg);

                /*网络请求错误后去除上拉，下滑刷新的功能显示*/
        if ("0".equals(activity.lastId)) {
            activity.swipeRefreshLayout.setRefreshing(false);
        }
        activity.noDataView.setVisibility(View.VISIBLE);
    }
}
