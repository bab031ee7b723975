/*
 * Cancel button of the single-binding unbind dialog; it only closes the dialog and leaves the
 * device bound.
 */
package com.mitano.clife.activity;

import android.view.View;

import com.mitano.clife.view.CustomDialog;

/**
 * 解绑对话框——取消事件
 *
 */
class UnbindMainDismissListener implements View.OnClickListener
{
    final DeviceInfoActivity activity;
    final CustomDialog dialog;

    UnbindMainDismissListener(DeviceInfoActivity activity, CustomDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
