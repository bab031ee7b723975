/*
 * Popup dismiss handler that always hides the activity's markView, unlike GuardedDismissListener,
 * which skips the hide once while shareDialogShowing is set.
 */
package com.mitano.clife;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Listener for popup window dismiss.
 * 
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
        
        final MainActivity activity;

        PopupDismissListener(MainActivity activity) {
                this.activity = activity;
        }

        @Override
        public void onDismiss() {
                activity.markView.setVisibility(View.GONE);
        }

}
