/*
 * Exposes its package-set WebViewActivity field as a plain Activity through one getter.
 */
package com.mitano.clife.activity;

import android.app.Activity;

public class ActivityHolder {
    WebViewActivity activity;

    public Activity getActivity() {
        return activity;
    }
}
