/*
 * OK-button handler for DialogChromeClient's alert dialog; it only closes the dialog, since the
 * JsResult was already confirmed when the dialog opened.
 */
package com.mitano.clife.activity;

import android.view.View;

import com.mitano.clife.view.CustomDialog;

class DismissClickListener implements android.view.View.OnClickListener {

    final DialogChromeClient chromeClient;
    final CustomDialog dialog;

    DismissClickListener(DialogChromeClient chromeClient, CustomDialog dialog) {
        this.chromeClient = chromeClient;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
