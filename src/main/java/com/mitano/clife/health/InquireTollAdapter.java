/*
 * Feeds the fragment's inquiry list into a ListView, one row per entry of
 * fragment.inquireResult.getInquireList(). The adapter keeps no copy of the data, so the count and
 * every bound row read whatever result the fragment currently holds. Rows are inflated once and
 * then recycled through an InquireTollHolder stored in the view's tag. Each bind fills the texts,
 * maps the state code to a label and colour, loads the avatar through ImageLoader, and shows a
 * badge when MessageStore lists the entry's inquiry ID. Binding the last row asks the fragment to
 * load more, which gives endless scrolling.
 */
package com.mitano.clife.health;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitano.clife.MainApp;
import com.mitano.clife.MessageStore;
import com.mitano.clife.R;
import com.mitano.clife.auth.DisplayUtil;
import com.mitano.clife.bean.result.InquireToll;
import com.mitano.clife.view.AvatarBadge;
import com.nostra13.universalimageloader.core.ImageLoader;

class InquireTollAdapter extends BaseAdapter{
    
    InquireTollAdapter(MyInquireTollFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // With no result loaded yet the list reports zero rows, so getView is not reached while
        // inquireResult is null.
        if(fragment.inquireResult == null){
            return 0;
        }
        return fragment.inquireResult.getInquireList().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InquireTollHolder holder;
        // A null convertView means no recycled row is available: inflate one, look its children up
        // once and cache them in a holder kept as the tag, so recycled rows skip the findViewById
        // calls.
        if(convertView == null){
	    holder=new InquireTollHolder();  
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.health_my_inquire_toll_item, null);
            
            holder.headIcon = (ImageView) convertView.findViewById(R.id.head_icon);
            // The badge is attached to the avatar view and sized to 8dp square, converted to
            // pixels for the current screen.
            holder.headBadge = new AvatarBadge(fragment.getActivity(), holder.headIcon);
            holder.headBadge.setWidth(DisplayUtil.dpToPx(fragment.getActivity(), 8.0F));
            holder.headBadge.setHeight(DisplayUtil.dpToPx(fragment.getActivity(), 8.0F));
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.departmentText = (TextView) convertView.findViewById(R.id.department);
            holder.messageText = (TextView) convertView.findViewById(R.id.message);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.stateText = (TextView) convertView.findViewById(R.id.state);
            
            convertView.setTag(holder);  
        }else{
	    holder = (InquireTollHolder) convertView.getTag();  
        }
        
        InquireToll inquireToll = fragment.inquireResult.getInquireList().get(position);
        holder.nameText.setText(inquireToll.getName());
        holder.departmentText.setText(inquireToll.getDepartments());
        holder.messageText.setText(inquireToll.getMessage());
        holder.timeText.setText(inquireToll.getTime());
        String state = inquireToll.getState();
        // State codes: "1" is waiting for evaluation, "2" is evaluated, "0" clears the label, and
        // any other value, null included since equals is called on the literal, shows the invalid
        // label.
        if("1".equals(state)){
            holder.stateText.setText(fragment.getString(R.string.evaluate_waitting));
            holder.stateText.setTextColor(0xFFCF251A);
        }else if("2".equals(state)){
            holder.stateText.setText(fragment.getString(R.string.evaluated));
            holder.stateText.setTextColor(0xFF16C44B);
        }else if("0".equals(state)){
	    holder.stateText.setText("");
        }else{
            holder.stateText.setText(fragment.getString(R.string.invalid));
            holder.stateText.setTextColor(0xFFCCCCCC);
        }
        ImageLoader.getInstance().displayImage(inquireToll.getIconUrl(), holder.headIcon,MainApp.createDoctorImageOptions());
        // Binding the last position asks the fragment for the next page; with 20 items, binding
        // position 19 triggers it, and it fires again each time that row is rebound.
        if(position == getCount()-1){
            fragment.loadMore();
        }
        // Hidden first because a recycled row may still carry the badge of an earlier entry; it is
        // shown again only when this entry's inquiry ID is among the stored messages.
        holder.headBadge.hide();
        //是否有未读提醒
        if(MessageStore.getInstance(fragment.getActivity()).getMessages().contains(inquireToll.getInquireID())){
            holder.headBadge.show();
        }
        return convertView;
    }
    /**
     * Owning fragment; it supplies the data, the context for inflating and strings, and the
     * loadMore hook.
     */
    MyInquireTollFragment fragment;
}
