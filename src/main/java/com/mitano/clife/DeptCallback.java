/*
 * Refreshes the shared department list MainApp.depts from the get-departments API reply. On state
 * "1" the list is cleared and refilled with the returned departments, or with a single placeholder
 * when none come back. Other states leave the list as it was.
 */
package com.mitano.clife;

import android.content.Context;

import com.mitano.clife.bean.Dept;
import com.mitano.clife.bean.result.GetDeptResult;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.log.Logger;
import com.mitano.dev.library.net.BaseResult;

/**
 * Callback for get departments.
 *
 */
class DeptCallback extends ApiResponseCallback {
        
        final MainActivity activity;

        DeptCallback(MainActivity activity, Context context) {
                super(context);
                this.activity = activity;
        }

        @Override
        protected void onSuccess(String url, BaseResult result) {
                super.onSuccess(url, result);
                GetDeptResult deptResult = (GetDeptResult) result;
                if ("1".equals(deptResult.getState())) {
                        // Clearing first keeps repeated calls from piling up duplicate
                        // departments.
                        MainApp.depts.clear();
                        if (deptResult.getDeptList().size() > 0) {
                                MainApp.depts.addAll(deptResult.getDeptList());
                                Logger.debug("size = " + MainApp.depts.size());
                        } else {
                                // A placeholder with id "0" and the all_dept label, so a
                                // successful reply never leaves the list empty.
                                Dept dept = new Dept();
                                dept.setId("0");
                                dept.setName(activity.getString(R.string.all_dept));
                                MainApp.depts.add(dept);
                        }
                }
        }
        
        @Override
        protected void onError(String url, String code, String message) {
                super.onError(url, code, message);
        }

}
