/*
 * Extends WebViewActivity by copying the "url" intent extra into url and binding webView once a
 * layout is set. onCreate swaps in its own OnViewChangedNotifier, registers itself and reads the
 * extra, then runs super.onCreate and restores the previous notifier. It finally sets
 * activity_freeask, and each setContentView override calls onViewChanged, which finds the web view
 * and calls initWebView.
 */
package com.mitano.clife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mitano.clife.R;

import org.androidannotations.api.SdkVersionHelper;

/**
 * Subclass that binds webView and reads the "url" extra into WebViewActivity.
 */
public final class FreeAskActivity_
  extends WebViewActivity
  implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
  private final org.androidannotations.api.view.OnViewChangedNotifier annotationHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

  private void init_(Bundle savedInstanceState)
  {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    readUrlExtra();
  }

  private void readUrlExtra()
  {
    Bundle extras = getIntent().getExtras();
    if (extras != null)
    {
      // A missing "url" key leaves the current url unchanged.
      if (extras.containsKey("url"))
        this.url = extras.getString("url");
    }
  }

  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews)
  {
    this.webView = ((WebView)hasViews.findViewById(R.id.webView));
    // initWebView runs only after webView has been looked up.
    initWebView();
  }

  public void onCreate(Bundle savedInstanceState)
  {
    // Registration in init_ attaches to this helper. The previous notifier is restored after
    // super.onCreate so later views are not tied to it.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout triggers onViewChanged, so url is already read when initWebView runs.
    setContentView(R.layout.activity_freeask);
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Below SDK 5, a first back press is forwarded to onBackPressed by hand; newer platforms call
    // it themselves.
    if (SdkVersionHelper.getSdkInt() < 5)
      if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        onBackPressed();
    return super.onKeyDown(keyCode, event);
  }

  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.annotationHelper.notifyViewChanged(this);
  }

  public void setContentView(View view)
  {
    super.setContentView(view);
    this.annotationHelper.notifyViewChanged(this);
  }

  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.annotationHelper.notifyViewChanged(this);
  }

  public void setIntent(Intent newIntent)
  {
    super.setIntent(newIntent);
    // A new intent reads url again. If the new extras lack the key, the old url stays.
    readUrlExtra();
  }

  public View findViewById(int id)
  {
    return super.findViewById(id);
  }
}
