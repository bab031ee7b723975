package com.mitano.dev.library.upload;

import android.graphics.Paint;
import android.graphics.Rect;

public class TextMeasure {
    /**
     * Grows the size from 1 in steps of 1 until the text is wider than width, then steps back one,
     * giving the largest whole size that fits. If size 1 already overflows, or the text is empty
     * and has no width to grow, returns 0.
     */
    public static float fitTextSize(float width, String text) {
        Paint p = new Paint();
        float textSize = 1.0f;
        boolean canLoop = true;
        while (canLoop) {
            p.setTextSize(textSize);
            if (p.measureText(text) > width || text.isEmpty()) {
                textSize = textSize - 1.0f;
                canLoop = false;
            } else {
                textSize = textSize + 1.0f;
            }
        }
        return textSize;
    }

    public static float measureTextSize(String text, float textSize) {
        Paint p = new Paint();
        p.setTextSize(textSize);
        return p.measureText(text);
    }

    public static float getTextWidth(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0,text.length(),bounds);
        // Bounds width is the extent of the drawn glyphs, which can differ from the advance
        // measureText returns.
        return bounds.width();
    }

    /**
     * Chars 1 to 126 count as half, all others as one, and the total is rounded. "ab中" gives
     * 0.5+0.5+1 = 2, and "abc" gives 1.5, which rounds to 2.
     */
    public static long countCharWidth(CharSequence s) {
        double len = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c > 0 && c < 127) {
                len += 0.5;
            } else {
                len += 1.0;
            }
        }
        return Math.round(len);
    }
}
