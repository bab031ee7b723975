/*
 * Holds the four views of one comment row so DoctorCommentAdapter can refill a recycled row
 * without looking its children up again.
 */
package com.mitano.clife.activity;

import android.widget.RatingBar;
import android.widget.TextView;

/**
 *
 * 评论列表的数据结构类
 *
 */
class DoctorCommentViewHolder
{
    final DoctorCommentAdapter adapter;

    // 手机号码
    TextView phoneText;

    // 五角星
    RatingBar ratingBar;

    // 评价内容
    TextView evaluateText;

    // 问题内容
    TextView questionText;

    DoctorCommentViewHolder(DoctorCommentAdapter adapter)
    {
        this.adapter = adapter;
    }
}
