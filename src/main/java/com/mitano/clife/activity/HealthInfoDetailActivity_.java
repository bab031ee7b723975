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

import org.androidannotations.a.a_2;

/**
 * Subclass that binds views and click listeners and reads the "healthinfo" extra into
 * HealthInfoDetailActivity.
 */
public final class HealthInfoDetailActivity_
  extends HealthInfoDetailActivity
  implements org.androidannotations.a.a.a, org.androidannotations.a.a.b
{
  private final org.androidannotations.a.a.c annotationHelper = new org.androidannotations.a.a.c();

  private void init_(Bundle paramBundle)
  {
    org.androidannotations.a.a.c.a((org.androidannotations.a.a.b) this);
    // Reads "healthinfo" before super.onCreate. healthInfo is left unchanged when the extra is
    // missing.
    cancelFavorite();
  }

  private void cancelFavorite()
  {
    Bundle localBundle = getIntent().getExtras();
    if (localBundle != null)
    {
      if (localBundle.containsKey("healthinfo"))
        this.healthInfo = ((HealthInfo)localBundle.getSerializable("healthinfo"));
    }
  }

  public void a(org.androidannotations.a.a.a parama)
  {
    this.titleView = ((TextView)parama.findViewById(R.id.sub_title_text));
    this.normalTextView = ((TextView)parama.findViewById(R.id.mBtnFontNormal));
    this.largerTextView = ((TextView)parama.findViewById(R.id.mBtnFontLarge));
    this.backIcon = ((ImageView)parama.findViewById(R.id.mBtnShare));
    this.smallerTextView = ((TextView)parama.findViewById(R.id.mBtnFontSmall));
    this.webView = ((WebView)parama.findViewById(R.id.mWebView));
    this.favoriteIcon = ((ImageView)parama.findViewById(R.id.mBtnFavorit));
    this.maskView = ((TextView)parama.findViewById(R.id.mark));
    // Each listener is attached only when its view exists in the layout.
    if (this.largerTextView != null)
      this.largerTextView.setOnClickListener(new LargeFontClickListener(this));
    if (this.favoriteIcon != null)
      this.favoriteIcon.setOnClickListener(new FavoriteClickListener(this));
    if (this.smallerTextView != null)
      this.smallerTextView.setOnClickListener(new SmallFontClickListener(this));
    if (this.backIcon != null)
      this.backIcon.setOnClickListener(new ShareClickListener(this));
    if (this.normalTextView != null)
      this.normalTextView.setOnClickListener(new NormalFontClickListener(this));
    // Runs after every view and listener above is bound.
    initViews();
  }

  public void onCreate(Bundle paramBundle)
  {
    org.androidannotations.a.a.c localc = org.androidannotations.a.a.c.a(this.annotationHelper);
    init_(paramBundle);
    super.onCreate(paramBundle);
    org.androidannotations.a.a.c.a(localc);
    // Binding happens through this call, after super.onCreate has run.
    setContentView(R.layout.activity_healthinfodetail);
  }

  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // Key code 4 is KEYCODE_BACK. A first press, with repeat count 0, calls onBackPressed before
    // the default handling.
    if (a_2.a() < 5)
      if ((paramInt == 4) && (paramKeyEvent.getRepeatCount() == 0))
        onBackPressed();
    return super.onKeyDown(paramInt, paramKeyEvent);
  }

  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    // Every setContentView overload rebinds views and listeners.
    this.annotationHelper.a((org.androidannotations.a.a.a) this);
  }

  public void setContentView(View paramView)
  {
    super.setContentView(paramView);
    this.annotationHelper.a((org.androidannotations.a.a.a) this);
  }

  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    this.annotationHelper.a((org.androidannotations.a.a.a) this);
  }

  public void setIntent(Intent paramIntent)
  {
    super.setIntent(paramIntent);
    // A replacing intent rereads healthInfo.
    cancelFavorite();
  }
}
