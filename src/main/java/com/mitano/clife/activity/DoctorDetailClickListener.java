/*
 * Handles clicks on the doctor detail screen. The doctor-info and buy buttons each open their
 * screen, DoctorResumeActivity or BuyOrderActivity, with the activity's doctor passed as a
 * serializable "doctor" extra. Other ids do nothing.
 */
package com.mitano.clife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mitano.clife.R;

/**
 *
 * 处理健康医生的各种点击事件
 *
 */
class DoctorDetailClickListener implements View.OnClickListener
{
    final DoctorDetailActivity activity;

    DoctorDetailClickListener(DoctorDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.doctor_info:
                // The intent and bundle are stored on the activity's shared fields, so each click
                // replaces what the last one left there.
                activity.intent = new Intent(activity.context, DoctorResumeActivity.class);
                activity.bundle = new Bundle();
                // putSerializable requires the doctor object to be Serializable, and the target
                // screens read it back under the "doctor" key.
                activity.bundle.putSerializable("doctor", activity.doctor);
                activity.intent.putExtras(activity.bundle);
                activity.startActivity(activity.intent);
                break;
            case R.id.buy:
                activity.intent = new Intent(activity.context, BuyOrderActivity.class);
                activity.bundle = new Bundle();
                activity.bundle.putSerializable("doctor", activity.doctor);
                activity.intent.putExtras(activity.bundle);
                activity.startActivity(activity.intent);
                break;
        }
    }
}
