/*
 * Replaces the WebView's JavaScript alert and confirm boxes with non-cancelable CustomDialogs,
 * answering each JsResult from the matching button listener, while prompt keeps the platform
 * default.
 */
package com.mitano.clife.activity;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mitano.clife.R;
import com.mitano.clife.view.CustomDialog;

class DialogChromeClient extends WebChromeClient {

    final WebViewActivity activity;

    DialogChromeClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        final CustomDialog dialog = new CustomDialog(view.getContext());
        dialog.setCancelable(false);
        dialog.setMessage(message).setPositiveButton(R.string.ok, new DismissClickListener(this, dialog));
        dialog.show();
        // The alert is confirmed at once, so the page's script continues while the dialog is still
        // visible; OK only closes it.
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
            final JsResult result) {
        final CustomDialog dialog = new CustomDialog(view.getContext());
        dialog.setCancelable(false);
        // OK resolves confirm() to true and Cancel to false; because the dialog is not cancelable,
        // the page gets its answer only when one of the two is pressed.
        dialog.setMessage(message).setPositiveButton(R.string.ok, new ConfirmClickListener(this, result, dialog)).setNegativeButton(R.string.cancel,
                new CancelClickListener(this, result, dialog));

        dialog.show();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }
}
