/*
 * Routes the device screen's buttons. The name button opens FamilyInfoSettingActivity for this
 * device with hidepass set. Alarm settings open only when the device's isFirst is "1"; otherwise a
 * toast explains the restriction. The unbind button shows the simple unbind dialog when isFirst is
 * "0" and loads the bound phones for any other value.
 */
package com.mitano.clife.activity;

import android.content.Intent;
import android.view.View;

import com.mitano.clife.R;
import com.github.johnpersano.supertoasts.ToastHelper;

/**
 * 设备相关的按钮点击事件处理类
 *
 */
class DeviceInfoMenuClickListener implements View.OnClickListener
{
    final DeviceInfoActivity activity;

    DeviceInfoMenuClickListener(DeviceInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent;
        switch (view.getId())
        {
            case R.id.name: // 设置基本信息
                intent = new Intent(activity.context, FamilyInfoSettingActivity.class);
                intent.putExtra("deviceid", activity.device.getDeviceID());
                // hidepass tells FamilyInfoSettingActivity that it was opened from here;
                // UploadFileCallback then finishes it after saving instead of moving on.
                intent.putExtra("hidepass", true);
                activity.startActivity(intent);
                break;
            case R.id.alarm: // 报警设置
                // Only a device marked "1" may change alarm settings; every other value gets the
                // modify_alarm_tips toast.
                if ("1".equals(activity.device.getIsFirst()))
                {
                    intent = new Intent(activity.context, AlarmSettingActivity.class);
                    intent.putExtra("deviceid", activity.device.getDeviceID());
                    activity.startActivity(intent);
                } else
                {
                    ToastHelper.show(activity.context, R.string.modify_alarm_tips);
                }
                break;
            case R.id.btn_unbing: // 解绑设备
                // A device marked "0" is unbound through a plain confirmation, while any other
                // value first fetches the bound-phone list.
                if ("0".equals(activity.device.getIsFirst()))
                    activity.showUnbindDialog();
                else
                    activity.loadBindPhones();
                break;
        }
    }
}
