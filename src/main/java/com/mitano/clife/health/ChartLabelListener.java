/*
 * Feeds the sport fragment's summary texts from chart touches. A touched bar writes its time or
 * step total, and reset puts back the day's stored step, time and distance strings.
 */
package com.mitano.clife.health;

import com.mitano.clife.view.chart.BarTouchListener;

class ChartLabelListener implements BarTouchListener {
    final SportFragment owner;

    ChartLabelListener(SportFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void reset() {
        this.owner.stepText.setText(this.owner.stepCount);
        this.owner.sportTimeText.setText(this.owner.timeValue);
        this.owner.sportDistanceText.setText(this.owner.distanceValue);
    }

    @Override
    public void setTimeTotal(int value) {
        this.owner.sportTimeText.setText(this.owner.formatTime(value));
    }

    @Override
    public void setStepTotal(int value) {
        this.owner.stepText.setText(String.valueOf(value));
        // Distance is worked out again from the touched step count and the result's base value, so
        // it follows the selected bar and not the day total.
        this.owner.sportDistanceText.setText(this.owner.formatDistance(value, this.owner.sportResult.getBaseValue()) + "km");
    }
}
