package com.mitano.clife.health;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitano.clife.R;

class DeviceToggleListener implements View.OnClickListener {
    final SportFragment owner;

    DeviceToggleListener(SportFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        // Both views are found by tag inside the tapped item, so the item layout must tag its
        // children "nametv" and "bgiv".
        TextView nameText = (TextView)view.findViewWithTag("nametv");
        ImageView headImage = (ImageView)view.findViewWithTag("bgiv");
        boolean[] isShown = this.owner.scrollChart.getIsShown();
        int viewId;
        int index;
        int headRes;
        int bgRes;
        // A null tag marks a device whose curve is currently shown.
        if(view.getTag() == null) {
            view.setTag("uncheck");
            nameText.setBackgroundResource(R.drawable.middle_bg_uncheck);
            headImage.setImageResource(R.drawable.middle_head_no_select);
            viewId = view.getId();
            // The index is one-based and the flag slot is index - 1, so device1..device5 map to
            // flags 0..4.
            index = 0;
            switch(viewId) {
                case R.id.device1:
                    index = 1;
                    isShown[0] = false;
                    break;
                case R.id.device2:
                    index = 2;
                    isShown[index - 1] = false;
                    break;
                case R.id.device3:
                    index = 3;
                    isShown[index - 1] = false;
                    break;
                case R.id.device4:
                    index = 4;
                    isShown[index - 1] = false;
                    break;
                case R.id.device5:
                    index = 5;
                    isShown[index - 1] = false;
            }
        } else {
            view.setTag(null);
            headRes = 0;
            viewId = view.getId();
            bgRes = 0;
            switch(viewId) {
                case R.id.device1:
                    bgRes = R.drawable.middle_bg_1;
                    headRes = R.drawable.middle_head_1;
                    isShown[0] = true;
                    break;
                case R.id.device2:
                    bgRes = R.drawable.middle_bg_2;
                    headRes = R.drawable.middle_head_2;
                    isShown[1] = true;
                    break;
                case R.id.device3:
                    bgRes = R.drawable.middle_bg_3;
                    headRes = R.drawable.middle_head_3;
                    isShown[2] = true;
                    break;
                case R.id.device4:
                    bgRes = R.drawable.middle_bg_4;
                    headRes = R.drawable.middle_head_4;
                    isShown[3] = true;
                    break;
                case R.id.device5:
                    bgRes = R.drawable.middle_bg_5;
                    headRes = R.drawable.middle_head_5;
                    isShown[4] = true;
            }

            nameText.setBackgroundResource(bgRes);
            headImage.setImageResource(headRes);
        }

        // Writing the array back lets the chart redraw with the new flags. An item id outside
        // device1..device5 changes the tag and look but no flag.
        this.owner.scrollChart.setIsShown(isShown);
    }
}
