/*
 * Binds views into GuideActivity through AndroidAnnotations' view-change hooks. During onCreate it
 * makes its own notifier current so that registering itself as a listener lands there. It then
 * restores the previous notifier and sets the layout. Every setContentView overload fires the
 * notifier, which calls onViewChanged to look up the ViewPager and run initViews. Back-key
 * handling adds an onBackPressed call only on very old SDKs.
 */
package com.mitano.clife.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mitano.clife.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ViewPageActivity_
    extends GuideActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener goes to whichever notifier is current, so swapping first
        // ties this activity to its own notifier; restoring afterwards leaves the outer one as it
        // was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_viewpage);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5, a first back press is routed to onBackPressed; the key is still passed to
        // the base class on every SDK.
        if ((SdkVersionHelper.getSdkInt() < 5)) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getRepeatCount() == 0) {
                    onBackPressed();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs after each content change, so viewPager points into the current layout before
        // initViews uses it.
        viewPager = ((ViewPager) hasViews.findViewById(R.id.viewpager));
        initViews();
    }

    public View findViewById(int id) {
        return super.findViewById(id);
    }

}
