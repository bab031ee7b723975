package com.mitano.clife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitano.clife.R;
import com.mitano.clife.bean.HealthInfo;

import org.androidannotations.api.SdkVersionHelper;

/**
 * Subclass that binds views and click listeners and reads the "healthinfo" extra into
 * HealthInfoDetailActivity.
 */
public final class HealthInfoDetailActivity_
  extends HealthInfoDetail
  implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
  private final org.androidannotations.api.view.OnViewChangedNotifier annotationHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

  private void init_(Bundle paramBundle)
  {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    // Reads "healthinfo" before super.onCreate. healthInfo is left unchanged when the extra is
    // missing.
    readHealthInfoExtra();
  }

  private void readHealthInfoExtra()
  {
    Bundle localBundle = getIntent().getExtras();
    if (localBundle != null)
    {
      if (localBundle.containsKey("healthinfo"))
        this.healthInfo = ((HealthInfo)localBundle.getSerializable("healthinfo"));
    }
  }

  public void onViewChanged(org.androidannotations.api.view.HasViews parama)
  {
    this.titleView = ((TextView)parama.findViewById(R.id.sub_title_text));
    this.normalTextView = ((TextView)parama.findViewById(R.id.mBtnFontNormal));
    this.largerTextView = ((TextView)parama.findViewById(R.id.mBtnFontLarge));
    this.shareIcon = ((ImageView)parama.findViewById(R.id.mBtnShare));
    this.smallerTextView = ((TextView)parama.findViewById(R.id.mBtnFontSmall));
    this.webView = ((WebView)parama.findViewById(R.id.mWebView));
    this.favoriteIcon = ((ImageView)parama.findViewById(R.id.mBtnFavorit));
    this.maskView = ((TextView)parama.findViewById(R.id.mark));
    // Each listener is attached only when its view exists in the layout.
    if (this.largerTextView != null)
      this.largerTextView.setOnClickListener(new HealthInfoDetailLargerTextClickListener(this));
    if (this.favoriteIcon != null)
      this.favoriteIcon.setOnClickListener(new HealthInfoDetailFavoriteClickListener(this));
    if (this.smallerTextView != null)
      this.smallerTextView.setOnClickListener(new HealthInfoDetailSmallerTextClickListener(this));
    if (this.shareIcon != null)
      this.shareIcon.setOnClickListener(new HealthInfoDetailShareClickListener(this));
    if (this.normalTextView != null)
      this.normalTextView.setOnClickListener(new HealthInfoDetailNormalTextClickListener(this));
    // Runs after every view and listener above is bound.
    initViews();
  }

  public void onCreate(Bundle paramBundle)
  {
    org.androidannotations.api.view.OnViewChangedNotifier localc = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    init_(paramBundle);
    super.onCreate(paramBundle);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(localc);
    // Binding happens through this call, after super.onCreate has run.
    setContentView(R.layout.activity_healthinfodetail);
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
    // Every setContentView overload rebinds views and listeners.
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
    // A replacing intent rereads healthInfo.
    readHealthInfoExtra();
  }

  public View findViewById(int id)
  {
    return super.findViewById(id);
  }
}
