package com.mitano.clife.health;

import android.content.Intent;
import android.view.View;

import com.mitano.clife.DeviceManager;
import com.mitano.clife.R;
import com.mitano.clife.activity.HeartRateChartViewActivity;
import com.mitano.dev.library.upload.DateUtils;

import java.util.Calendar;

class HeartRateDateListener implements View.OnClickListener {
    final HeartRateFragment owner;

    HeartRateDateListener(HeartRateFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.date_left:
                HeartRateFragment.dayOffset--;
                HeartRateFragment.currentDate = DateUtils.formatOffsetDate(Calendar.DAY_OF_MONTH, HeartRateFragment.dayOffset, "yyyy-MM-dd");
                // Offset -7 is the oldest day that can be reached; from today (0), seven left taps
                // get there and disable the left arrow. Any left move turns the right arrow back
                // on, since a later day now exists.
                if(HeartRateFragment.dayOffset <= -7) {
                    this.owner.leftArrow.setEnabled(false);
                    this.owner.leftArrow.setImageResource(R.drawable.arrowb_left_gray);
                }

                this.owner.rightArrow.setEnabled(true);
                this.owner.rightArrow.setImageResource(R.drawable.arrowb_right_blue);
                this.owner.showDate(HeartRateFragment.currentDate);
                this.owner.requestHeartRate(this.owner.getActivity());
                break;
            case R.id.date_right:
                HeartRateFragment.dayOffset++;
                HeartRateFragment.currentDate = DateUtils.formatOffsetDate(Calendar.DAY_OF_MONTH, HeartRateFragment.dayOffset, "yyyy-MM-dd");
                // Offset 0 is today, the newest day, so the right arrow stops there.
                if(HeartRateFragment.dayOffset >= 0) {
                    this.owner.rightArrow.setEnabled(false);
                    this.owner.rightArrow.setImageResource(R.drawable.arrowb_right_gray);
                }

                this.owner.leftArrow.setEnabled(true);
                this.owner.leftArrow.setImageResource(R.drawable.arrowb_left_blue);
                this.owner.showDate(HeartRateFragment.currentDate);
                this.owner.requestHeartRate(this.owner.getActivity());
                break;
            case R.id.heartrateview:
                // This opens only when one device is selected. The extras carry the strings the
                // fragment last stored for that device.
                if(DeviceManager.getInstance().getSelectedDevice() != null) {
                    Intent intent = new Intent(this.owner.getActivity(), HeartRateChartViewActivity.class);
                    intent.putExtra("heartrate30", this.owner.heartRate30);
                    intent.putExtra("warning30", this.owner.warning30);
                    this.owner.startActivity(intent);
                }
                break;
            default:
                break;
        }

    }
}
