/*
 * Click handler that closes the CustomDialog passed at construction and does nothing else. The
 * clicked view is ignored, so one instance can serve several buttons of the same dialog.
 */
package com.mitano.clife;

import android.view.View;

import com.mitano.clife.view.CustomDialog;

/**
 * Click listener that dismisses the dialog.
 * 
 */
class DialogDismissListener implements View.OnClickListener {
        
        final MainActivity activity;
        final CustomDialog dialog;

        DialogDismissListener(MainActivity activity, CustomDialog dialog) {
                this.activity = activity;
                this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
                dialog.dismiss();
        }

}
