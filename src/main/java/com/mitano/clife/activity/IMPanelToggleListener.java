/*
 * Toggles a given panel open or closed and swaps its toggle icon to match. While the panel is
 * open, two mask views are shown: topMark, sized to the top layout's measured height, and
 * listMark. Closing the panel hides both.
 */
package com.mitano.clife.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mitano.clife.R;

class IMPanelToggleListener implements View.OnClickListener {
    final IMActivity activity;
    final View panel;
    final ImageView toggleIcon;

    IMPanelToggleListener(IMActivity activity, View panel, ImageView toggleIcon) {
        this.activity = activity;
        this.panel = panel;
        this.toggleIcon = toggleIcon;
    }

    @Override
    public void onClick(View v) {
        if (panel.getVisibility() == View.GONE) {
            // The mask takes the top layout's measured height, which is zero until that layout has
            // been measured.
            activity.topMark.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, activity.topLayout.getMeasuredHeight()));
            activity.listMark.setVisibility(View.VISIBLE);
            activity.topMark.setVisibility(View.VISIBLE);
            panel.setVisibility(View.VISIBLE);
            toggleIcon.setImageResource(R.drawable.imview_close);
        } else {
            activity.topMark.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, activity.topLayout.getMeasuredHeight()));
            activity.listMark.setVisibility(View.GONE);
            activity.topMark.setVisibility(View.GONE);
            panel.setVisibility(View.GONE);
            toggleIcon.setImageResource(R.drawable.imview_open);
        }
    }
}
