/*
 * Handles the version-check API reply. After the base callback's own handling, a reply whose state
 * is "1" makes the activity show its update dialog with the returned APK address. Errors get only
 * the base handling.
 */
package com.mitano.clife;

import android.content.Context;

import com.mitano.clife.bean.result.CheckVersionResult;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.net.BaseResult;

/**
 * Callback for check version.
 * 
 */
class CheckVersionCallback extends ApiResponseCallback {
        
        final MainActivity activity;

        CheckVersionCallback(MainActivity activity, Context context) {
                super(context);
                this.activity = activity;
        }

        @Override
        protected void onSuccess(String url, BaseResult result) {
                super.onSuccess(url, result);
                // The cast assumes the request was made for a CheckVersionResult; any other result
                // type throws ClassCastException here.
                CheckVersionResult versionResult = (CheckVersionResult) result;
                if ("1".equals(versionResult.getState())) {
                        activity.showUpdateDialog(versionResult.getApkUrl());
                }
        }
        
        @Override
        protected void onError(String url, String code, String message) {
                super.onError(url, code, message);
        }

}
