package com.mitano.clife.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mitano.clife.R;
import com.mitano.dev.library.log.Logger;

/**
 * Keeps links inside the WebView of BaseWebActivity and sets its back and forward buttons from
 * the history once a page has loaded.
 */
class WebNavigationClient extends WebViewClient {

	final BaseWebActivity activity;

	WebNavigationClient(BaseWebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		Logger.debug("onPageFinished = " + url);
		if (view.canGoBack()) {
			activity.backButton.setEnabled(true);
			activity.backButton.setImageResource(R.drawable.webview_back_normal);
		} else {
			activity.backButton.setEnabled(false);
			activity.backButton.setImageResource(R.drawable.webview_back_fail);
		}
		activity.updateForwardButton();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.debug("shouldOverrideUrlLoading url = " + url);
		view.loadUrl(url);
		return true;
	}
}
