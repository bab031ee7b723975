/*
 * FragmentActivity counterpart of the base activity: it always registers with AppManager in
 * onCreate and unregisters on back press and in onDestroy, with no opt-out flag.
 */
package com.mitano.dev.library.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.mitano.dev.library.log.Logger;

import android.support.v4.app.FragmentActivity;

public class BaseFragmentActivity extends FragmentActivity {

    /**
     * 当前Activity的上下文
     */
    public Context context = this;
    public Activity activity = this;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Logger.debug("BaseFragmentActivity onBackPressed");

        AppManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering here rather than in onStart means the activity is tracked from creation
        // until it is removed.
        AppManager.getInstance().addActivity(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.debug("BaseFragmentActivity onDestory");

        AppManager.getInstance().removeActivity(this);

    }


}
