/*
 * Base activity that hosts a WebView with back, forward and reload controls. setupViews configures
 * the WebView, attaches a WebNavigationClient and loads url. For that, webView, backButton,
 * forwardButton and url must already be set when it is called. goBack and goForward move through
 * the WebView's history and then refresh the buttons' enabled state and images to match.
 */
package com.mitano.clife.activity;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.mitano.clife.R;

/**
 * WebView基本活动,实现Webview前进,后退,刷新
 */
public class BaseWebActivity extends BaseActivity {

	/**
	 * WebView 后退按钮
	 */
	protected ImageView backButton;
	/**
	 * WebView 前进按钮
	 */
	protected ImageView forwardButton;
	/**
	 * 主页按钮
	 */
	protected ImageView homeButton;
	/**
	 * WebView
	 */
	protected WebView webView;
	/**
	 * 要加载的URL
	 */
	protected String url;

	private WebViewClient webViewClient = new WebNavigationClient(this);

	/**
	 * 根据WebView中是否有记录后退页面调整后退按钮状态
	 */
	private void updateBackButton() {
		// Each button uses the normal image when that direction has history and the "fail" image
		// when disabled, so state and look stay paired.
		if (webView.canGoBack()) {
			backButton.setEnabled(true);
			backButton.setImageResource(R.drawable.webview_back_normal);
		} else {
			backButton.setEnabled(false);
			backButton.setImageResource(R.drawable.webview_back_fail);
		}
	}

	/**
	 * 根据WebView中是否有记录前进页面调整前进按钮状态
	 */
	final void updateForwardButton() {
		if (webView.canGoForward()) {
			forwardButton.setEnabled(true);
			forwardButton.setImageResource(R.drawable.webview_forward_normal);
		} else {
			forwardButton.setEnabled(false);
			forwardButton.setImageResource(R.drawable.webview_forward_fail);
		}
	}

	/**
	 * 设置WebView响应函数并加载URL指定页面
	 */
	protected void setupViews() {
		setActivityName("WebViewActivity");
		forwardButton.setVisibility(View.GONE);
		WebSettings websettings = webView.getSettings();
		// JavaScript is turned on, while saving passwords and form data and zooming are turned
		// off.
		websettings.setSavePassword(false);
		websettings.setSaveFormData(false);
		websettings.setJavaScriptEnabled(true);
		websettings.setSupportZoom(false);
		websettings.setBuiltInZoomControls(false);
		webView.setWebViewClient(webViewClient);
		// 隐藏滚动条
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);

		forwardButton.setVisibility(View.VISIBLE);
		// Nothing has been visited yet, so back starts disabled.
		backButton.setEnabled(false);
		backButton.setImageResource(R.drawable.webview_back_fail);
		webView.loadUrl(url);
	}

	/**
	 * 浏览器后退
	 */
	protected void goBack() {
		if (webView.canGoBack()) {
			webView.goBack();
			// Both buttons are refreshed, since going back changes what lies ahead as well as what
			// lies behind.
			updateBackButton();
			updateForwardButton();
		}
	}

	/**
	 * 浏览器前进
	 */
	protected void goForward() {
		if (webView.canGoForward()) {
			webView.goForward();
			// Only the forward button is refreshed here; the back button keeps its state.
			updateForwardButton();
		}
	}

	/**
	 * 刷新
	 */
	protected void reload() {
		// Reloads by loading the WebView's current URL again.
		webView.loadUrl(webView.getUrl());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
