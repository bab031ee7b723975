/*
 * Draws a green view with a white rectangle that starts at the left edge and covers level percent
 * of the width. setLevel stores the value without invalidating, so the change shows only on the
 * view's next redraw.
 */
package com.mitano.clife.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class BatteryLevelView extends View {

    private int level = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(0xFF16C44B);

        Paint rect = new Paint();
        rect.setColor(0xFFFFFFFF);

        // With a width of 300 and level = 25, right = 300 * 25 / 100 = 75, so the left 75 px are
        // white.
        int right = this.getMeasuredWidth() * level / 100;

        canvas.drawRect(0, 0, right, getMeasuredHeight(), rect);

    }

    public void setLevel(int level) {
        this.level = level;
    }

    public BatteryLevelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BatteryLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BatteryLevelView(Context context) {
        super(context);
    }

}
