/*
 * Applies the doctor-info response to DoctorDetailActivity, but only when its state is "1". It
 * stores the result as doctorInfo, which DoctorCommentAdapter reads, sets the overall rating,
 * switches between the empty placeholder and the comment list, and then refreshes the adapter.
 */
package com.mitano.clife.activity;

import android.content.Context;
import android.view.View;

import com.mitano.clife.bean.result.DoctorInfoResult;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.net.BaseResult;

/**
 * 医生信息回调
 *
 */
class DoctorInfoCallback extends ApiResponseCallback
{
    final DoctorDetailActivity activity;

    DoctorInfoCallback(DoctorDetailActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(String taskId, BaseResult baseResult)
    {
        super.onSuccess(taskId, baseResult);
        DoctorInfoResult result = (DoctorInfoResult) baseResult;
        if ("1".equals(result.getState()))
        {
            // This must be set before notifyDataSetChanged, because the adapter counts and draws
            // rows from this field.
            activity.doctorInfo = result;
            // getCommentLevel must be a number string, or Float.parseFloat throws.
            activity.ratingBar.setRating(Float.parseFloat(result.getCommentLevel()));
            if (activity.doctorInfo.getCommentList().size() <= 0)
            {
                activity.evaluateView.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the list's space in the layout while the placeholder shows; GONE
                // on the placeholder drops its space once comments exist.
                activity.commentList.setVisibility(View.INVISIBLE);
            } else
            {
                activity.evaluateView.setVisibility(View.GONE);
                activity.commentList.setVisibility(View.VISIBLE);
            }
            activity.commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onError(String taskId, String errorCode, String errorMessage)
    {
        super.onError(taskId, errorCode, errorMessage);
    }

}
