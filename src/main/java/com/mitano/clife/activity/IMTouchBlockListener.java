/*
 * Consumes every touch on the view it is set on, so the touch is not passed on to the views
 * beneath.
 */
package com.mitano.clife.activity;

import android.view.MotionEvent;
import android.view.View;

class IMTouchBlockListener implements View.OnTouchListener {
    final IMActivity activity;

    IMTouchBlockListener(IMActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
