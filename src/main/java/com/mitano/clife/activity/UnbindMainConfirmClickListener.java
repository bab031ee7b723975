/*
 * On the single-binding unbind dialog's confirm button, closes the dialog first and then calls
 * DeviceInfoActivity.unbindDevice with the argument "1".
 */
package com.mitano.clife.activity;

import android.view.View;

import com.mitano.clife.view.CustomDialog;

/**
 * 关闭对话框并以参数 "1" 解绑设备
 *
 */
class UnbindMainConfirmClickListener implements View.OnClickListener
{
    final DeviceInfoActivity activity;
    final CustomDialog dialog;

    UnbindMainConfirmClickListener(DeviceInfoActivity activity, CustomDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
        activity.unbindDevice("1");
    }
}
