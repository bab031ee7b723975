/*
 * Base activity that logs its lifecycle steps. Unless told otherwise, it registers itself with
 * AppManager when started and unregisters when back is pressed or when it is destroyed.
 */
package com.mitano.dev.library.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.mitano.dev.library.log.Logger;

public class BaseActivity extends Activity {

    /**
     * 当前Activity的上下文
     */
    public Context context = this;
    public Activity activity = this;


    /**
     * 是否参与Activity栈管理
     */
    private boolean manageActivityStack = true;


    /**
     * @param manageActivityStack 是否参与Activity栈管理
     */
    public void setManageActivityStack(boolean manageActivityStack) {
        // Call this before onStart to opt out. The flag is checked on both add and remove, so
        // turning it off after registration leaves this activity in AppManager's list.
        this.manageActivityStack = manageActivityStack;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Logger.debug("BaseActivity onBackPressed");

        if (manageActivityStack) {
            AppManager.getInstance().removeActivity(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = activity = this;
        Logger.debug("BaseActivity onCreate");

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.debug("BaseActivity onDestory");

        if (manageActivityStack) {
            AppManager.getInstance().removeActivity(this);
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.debug("BaseActivity onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.debug("BaseActivity onStart");

        // onStart runs each time the activity becomes visible again, and addActivity ignores an
        // entry that is already present.
        if (manageActivityStack) {
            AppManager.getInstance().addActivity(this);
        }
    }
}
