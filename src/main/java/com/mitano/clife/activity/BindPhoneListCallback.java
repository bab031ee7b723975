/*
 * Handles the bound-phone list returned for the device shown in DeviceInfoActivity and uses it to
 * pick the unbind flow. It replaces the activity's bindPhones with the server list. With at most
 * one binding it shows the unbind-main dialog. Otherwise it collects the phones whose isFirst is
 * "0" and opens UnbindDeviceActivity for a result, passing the device id and those phones.
 */
package com.mitano.clife.activity;

import android.content.Context;
import android.content.Intent;

import com.mitano.clife.bean.result.BindPhoneListResult;
import com.mitano.clife.bean.result.BindPhoneListResult.BindPhone;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.log.Logger;
import com.mitano.dev.library.net.BaseResult;

import java.util.ArrayList;

/**
 * 绑定号码回调
 *
 */
class BindPhoneListCallback extends ApiResponseCallback
{
    final DeviceInfoActivity activity;

    BindPhoneListCallback(DeviceInfoActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(String taskId, BaseResult result)
    {
        super.onSuccess(taskId, result);
        BindPhoneListResult listResult = (BindPhoneListResult) result;
        // Clearing first keeps repeated loads from piling duplicate entries into the shared list.
        activity.bindPhones.clear();
        activity.bindPhones.addAll(listResult.getUserList());
        // Zero or one binding means no other phones remain to choose from, so the single-binding
        // dialog is shown instead of the chooser.
        if (activity.bindPhones.size() <= 1)
            activity.showUnbindMainDialog();
        else
        {
            int size = activity.bindPhones.size();
            ArrayList<String> phones = new ArrayList<String>();
            for (int i = 0; i < size; i++)
            {
                BindPhone bind = activity.bindPhones.get(i);
                // Only entries marked "0" are offered. For example, with three bindings where one
                // is "1", the chooser receives two numbers.
                if ("0".equals(bind.getIsFirst()))
                {
                    phones.add(bind.getPhone());
                    Logger.debug("phone = " + bind.getPhone());
                }
            }
            Intent intent = new Intent(activity.context, UnbindDeviceActivity.class);
            intent.putExtra("deviceid", activity.device.getDeviceID());
            intent.putExtra("phonelist", phones.toArray(new String[phones.size()]));
            // unbindRequest identifies this result when it comes back.
            activity.startActivityForResult(intent, activity.unbindRequest);
        }
    }

    @Override
    protected void onError(String taskId, String errorCode, String errorMessage)
    {
        super.onError(taskId, errorCode, errorMessage);
    }
}
