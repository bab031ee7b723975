/*
 * Negative-button handler for DialogChromeClient's confirm dialog: it cancels the pending
 * JsResult, so the page's confirm() returns false, then closes the dialog.
 */
package com.mitano.clife.activity;

import android.view.View;
import android.webkit.JsResult;

import com.mitano.clife.view.CustomDialog;

class CancelClickListener implements android.view.View.OnClickListener {

    final DialogChromeClient chromeClient;
    final JsResult result;
    final CustomDialog dialog;

    CancelClickListener(DialogChromeClient chromeClient, JsResult result, CustomDialog dialog) {
        this.chromeClient = chromeClient;
        this.result = result;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        result.cancel();
        dialog.dismiss();
    }
}
