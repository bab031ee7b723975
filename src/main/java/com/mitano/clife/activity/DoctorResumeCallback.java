/*
 * When the doctor-resume response has state "1", fills DoctorResumeActivity's professional-field
 * and info views with the doctor's major and description. Any other state leaves the views as they
 * are.
 */
package com.mitano.clife.activity;

import android.content.Context;
import android.widget.TextView;

import com.mitano.clife.R;
import com.mitano.clife.bean.result.DoctorResumeResult;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.net.BaseResult;

/**
 * 获取医生详细信息回调
 */
class DoctorResumeCallback extends ApiResponseCallback
{
    final DoctorResumeActivity activity;

    DoctorResumeCallback(DoctorResumeActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(String taskId, BaseResult baseResult)
    {
        super.onSuccess(taskId, baseResult);
        DoctorResumeResult result = (DoctorResumeResult) baseResult;
        // Responses with any other state return without touching the screen; errors are handled by
        // ApiResponseCallback.
        if ("1".equals(result.getState()))
        {
            ((TextView) activity.findViewById(R.id.professional_field)).setText(result.getDoctorInfo().getMajor());
            ((TextView) activity.findViewById(R.id.info)).setText(result.getDoctorInfo().getInfo());
        }
    }

    @Override
    protected void onError(String taskId, String errorCode, String errorMessage)
    {
        super.onError(taskId, errorCode, errorMessage);
    }
}
