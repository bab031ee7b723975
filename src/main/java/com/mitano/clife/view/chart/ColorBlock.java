/*
 * Fills a rectangle with a solid colour and draws an opaque white line across its top edge;
 * callers set the rectangle and fill with setBounds and setColor before draw, and the fill starts
 * at 0, fully transparent.
 */
package com.mitano.clife.view.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * background block colour
 *
 */
public class ColorBlock extends ChartElement {

    private int color = 0;

    private int lineColor = 0xffffffff;

    public void setBounds(float x, float y, float width, float height) {
        this.left = x;
        this.top = y;
        this.width = width;
        this.height = height;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(this.color);
        canvas.drawRect(this.left, this.top, this.left + this.width, this.top
                + this.height, paint);

        // Drawn after the fill, so the line lies over it.
        paint.setColor(lineColor);
        canvas.drawLine(this.left, this.top, this.left + this.width, this.top,
                paint);
    }

}
