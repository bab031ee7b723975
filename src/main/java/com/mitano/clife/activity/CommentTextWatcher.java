/*
 * Counts the comment as it is typed and shows how much of the 140-unit allowance is left, measured
 * with TextMeasure.countCharWidth rather than by string length.
 */
package com.mitano.clife.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.mitano.dev.library.upload.TextMeasure;

/**
 * 输入评价内容时，对输入的字数进行统计
 *
 */
class CommentTextWatcher implements TextWatcher
{
    final EvaluateDoctorActivity activity;

    CommentTextWatcher(EvaluateDoctorActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count)
    {
        int width = (int) TextMeasure.countCharWidth(charSequence.toString());
        // The limit matches the check in EvaluateSubmitClickListener. A width of 140 shows 0 in
        // black, and a width of 150 shows -10 in red.
        if ((width) > 140)
            activity.currentNumView.setTextColor(Color.RED);
        else
            activity.currentNumView.setTextColor(Color.BLACK);
        activity.currentNumView.setText(String.valueOf(140 - width));
    }

    @Override
    public void afterTextChanged(Editable editable)
    {

    }
}
