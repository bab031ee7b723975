/*
 * Shows one health article in a WebView, lets the reader change its text size, add or remove it as
 * a favourite and share it, then hands the possibly changed article back to its caller. initViews
 * must run before showSharePopup, since it builds the share popup the other methods reuse.
 * Favourite requests go out with signed parameters, and AddFavoritCallback or
 * RemoveFavoritCallback update healthInfo and the icon when the server answers with state "1".
 * ShareClickListener and the three share listeners read healthInfo, toShareUrl and the listener
 * fields of this activity.
 */
package com.mitano.clife.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mitano.clife.MainApp;
import com.mitano.clife.R;
import com.mitano.clife.auth.CommonParams;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.auth.SignHelper;
import com.mitano.clife.bean.HealthInfo;
import com.mitano.clife.bean.result.AddFavoritResult;
import com.mitano.clife.bean.result.DefaultResultBean;
import com.mitano.dev.library.log.Logger;
import com.mitano.dev.library.net.HttpRequest;
import com.mitano.dev.library.upload.DeviceInfo;
import com.mitano.dev.library.upload.SystemBarTint;
import com.mitano.dev.library.view.LoadingDialog;
import com.share.qq.QqShareListener;
import com.share.qq.ShareUiListener;

import java.util.HashMap;
import java.util.Map;

public class HealthInfoDetailActivity extends BaseActivity {

	/**
	 * Read by the share listeners and updated by the favourite callbacks; onKeyDown returns it to
	 * the caller under "healthinfo".
	 */
	protected HealthInfo healthInfo;

	/**
	 * Package-private so the callbacks and listeners in this package can reach favoriteIcon and
	 * maskView; maskView dims the page while the share popup is up.
	 */
	TextView titleView, largerTextView, normalTextView, smallerTextView, maskView;
	WebView webView;
	ImageView shareIcon, favoriteIcon;

	/**
	 * Built in initViews and null before that, which hideSharePopup and onKeyDown check for.
	 */
	private PopupWindow sharePopup;

	/**
	 * Logs page events and keeps link navigation inside this WebView: shouldOverrideUrlLoading
	 * loads the URL itself and returns true, so no other app is asked to open it.
	 */
	private WebViewClient webViewClient = new WebViewClient() {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Logger.debug("onPageFinished = " + url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			Logger.debug("onPageStarted url = " + url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			Logger.debug("onReceivedError url = " + failingUrl);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Logger.debug("shouldOverrideUrlLoading url = " + url);
			view.loadUrl(url);
			return true;
		}
	};

	/**
	 * Handed to the share calls in ShareClickListener; the QQ and QZone ones toast the outcome,
	 * the Weibo one retries after auth and logs exceptions.
	 */
	ShareUiListener qqListener = new QQShareListener(this);

	QqShareListener qzoneListener = new QZoneShareListener(this);

	com.sina.weibo.sdk.WeiboListener weiboListener = new WeiboShareListener(this);

	protected void initViews() {
		setManageActivityStack(false);
		Logger.debug("HealthInfoDetailActivity initViews");
		setActivityName("HealthInfoDetailActivity");
		com.umeng.analytics.MobclickAgent.onEvent(context, "healthInfoDetail");
		titleView.setText(R.string.health_info);

		// Passwords and form data are not stored, JavaScript is on and zoom is off, leaving the
		// three size buttons as the way to resize text.
		WebSettings settings = webView.getSettings();
		settings.setSavePassword(false);
		settings.setSaveFormData(false);
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		webView.setWebViewClient(webViewClient);
		webView.setVerticalScrollBarEnabled(false); // 取消垂直滚动条显示
		webView.setHorizontalScrollBarEnabled(false); // 取消水平滚动条显示
		// Start at normal size so one size button already shows as selected before the page loads.
		setNormalText();
		webView.loadUrl(healthInfo.getContentURL());

		// Anything other than "1", including null, shows the not-favourited icon.
		if ("1".equals(healthInfo.getFavourite()))
			favoriteIcon.setImageResource(R.drawable.detail_favorited);
		else
			favoriteIcon.setImageResource(R.drawable.detail_favorit);

		View view = getLayoutInflater().inflate(R.layout.layout_share, null);
		view.findViewById(R.id.share_qq).setOnClickListener(shareClickListener);
		view.findViewById(R.id.share_qzone).setOnClickListener(shareClickListener);
		view.findViewById(R.id.share_wechat).setOnClickListener(shareClickListener);
		view.findViewById(R.id.share_wechat_friend).setOnClickListener(shareClickListener);
		view.findViewById(R.id.share_weibo).setOnClickListener(shareClickListener);
		view.findViewById(R.id.cancel).setOnClickListener(shareClickListener);
		// One popup is made here and reused; showSharePopup only configures and shows it.
		sharePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	protected void setLargerText() {
		// API 14 and up use a percentage zoom, here 150, older platforms the LARGER step; each of
		// the three setters then highlights exactly one size button.
		if (android.os.Build.VERSION.SDK_INT >= 14) {
			webView.getSettings().setTextZoom(150);
		} else {
			webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
		}
		setTextStyle(largerTextView, true);
		setTextStyle(normalTextView, false);
		setTextStyle(smallerTextView, false);
	}

	protected void setSmallerText() {
		if (android.os.Build.VERSION.SDK_INT >= 14) {
			webView.getSettings().setTextZoom(75);
		} else {
			webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
		}
		setTextStyle(largerTextView, false);
		setTextStyle(normalTextView, false);
		setTextStyle(smallerTextView, true);
	}

	protected void setNormalText() {
		if (android.os.Build.VERSION.SDK_INT >= 14) {
			webView.getSettings().setTextZoom(100);
		} else {
			webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		}
		setTextStyle(largerTextView, false);
		setTextStyle(normalTextView, true);
		setTextStyle(smallerTextView, false);
	}

	protected void toggleFavorite() {
		// Same "1" test as initViews; the callbacks set the flag to "1" or "0" only after the
		// server reports success.
		if ("1".equals(healthInfo.getFavourite()))
			cancelFavorite();
		else
			addFavorite();
	}

	private void cancelFavorite() {
		com.umeng.analytics.MobclickAgent.onEvent(context, "removeFavorit");
		Map<String, String> params = new HashMap<String, String>();
		// The favid saved by AddFavoritCallback names the record; verify signs favid followed by
		// userID, in that order.
		params.put("id", healthInfo.getFavid());
		params.put("userID", MainApp.userInfo.getUserID());
		params.put("sessionID", MainApp.userInfo.getSessionID());
		params.put("processID", "removeServiceFav");
		params.put("verify", SignHelper.sign(healthInfo.getFavid() + MainApp.userInfo.getUserID()));
		// Common params are added last, so on a key clash they replace the values above.
		params.putAll(CommonParams.getCommonParams(context));
		new HttpRequest(context, LoadingDialog.create(context)).post(ServerUrls.userUrl, params, DefaultResultBean.class, new RemoveFavoritCallback(this, context));
	}

	private void addFavorite() {
		com.umeng.analytics.MobclickAgent.onEvent(context, "addFavorit");
		Map<String, String> params = new HashMap<String, String>();
		params.put("userID", MainApp.userInfo.getUserID());
		params.put("sessionID", MainApp.userInfo.getSessionID());
		params.put("title", healthInfo.getTitle());
		params.put("from", healthInfo.getFrom());
		params.put("iconUrl", healthInfo.getIconUrl());
		params.put("contentURL", healthInfo.getContentURL());
		params.put("description", healthInfo.getDescription());
		params.put("processID", "addServiceFav");
		// The signature covers userID, title, from, iconUrl, contentURL and description
		// concatenated in this order; changing any field or the order changes it.
		params.put("verify", SignHelper.sign(MainApp.userInfo.getUserID() + healthInfo.getTitle() + healthInfo.getFrom() + healthInfo.getIconUrl() + healthInfo.getContentURL() + healthInfo.getDescription()));
		params.putAll(CommonParams.getCommonParams(context));
		new HttpRequest(context, LoadingDialog.create(context)).post(ServerUrls.userUrl, params, AddFavoritResult.class, new AddFavoritCallback(this, context));
	}

	protected void showSharePopup() {
		maskView.setVisibility(View.VISIBLE);
		sharePopup.setAnimationStyle(R.style.PopupAnimation);
		// A PopupWindow dismisses on outside touches only when it has a background, so an empty
		// BitmapDrawable is set alongside setOutsideTouchable(true).
		sharePopup.setBackgroundDrawable(new BitmapDrawable());
		sharePopup.setOutsideTouchable(true);
		// Keep the popup above a software navigation bar
		if (DeviceInfo.hasSoftwareNavigation(activity)) {
			// Offset by the navigation bar height so the popup sits just above it.
			sharePopup.showAtLocation((View) findViewById(R.id.mWebView), Gravity.BOTTOM, 0, new SystemBarTint(activity).getNavBarHeight());
		} else {
			sharePopup.showAtLocation((View) findViewById(R.id.mWebView), Gravity.BOTTOM, 0, 0);
		}
		// Hides the mask however the popup closes, outside touches included.
		sharePopup.setOnDismissListener(new PopupDismissListener(this));
		sharePopup.update();
	}

	/**
	 * Click actions of the five controls, in the order HealthInfoDetailActivity_ binds them:
	 * larger text, favourite, smaller text, share, normal text.
	 */
	void handleLargerTextClick() {
		setLargerText();
	}

	void handleFavoriteClick() {
		toggleFavorite();
	}

	void handleSmallerTextClick() {
		setSmallerText();
	}

	void handleShareClick() {
		showSharePopup();
	}

	void handleNormalTextClick() {
		setNormalText();
	}

	final void hideSharePopup() {
		if (sharePopup != null && sharePopup.isShowing()) {
			sharePopup.dismiss();
		}
		maskView.setVisibility(View.GONE);
	}

	/**
	 * Returns url unchanged; every share call passes the content URL through here.
	 */
	final String toShareUrl(String url) {
		return url;
	}

	private void setTextStyle(TextView textView, boolean isSelected) {
		if (isSelected) {
			// Selected is white text on main_blue; unselected is black text on a fully transparent
			// background.
			textView.setTextColor(0xffffffff);
			textView.setBackgroundColor(getResources().getColor(R.color.main_blue));
		} else {
			textView.setTextColor(0xff000000);
			textView.setBackgroundColor(0x00000000);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open share popup; only a second press leaves, returning healthInfo
		// with RESULT_OK so the caller sees favourite changes made here.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (sharePopup != null && sharePopup.isShowing()) {
				maskView.setVisibility(View.GONE);
				sharePopup.dismiss();
			} else {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("healthinfo", healthInfo);
				intent.putExtras(bundle);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
			// The back key is consumed in both branches, so the default handling does not also
			// run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shared by the six share-popup buttons; assigned at construction, before initViews attaches
	 * it.
	 */
	private View.OnClickListener shareClickListener = new ShareClickListener(this);

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Logger.debug("HealthInfoDetailActivity onSaveInstanceState");
		super.onSaveInstanceState(outState);
	}
}
