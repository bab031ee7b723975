/*
 * Applies the unbind response, but only when its state is "1". If the account still has devices,
 * it hands the returned list to DeviceManager and closes the device screen. If none remain, it
 * clears the selected device and the manager's list, then sends the user to the add-device flow.
 */
package com.mitano.clife.activity;

import android.content.Context;

import com.mitano.clife.DeviceManager;
import com.mitano.clife.MainApp;
import com.mitano.clife.bean.result.UnBindDeviceResult;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.net.BaseResult;

/**
 * 解绑设备回调
 *
 */
class UnBindDeviceCallback extends ApiResponseCallback
{
    final DeviceInfoActivity activity;

    UnBindDeviceCallback(DeviceInfoActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(String taskId, BaseResult result)
    {
        super.onSuccess(taskId, result);

        UnBindDeviceResult unbindResult = (UnBindDeviceResult) result;
        String state = unbindResult.getState();
        if ("1".equals(state))
        {
            // A non-empty list means other devices are still bound, so the app stays on its normal
            // screens with the updated list.
            if (unbindResult.getDeviceList().size() > 0)
            {
                DeviceManager.getInstance().updateDevices(unbindResult.getDeviceList());
                activity.finish();
            } else
            {
                // The selection is reset and the shared list emptied before navigating, so no
                // screen keeps showing the unbound device.
                DeviceManager.getInstance().setSelectedDevice(null);
                DeviceManager.getInstance().getDeviceList().clear();
                MainApp.gotoAddDevice(activity.activity);
            }
        }
    }

    @Override
    protected void onError(String taskId, String errorCode, String errorMessage)
    {
        super.onError(taskId, errorCode, errorMessage);
    }
}
