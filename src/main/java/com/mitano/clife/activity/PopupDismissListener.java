/*
 * Hides the detail screen's dim mask whenever the share popup closes, whether by a button, the
 * back key or an outside touch.
 */
package com.mitano.clife.activity;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final HealthInfoDetailActivity activity;

    PopupDismissListener(HealthInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.maskView.setVisibility(View.GONE);
    }
}
