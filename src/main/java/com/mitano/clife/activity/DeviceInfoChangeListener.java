/*
 * Reloads DeviceInfoActivity's device, by its stored deviceId, each time the device data reports a
 * change.
 */
package com.mitano.clife.activity;

import com.mitano.clife.DeviceChangeListener;

/**
 * 设备变化时重新加载设备信息
 *
 */
class DeviceInfoChangeListener implements DeviceChangeListener
{
    final DeviceInfoActivity activity;

    DeviceInfoChangeListener(DeviceInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onChanged()
    {
        activity.loadDevice(activity.deviceId);
    }
}
