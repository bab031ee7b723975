/*
 * Click handler for a button on the update dialog. It logs the download address, starts the APK
 * download through ApkUtils with the activity, then closes the dialog it was built with.
 */
package com.mitano.clife;

import android.view.View;

import com.mitano.clife.view.CustomDialog;
import com.mitano.dev.library.log.Logger;
import com.mitano.dev.library.upload.ApkUtils;

/**
 * Listener for apk download.
 * 
 */
class ApkDownloadListener implements View.OnClickListener {
        
        final MainActivity activity;
        final String apkUrl;
        final CustomDialog dialog;

        ApkDownloadListener(MainActivity activity, String apkUrl, CustomDialog dialog) {
                this.activity = activity;
                this.apkUrl = apkUrl;
                this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
                Logger.debug("apk URL = " + apkUrl);
                // The download is handed off before the dismiss, so the dialog stays open until
                // the request has started.
                ApkUtils.downloadApk(activity, apkUrl);
                dialog.dismiss();
        }

}
