package com.mitano.clife.health;

import com.mitano.clife.view.chart.ChartPart;

class ChartLabelListener implements ChartPart {
    final SportFragment owner;

    ChartLabelListener(SportFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void reset() {
        this.owner.countText.setText(this.owner.totalCount);
        this.owner.valueText.setText(this.owner.totalValue);
        this.owner.distanceText.setText(this.owner.totalDistance);
    }

    @Override
    public void setColor(int value) {
        this.owner.valueText.setText(this.owner.formatValue(value));
    }

    @Override
    public void setTextColor(int value) {
        this.owner.countText.setText(String.valueOf(value));
        this.owner.distanceText.setText(this.owner.formatDistance(value, this.owner.chartView.getBaseValue()) + "km");
    }
}
