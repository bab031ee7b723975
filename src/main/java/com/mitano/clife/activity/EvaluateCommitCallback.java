/*
 * Finishes a doctor evaluation once the server accepts it. It holds the star, help, attitude and
 * comment values captured when the request was made. When the response state is "1", it locks the
 * rating bar, shows the thank-you text and the doctor info, and copies those values as strings
 * into the activity's inquire record, marking it state "2".
 */
package com.mitano.clife.activity;

import android.content.Context;
import android.view.View;

import com.mitano.clife.R;
import com.mitano.clife.bean.result.DefaultResultBean;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.net.BaseResult;

/**
 * 提交评论回调
 *
 */
class EvaluateCommitCallback extends ApiResponseCallback
{
    final EvaluateDoctorActivity activity;
    /**
     * These are saved at submit time, so later edits on the form do not change what gets recorded.
     */
    final int star, isHelp, attitude;
    final String comment;

    EvaluateCommitCallback(EvaluateDoctorActivity activity, Context context, int star, int isHelp, int attitude, String comment)
    {
        super(context);
        this.activity = activity;
        this.star = star;
        this.isHelp = isHelp;
        this.attitude = attitude;
        this.comment = comment;
    }

    @Override
    protected void onSuccess(String taskId, BaseResult baseResult)
    {
        super.onSuccess(taskId, baseResult);
        DefaultResultBean result = (DefaultResultBean) baseResult;
        if ("1".equals(result.getState()))
        {
            // As an indicator, the rating bar shows the submitted stars but no longer accepts
            // touches.
            activity.ratingBar.setIsIndicator(true);
            activity.ratingText.setText(activity.getString(R.string.evaluate_tips1));
            activity.doctorInfoView.setVisibility(View.VISIBLE);
            activity.inquire.setState("2");
            // Ints are stored as text; for example, star 4 and isHelp 1 become "4" and "1".
            activity.inquire.setStar(String.valueOf(star));
            activity.inquire.setIsHelp(String.valueOf(isHelp));
            activity.inquire.setAttitude(String.valueOf(attitude));
            activity.inquire.setComment(comment);
        }
    }

    @Override
    protected void onError(String taskId, String errorCode, String errorMessage)
    {
        super.onError(taskId, errorCode, errorMessage);
    }
}
