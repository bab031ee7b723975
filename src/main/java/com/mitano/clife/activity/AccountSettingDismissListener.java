/*
 * Closes the given dialog when the view this listener is set on is clicked; the settings activity
 * it holds is not used here.
 */
package com.mitano.clife.activity;

import android.view.View;

import com.mitano.clife.view.CustomDialog;

class AccountSettingDismissListener implements View.OnClickListener {
    final AccountSettingActivity activity;
    final CustomDialog dialog;

    AccountSettingDismissListener(AccountSettingActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
