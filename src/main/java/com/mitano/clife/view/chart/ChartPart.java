package com.mitano.clife.view.chart;

/**
 * Contract for chart parts whose fill and text colours can be set and that can be reset.
 */
public interface ChartPart {

    void setTextColor(int textColor);

    void setColor(int color);

    void reset();
}
