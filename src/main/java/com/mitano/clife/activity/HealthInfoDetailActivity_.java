/*
 * Extends HealthInfoDetailActivity by reading the "healthinfo" Serializable extra into healthInfo
 * and binding the article screen's views once a layout is set. These are the title, the three
 * font-size buttons, the share and favourite icons, the web view and the mask view. onCreate
 * registers with its own notifier around super.onCreate and then sets activity_healthinfodetail.
 * That triggers onViewChanged, which looks up each view, attaches a listener holding this activity
 * to each button found, and finally calls initViews.
 */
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

public final class HealthInfoDetailActivity_
  extends HealthInfoDetailActivity
  implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
  private final org.androidannotations.api.view.OnViewChangedNotifier annotationHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

  private void init_(Bundle savedInstanceState)
  {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    readHealthInfoExtra();
  }

  private void readHealthInfoExtra()
  {
    Bundle extras = getIntent().getExtras();
    if (extras != null)
    {
      // A missing key leaves healthInfo unchanged.
      if (extras.containsKey("healthinfo"))
        this.healthInfo = ((HealthInfo)extras.getSerializable("healthinfo"));
    }
  }

  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews)
  {
    this.titleView = ((TextView)hasViews.findViewById(R.id.sub_title_text));
    this.normalTextView = ((TextView)hasViews.findViewById(R.id.mBtnFontNormal));
    this.largerTextView = ((TextView)hasViews.findViewById(R.id.mBtnFontLarge));
    this.shareIcon = ((ImageView)hasViews.findViewById(R.id.mBtnShare));
    this.smallerTextView = ((TextView)hasViews.findViewById(R.id.mBtnFontSmall));
    this.webView = ((WebView)hasViews.findViewById(R.id.mWebView));
    this.favoriteIcon = ((ImageView)hasViews.findViewById(R.id.mBtnFavorit));
    this.maskView = ((TextView)hasViews.findViewById(R.id.mark));
    // A listener is attached only when its view exists in the layout, so a layout without a button
    // skips it instead of failing.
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
    // initViews runs after every field and listener is bound, and after healthInfo was read in
    // init_.
    initViews();
  }

  public void onCreate(Bundle savedInstanceState)
  {
    // The notifier is replaced so the registration in init_ goes to this activity's helper. The
    // old notifier is restored right after super.onCreate.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_healthinfodetail);
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Below SDK 5, back is routed to onBackPressed manually.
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
    // A replacement intent reads healthInfo again, and the old value stays if the key is missing.
    readHealthInfoExtra();
  }

  public View findViewById(int id)
  {
    return super.findViewById(id);
  }
}
