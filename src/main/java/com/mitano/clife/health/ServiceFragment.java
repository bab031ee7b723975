/*
 * Shows the service pages inside a WebView. onCreateView inflates the layout, turns off saved
 * passwords, saved form data and zoom, enables JavaScript, hides both scroll bars and loads the
 * fixed service address on every view creation.
 */
package com.mitano.clife.health;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mitano.clife.R;

public class ServiceFragment extends BaseFragment {
	
	/**
	 * Loaded each time the view is created, so a recreated view starts again from this page.
	 */
	private final String serviceUrl = "http://app.service.example/app/";

	public void attachContext(Context context) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_service, container, false);
		
        webView = (WebView) view.findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        webView.setWebViewClient(webViewClient);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.loadUrl(serviceUrl);
		
		return view;
	} 

	@Override
	public void onSelect(String trigger) {
		
	}

    /**
     * Setting a WebViewClient keeps link navigation inside this WebView instead of handing it to
     * another app; the page-finished hook does nothing.
     */
    private WebViewClient webViewClient = new WebViewClient() {
	@Override
	public void onPageFinished(WebView view, String url) {
        }
    };
   
    private WebView webView;
}
