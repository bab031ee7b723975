/*
 * Logs page start, finish and load errors for WebViewActivity and keeps link navigation inside the
 * same WebView.
 */
package com.mitano.clife.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mitano.dev.library.log.Logger;

class PageWebViewClient extends WebViewClient {

	final WebViewActivity activity;

	PageWebViewClient(WebViewActivity activity) {
		super();
		this.activity = activity;
	}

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
		// Loading the URL here and returning true keeps the link in this view rather than handing
		// it to another app.
		view.loadUrl(url);
		return true;
	}
}
