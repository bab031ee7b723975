/*
 * Popup dismiss handler that hides the activity's markView, except once while a share dialog is
 * flagged. If shareDialogShowing is set, the flag is cleared and markView stays visible.
 */
package com.mitano.clife;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Dismiss listener.
 * 
 */
class GuardedDismissListener implements PopupWindow.OnDismissListener {
        
        final MainActivity activity;

        GuardedDismissListener(MainActivity activity) {
                this.activity = activity;
        }

        @Override
        public void onDismiss() {
                if (!activity.shareDialogShowing) {
                        activity.markView.setVisibility(View.GONE);
                } else {
                        activity.shareDialogShowing = false;
                }
        }


}
