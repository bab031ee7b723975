/*
 * Decides the splash screen's next step from the online-check reply. State "1" stores the user
 * info and device list and starts push. It then either waits out the rest of splashDuration with
 * startState 1 or enters the main screen at once. Any other state, an error or no network sets
 * startState 2 and runs SplashDelayTask, which then opens the welcome screen. State "-1" also
 * clears the devices and writes an empty string to the session ID file.
 */
package com.mitano.clife.activity;

import android.content.Context;

import com.mitano.clife.MainApp;
import com.mitano.clife.DeviceManager;
import com.mitano.clife.auth.PushHelper;
import com.mitano.clife.bean.result.CheckOnlineResult;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.net.BaseResult;
import com.mitano.dev.library.upload.FileStore;

class SplashCheckOnlineCallback extends ApiResponseCallback {
    final SplashActivity activity;

    SplashCheckOnlineCallback(SplashActivity splashActivity, Context context) {
        super(context);
        this.activity = splashActivity;
    }

    @Override
    protected void onSuccess(String tag, BaseResult result) {
        CheckOnlineResult checkOnlineResult = (CheckOnlineResult) result;
        if ("1".equals(checkOnlineResult.getState())) {// login success
            MainApp.userInfo = checkOnlineResult.getUserInfo();
            // verifyPhone is true only when isVerifyPhone is "0".
            this.activity.verifyPhone = "0".equals(checkOnlineResult.getIsVerifyPhone());
            PushHelper.initPush(this.activity.context);
            // The shared device list is cleared before the new one is set.
            DeviceManager.getInstance().getDeviceList().clear();
            DeviceManager.getInstance().setDeviceList(checkOnlineResult.getDeviceList());
            // Time already spent since startTime. For example, a splashDuration of 3000 with 1200
            // ms elapsed leaves a remainingDelay of 1800, which the delay task sleeps before
            // entering main.
            long consuming = System.currentTimeMillis() - this.activity.startTime;
            this.activity.remainingDelay = this.activity.splashDuration - consuming;
            if (this.activity.remainingDelay > 0) {
                this.activity.startState = 1;
                new SplashDelayTask(this.activity).execute("");
            } else {
                // With no time left, the main screen opens only when isNewVersion() is false.
                if (!this.activity.isNewVersion()) {
                    this.activity.enterMain();
                }
            }
        } else {
            if ("-1".equals(checkOnlineResult.getState())) {
                DeviceManager.getInstance().clearAll();
                FileStore sessionFileStore = new FileStore(
                        activity.context, "sessionid");
                sessionFileStore.write("");
            }
            // This branch does not recompute remainingDelay, so the task sleeps for whatever value
            // the activity already holds.
            activity.startState = 2;
            new SplashDelayTask(activity).execute("");
        }
    }

    @Override
    protected void onError(String tag, String error, String message) {
        super.onError(tag, error, message);
        activity.startState = 2;
        new SplashDelayTask(activity).execute("");
    }

    @Override
    protected void onNetworkUnavailable(String tag, String error, String message) {
        super.onNetworkUnavailable(tag, error, message);
        activity.startState = 2;
        new SplashDelayTask(activity).execute("");
    }
}
