/*
 * Opens the alarm-phone editor for the tapped row, but only when the device's isFirst is "1". The
 * editor is BindingWarningPhoneActivity, started for a result with the device id and the row's
 * number. For any other value, a toast explains that the numbers cannot be changed.
 */
package com.mitano.clife.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mitano.clife.R;
import com.github.johnpersano.supertoasts.ToastHelper;

/**
 * 报警号码列表单击响应事件
 *
 */
class WarningPhoneItemClickListener implements AdapterView.OnItemClickListener
{
    final DeviceInfoActivity activity;

    WarningPhoneItemClickListener(DeviceInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        if ("1".equals(activity.device.getIsFirst()))
        {
            String number = activity.adapter.getPhone(position);
            // Null entries are skipped. An empty string still opens the editor, which is how a
            // free slot gets a new number.
            if (number != null)
            {
                Intent intent = new Intent(activity.context, BindingWarningPhoneActivity.class);
                intent.putExtra("deviceid", activity.device.getDeviceID());
                intent.putExtra("phone", number);
                // warningPhoneRequest identifies this result when it comes back to the activity.
                activity.startActivityForResult(intent, activity.warningPhoneRequest);
            }
        } else
        {
            ToastHelper.show(activity.context, R.string.modify_warningphone_tips);
        }
    }
}
