/*
 * Subclass of AboutActivity that binds its views once the layout is set. onCreate installs its own
 * OnViewChangedNotifier, registers itself as the listener, runs the parent onCreate, restores the
 * previous notifier, and then sets the about layout. Each setContentView overload notifies the
 * listener. onViewChanged then looks up the subtitle and version text views, attaches the
 * buy-button click handler and calls init.
 */
package com.mitano.clife.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AboutActivity_
    extends AboutActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as listener. It is installed as the static notifier only while inject
     * runs, so the registration lands here.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    private void inject(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields are assigned on the parent so that its init can use them. findViewById
        // returns null if the layout lacks the id.
        super.subTitleText = ((TextView) hasViews.findViewById(com.mitano.clife.R.id.sub_title_text));
        super.versionText = ((TextView) hasViews.findViewById(com.mitano.clife.R.id.version));
        {
            View view = hasViews.findViewById(com.mitano.clife.R.id.goto_buy);
            // Without this check, a layout with no buy button would crash here.
            if (view!= null) {
                view.setOnClickListener(new AboutClickListener(this));
            }
        }
        // init runs only after the views are bound, so it can rely on subTitleText and
        // versionText.
        init();
    }

    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        inject(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier is restored before setContentView. The notification that follows
        // goes through the injector field directly.
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        setContentView(com.mitano.clife.R.layout.activity_about);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5, the first back press (repeat count 0) is turned into onBackPressed. The
        // event still reaches the parent afterwards.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    public View findViewById(int id) {
        return super.findViewById(id);
    }

}
