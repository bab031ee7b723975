/*
 * Checks the evaluation form before it is sent. The checks run in a fixed order, and the first one
 * that fails shows its toast and stops the rest: a star rating, a help choice, an attitude choice,
 * then a comment of at most 140 width units. Only when all pass does it call submitEvaluation.
 */
package com.mitano.clife.activity;

import android.view.View;

import com.mitano.clife.R;
import com.mitano.dev.library.upload.TextMeasure;
import com.github.johnpersano.supertoasts.ToastHelper;

/**
 * 提交评论事件
 *
 */
class EvaluateSubmitClickListener implements View.OnClickListener
{
    final EvaluateDoctorActivity activity;

    EvaluateSubmitClickListener(EvaluateDoctorActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // The cast drops any fraction, so 3.5 stars submits as 3 and a half-star rating of 0.5
        // counts as none.
        int star = (int) activity.ratingBar.getRating();
        if (0 == star)
        {
            ToastHelper.show(activity.context, activity.getString(R.string.please_evaluate_my_service));
        } else if (-1 == activity.selectedHelp)
        {
            ToastHelper.show(activity.context, activity.getString(R.string.please_select_help));
        } else if (-1 == activity.selectedAttitude)
        {
            ToastHelper.show(activity.context, activity.getString(R.string.please_select_attitude));
        } else if (TextMeasure.countCharWidth(activity.commentEdit.getText().toString()) > 140)
        {
            ToastHelper.show(activity.context, activity.getString(R.string.comment_content_max_tips));
        } else
        {
            // 提交评论
            activity.submitEvaluation(star, activity.selectedHelp, activity.selectedAttitude);
        }
    }
}
