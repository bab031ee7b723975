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
 * Subclass that binds webView and reads the "url" extra into FreeAskActivity.
 */
public final class FreeAskActivity_
  extends WebViewActivity
  implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
  private final org.androidannotations.api.view.OnViewChangedNotifier annotationHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

  private void init_(Bundle paramBundle)
  {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    // Runs before super.onCreate, so url is set when the base onCreate runs. It is left unchanged
    // when the extra is absent.
    readUrlExtra();
  }

  private void readUrlExtra()
  {
    Bundle localBundle = getIntent().getExtras();
    if (localBundle != null)
    {
      if (localBundle.containsKey("url"))
        this.url = localBundle.getString("url");
    }
  }

  public void onViewChanged(org.androidannotations.api.view.HasViews parama)
  {
    this.webView = ((WebView)parama.findViewById(R.id.webView));
    // initWebView runs only after webView is bound, which happens from setContentView.
    initWebView();
  }

  public void onCreate(Bundle paramBundle)
  {
    org.androidannotations.api.view.OnViewChangedNotifier localc = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    init_(paramBundle);
    super.onCreate(paramBundle);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(localc);
    setContentView(R.layout.activity_freeask);
  }

  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // Key code 4 is KEYCODE_BACK. A first press, with repeat count 0, calls onBackPressed before
    // the default handling.
    if (SdkVersionHelper.getSdkInt() < 5)
      if ((paramInt == 4) && (paramKeyEvent.getRepeatCount() == 0))
        onBackPressed();
    return super.onKeyDown(paramInt, paramKeyEvent);
  }

  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    // Every setContentView overload rebinds views, so fields are set whichever overload is used.
    this.annotationHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
  }

  public void setContentView(View paramView)
  {
    super.setContentView(paramView);
    this.annotationHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
  }

  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    this.annotationHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
  }

  public void setIntent(Intent paramIntent)
  {
    super.setIntent(paramIntent);
    // A replacing intent rereads url.
    readUrlExtra();
  }

  public View findViewById(int id)
  {
    return super.findViewById(id);
  }
}
