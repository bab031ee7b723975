/*
 * Extends NoVerifyCodeActivity and binds its views through an OnViewChangedNotifier. onCreate
 * makes this instance's notifier current while init_ registers the listener and the parent
 * onCreate runs, then restores the old notifier and sets the layout. Each setContentView overload
 * triggers onViewChanged. onViewChanged stores the title view in the parent's hintView, attaches a
 * NoVerifyCodeClickListener to the call-service button when the layout has one, and then calls
 * showHint. Below SDK 5 a first back press is routed to onBackPressed by hand.
 */
package com.mitano.clife.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitano.clife.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NoVerifyCodeActivity_
    extends NoVerifyCodeActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the static registration in init_ land on this instance's notifier.
        // Afterwards the current notifier is put back to what it was outside this onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the restore. notifyViewChanged is called on the instance field, so the
        // listener registered in init_ still fires.
        setContentView(R.layout.activity_noverifycode);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        hintView = ((TextView) hasViews.findViewById(R.id.sub_title_text));
        {
            View view = hasViews.findViewById(R.id.btn_callService);
            // The null check lets a layout without this button bind without error. A fresh
            // listener is created on every view change.
            if (view!= null) {
                view.setOnClickListener(new NoVerifyCodeClickListener(this));
            }
        }
        // Runs after hintView is assigned, so hintView is set by the time showHint executes.
        showHint();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // onBackPressed is not dispatched below SDK level 5, so a first, non-repeated back press
        // is sent there by hand, and the event still reaches the parent.
        if (SdkVersionHelper.getSdkInt() < 5) {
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

    /**
     * Public, so the class meets HasViews, whose findViewById is what onViewChanged uses for the
     * lookups.
     */
    public View findViewById(int id) {
        return super.findViewById(id);
    }

}
