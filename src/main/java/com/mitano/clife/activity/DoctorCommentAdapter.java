/*
 * Feeds DoctorDetailActivity's comment list straight from the activity's doctorInfo, with no copy
 * of its own. It reports zero rows until doctorInfo is set, so the list stays empty before the
 * doctor data arrives. Rows reuse their views through a DoctorCommentViewHolder kept in each
 * view's tag.
 */
package com.mitano.clife.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mitano.clife.R;
import com.mitano.clife.bean.Comment;

/**
 *
 * 医生评论列表适配器
 *
 */
class DoctorCommentAdapter extends BaseAdapter
{
    final DoctorDetailActivity activity;

    DoctorCommentAdapter(DoctorDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public int getCount()
    {
        // The null check lets the list be drawn before DoctorInfoCallback has stored a result.
        return activity.doctorInfo == null ? 0 : activity.doctorInfo.getCommentList().size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup)
    {
        DoctorCommentViewHolder holder;
        // A new row is inflated and its four child views are looked up only once; a recycled row
        // gets them back from its tag.
        if (convertView == null)
        {
            holder = new DoctorCommentViewHolder(this);
            convertView = LayoutInflater.from(activity.context).inflate(R.layout.health_doctor_comment_item, null);
            holder.phoneText = (TextView) convertView.findViewById(R.id.phone);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
            holder.evaluateText = (TextView) convertView.findViewById(R.id.evaluate);
            holder.questionText = (TextView) convertView.findViewById(R.id.question);
            convertView.setTag(holder);
        } else
            holder = (DoctorCommentViewHolder) convertView.getTag();
        Comment comment = activity.doctorInfo.getCommentList().get(position);
        holder.phoneText.setText(comment.getPhone());
        // getLevel must hold a number string, since Float.parseFloat throws on anything else.
        holder.ratingBar.setRating(Float.parseFloat(comment.getLevel()));
        // An empty evaluation hides its line entirely; other text, including null, takes the
        // visible branch.
        if ("".equals(comment.getEvaluate()))
            holder.evaluateText.setVisibility(View.GONE);
        else
        {
            // 复用的视图可能已被隐藏
            holder.evaluateText.setVisibility(View.VISIBLE);
            holder.evaluateText.setText(comment.getEvaluate());
        }
        holder.questionText.setText(comment.getQuestion());
        return convertView;
    }
}
