package com.mitano.clife.view.chart;

import android.graphics.Canvas;

/**
 * A rectangular part of a chart that draws itself into its bounds. The bounds start at 0 and are
 * set by each subclass.
 */
public abstract class ChartElement {

    protected float left;
    protected float top;
    protected float width;
    protected float height;

    /**
     * Package-private, so subclasses may keep it package-private or widen it.
     */
    abstract void draw(Canvas canvas);
}
