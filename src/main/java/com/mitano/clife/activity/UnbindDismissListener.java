/*
 * Built from a DeviceInfoActivity and a CustomDialog; unlike UnbindConfirmClickListener and
 * UnbindMainConfirmClickListener, its click never calls unbindDevice, so the binding stays as it
 * was.
 */
package com.mitano.clife.activity;

import android.view.View;

import com.mitano.clife.view.CustomDialog;

/**
 * 关闭对话框
 *
 */
class UnbindDismissListener implements View.OnClickListener
{
    final DeviceInfoActivity activity;
    final CustomDialog dialog;

    UnbindDismissListener(DeviceInfoActivity activity, CustomDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // Only closes the dialog. Nothing is unbound.
        dialog.dismiss();
    }
}
