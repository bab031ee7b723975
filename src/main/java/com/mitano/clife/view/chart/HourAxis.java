/*
 * Draws the hour labels 00 to 23 on a filled horizontal strip. The owner calls setBounds and
 * setColor before each draw; draw fills the strip, then sizes every label with TextMeasure to two
 * thirds of a column and centres it vertically.
 */
package com.mitano.clife.view.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.mitano.dev.library.upload.TextMeasure;

public class HourAxis extends ChartElement {

    /**
     * total column numbers
     */
    private int columns = 25;
    /**
     * text color
     */
    private int textColor = 0xffffffff;
    private int color;

    /**
     * time
     */
    private String[] hourLabels = new String[]{"00", "01", "02", "03",
            "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14",
            "15", "16", "17", "18", "19", "20", "21", "22", "23"};
    private Paint paint;

    protected HourAxis() {
        paint = new Paint();
    }

    /**
     * set the parameters
     */
    public void setBounds(float left, float top, float width, float height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    /**
     * set the color of background
     */
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * @see ChartElement#draw(Canvas)
     */
    @Override
    void draw(Canvas canvas) {
        paint.setColor(color);
        canvas.drawRect(left, top, left + width, top + height, paint);

        // The width is split into 25 columns for 24 labels, so label i is centred at left + (i +
        // 1) column widths and the first column stays empty; width 2500 puts "00" at left + 100
        // and "23" at left + 2400.
        float hourLabelWidth = width / columns;
        for (int i = 0, labelCount = hourLabels.length; i < labelCount; i++) {
            float textHeightWidth = (hourLabelWidth * 2) / 3;

            float textSize = TextMeasure.fitTextSize(textHeightWidth,
                    hourLabels[i]);
            paint.setTextSize(textSize);
            paint.setColor(textColor);
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            // Baseline that centres the font's top-to-bottom box in the strip; FontMetricsInt.top
            // is negative, so subtracting it moves the baseline down.
            float textHeight = top + (height - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
            float textLength = TextMeasure.measureTextSize(hourLabels[i],
                    textSize);
            canvas.drawText(hourLabels[i], left + (i * hourLabelWidth + hourLabelWidth)
                    - textLength / 2, textHeight, paint);
        }
    }
}
