/*
 * Confirms the simple unbind dialog by calling DeviceInfoActivity.unbindDevice with the argument
 * "0".
 */
package com.mitano.clife.activity;

import android.view.View;

/**
 * 以参数 "0" 解绑设备
 *
 */
class UnbindConfirmClickListener implements View.OnClickListener
{
    final DeviceInfoActivity activity;

    UnbindConfirmClickListener(DeviceInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.unbindDevice("0");
    }
}
