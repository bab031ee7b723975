package com.mitano.clife.view.chart;

/**
 * Told by SportChartView_Single_New while a finger is on it: the step and time totals of the bars
 * left of the finger; reset when the finger lifts.
 */
public interface BarTouchListener {

    void setStepTotal(int stepTotal);

    void setTimeTotal(int timeTotal);

    void reset();
}
