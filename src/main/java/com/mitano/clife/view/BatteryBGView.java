/*
 * Draws a battery fill: a white background with a colored bar rising from the bottom to a height
 * proportional to level, read as a percentage. The bar is green at 70 and above, orange from 40 to
 * 69, and red below 40. setBattery stores the level and calls invalidate, so the view redraws with
 * the new value.
 */
package com.mitano.clife.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class BatteryBGView extends View {

    private int highColor = 0xFF16C44B;
    private int midColor = 0xFFFFA200;
    private int lowColor = 0xFFD22B41;

    private int highThreshold = 70;
    private int midThreshold = 40;

    private int level = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(0xFFFFFFFF);

        int h = getMeasuredHeight();
        // Multiplying before dividing keeps integer precision. With h = 200 and level = 30, top =
        // 200 * 70 / 100 = 140, so a 60 px red bar is drawn.
        int top = h * (100 - level) / 100;
        int bottom = getMeasuredHeight();
        int right = this.getMeasuredWidth();

        Paint rect = new Paint();
        rect.setColor(colorForLevel(level));

        canvas.drawRect(0, top, right, bottom, rect);

    }

    /**
     * Thresholds are inclusive at their lower edge: level 70 gives green, 40 gives orange, and 39
     * gives red.
     */
    private int colorForLevel(int level) {
        if (level >= highThreshold)
            return highColor;
        else if (level < highThreshold && level >= midThreshold)
            return midColor;
        else
            return lowColor;
    }

    public void setBattery(int level) {
        this.level = level;
        invalidate();
    }

    public BatteryBGView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BatteryBGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BatteryBGView(Context context) {
        super(context);
    }

}
