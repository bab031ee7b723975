/*
 * Hosts a WebView that loads url with JavaScript, DOM storage and file access on, no caching and
 * no zoom, routing JavaScript alert and confirm to app dialogs through DialogChromeClient while
 * PageWebViewClient keeps links in the view. url and webView must be set before initWebView runs,
 * since it configures and loads in one pass. Results for request code 4 go to resultHandler when
 * one is set.
 */
package com.mitano.clife.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mitano.clife.filechooser.FileChooserHandler;

import java.lang.reflect.Method;

public class WebViewActivity extends BaseActivity {

    protected WebView webView;

    private WebViewClient webViewClient = new PageWebViewClient(this);

    protected String url;

    private FileChooserHandler resultHandler;

    // Invokes a setter taking one boolean or one enum by name; failures are only printed
    private Object invokeReflective(Object target, String method, Object[] args) {
        Class<?> cls = target.getClass();
        try {
            // Only public methods taking exactly one boolean, or one value of the enum passed, are
            // found; any other lookup or invoke failure is caught below.
            Method setter = cls.getMethod(method, args[0] instanceof Enum ? args[0].getClass() : boolean.class);
            // Example: for {PluginState.ON} the lookup asks for setPluginState(PluginState); for
            // {Boolean.FALSE} it asks for a boolean parameter and invoke unboxes the value. Only
            // args[0] chooses the type, so args must hold exactly one value.
            setter.invoke(target, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void initWebView() {
        setActivityName("FreeAskActivity");

        WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        invokeReflective(settings, "setPluginsEnabled", new Object[]{true});
        invokeReflective(settings, "setPluginState", new Object[]{WebSettings.PluginState.ON});
        invokeReflective(settings, "setPluginsEnabled", new Object[]{true});
        invokeReflective(settings, "setAllowUniversalAccessFromFileURLs", new Object[]{Boolean.FALSE});
        invokeReflective(settings, "setAllowFileAccessFromFileURLs", new Object[]{Boolean.FALSE});
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // History, form data and the disk cache are cleared before the first load, and with
        // LOAD_NO_CACHE each start fetches fresh content.
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new DialogChromeClient(this));

        webView.setVerticalScrollBarEnabled(false); // 取消垂直滚动条显示
        webView.setHorizontalScrollBarEnabled(false); // 取消水平滚动条显示

        webView.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 4 && resultHandler != null) {
            resultHandler.onActivityResult(resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
