/*
 * Binds views and the url extra into BaseWebActivity through AndroidAnnotations' view-change
 * hooks. Before super.onCreate it registers itself with its own notifier and copies the "url"
 * extra into url. After the layout is set, onViewChanged finds the WebView and three toolbar
 * buttons, wires them to reload, goForward and goBack, and then calls setupViews. setIntent
 * re-reads the extra, so a newly set intent updates url.
 */
package com.mitano.clife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.mitano.clife.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebViewActivity_
    extends BaseWebActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is current only while init_ and super.onCreate run, so the listener
        // registration lands on it; the previous notifier is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_webview);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate, so url is already set when the base class's onCreate runs.
        readUrlExtra();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readUrlExtra();
    }

    private void readUrlExtra() {
        // url is left unchanged when there are no extras or no "url" key; a present key with a
        // null value does set url to null.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("url")) {
                url = extras_.getString("url");
            }
        }
    }

    /**
     * All three overloads notify, so views are re-bound however the content is replaced.
     */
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
        forwardButton = ((ImageView) hasViews.findViewById(R.id.webview_Forward));
        webView = ((WebView) hasViews.findViewById(R.id.webView));
        backButton = ((ImageView) hasViews.findViewById(R.id.webview_Back));
        // The webview_Refresh view is stored as homeButton and triggers reload.
        homeButton = ((ImageView) hasViews.findViewById(R.id.webview_Refresh));
        // Each button is optional: if the layout lacks one, that button simply gets no listener.
        if (homeButton!= null) {
            homeButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WebViewActivity_.this.reload();
                }

            }
            );
        }
        if (forwardButton!= null) {
            forwardButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WebViewActivity_.this.goForward();
                }

            }
            );
        }
        if (backButton!= null) {
            backButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WebViewActivity_.this.goBack();
                }

            }
            );
        }
        // Called last, once webView and the buttons are assigned.
        setupViews();
    }

    public View findViewById(int id) {
        return super.findViewById(id);
    }

}
