/*
 * Base activity for the app's screens. On creation it tints the status bar, and the navigation bar
 * when the device draws one in software, with the main blue colour, then sets up Umeng analytics
 * and records itself as currentActivity. Each onResume and onPause pair reports a page start and
 * end under pageName, so subclasses should call setPageName before the first onResume or their
 * time is logged under the default name. Results that come back with request code 100 and
 * RESULT_OK go to the onResultOk hook.
 */
package com.mitano.clife.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.mitano.clife.R;
import com.mitano.dev.library.upload.DeviceInfo;
import com.mitano.dev.library.upload.SystemBarTint;
import com.umeng.analytics.MobclickAgent;

public class BaseFragmentActivity extends com.mitano.dev.library.activity.BaseFragmentActivity
{
    /**
     * Only results carrying this code reach onResultOk, so a child activity must be started with
     * 100 for the hook to fire.
     */
    private final int requestCode = 100;
    private String pageName = "BaseActivity";

    protected BaseFragmentActivity currentActivity;

    // 状态栏与导航栏着色
    private void setStatusBar(Activity activity)
    {
        SystemBarTint systemBarTint = new SystemBarTint(activity);
        systemBarTint.setStatusBarVisible(true);
        systemBarTint.setStatusBarColor(activity.getResources().getColor(R.color.main_blue));
        // The navigation bar is tinted only on API 19 or later and only when DeviceInfo reports
        // software navigation keys; otherwise just the status bar is coloured.
        if (Build.VERSION.SDK_INT >= 19 && DeviceInfo.hasSoftwareNavigation(activity))
        {
            systemBarTint.setNavBarVisible(true);
            systemBarTint.setNavBarColor(activity.getResources().getColor(R.color.main_blue));
        }
    }

    public void setPageName(String pageName)
    {
        this.pageName = pageName;
    }

    /**
     * Empty by default; subclasses override it to react when a result with code 100 returns
     * RESULT_OK.
     */
    protected void onResultOk()
    {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode)
        {
            if (resultCode == RESULT_OK)
                onResultOk();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStatusBar(activity);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.a(false);
        MobclickAgent.updateOnlineConfig(this);
        currentActivity = this;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(context);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(context);
    }
}
