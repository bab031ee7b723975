/*
 * Fills a rectangle, writes its text horizontally centred just under the top edge, and draws a
 * line along that edge; setBounds sets geometry and text together, and the font size depends only
 * on the block width.
 */
package com.mitano.clife.view.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * coloured block with a centred text label
 *
 */
public class LabelBlock extends ChartElement {

    private String text = "";
    private int color = 0x000000000;
    private int textColor = 0xffffffff;

    public LabelBlock() {
        super();
    }

    /**
     * Grows the text size from 1 by whole steps until the text is wider than two thirds of the
     * block, then returns the last size that fitted: if "100" first overflows at 25 the result is
     * 24, and a width of 0 gives 0.
     */
    private float measureFontSize(String text) {
        Paint p = new Paint();
        float maxWidth = this.width * 2 / 3;
        boolean flag = true;
        float size = 1;
        while (flag) {
            p.setTextSize(size);
            float textWidth = p.measureText(text);
            if (textWidth > maxWidth) {
                flag = false;
                size--;
            } else {
                size++;
            }
        }
        return size;
    }

    public void setBounds(float x, float y, float width, float height,
                          String text) {
        this.left = x;
        this.top = y;
        this.width = width;
        this.height = height;
        this.text = text;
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

        paint.setColor(textColor);
        // Sizing against the fixed string "100" gives every block of one width the same font size,
        // whatever its own text.
        float textSize = measureFontSize("100");
        paint.setTextSize(textSize);
        int textWidth = (int) paint.measureText(this.text);
        // The baseline is textSize below the top, so the text hangs just inside the upper edge.
        canvas.drawText(this.text, (this.width - textWidth) / 2 + this.left,
                textSize + this.top, paint);

        // Reuses the text paint, so the line takes textColor.
        canvas.drawLine(this.left, this.top, this.left + this.width, this.top,
                paint);
    }

}
