/*
 * Fills a rectangle with a colour, draws an optional bitmap centred in it, then a white line
 * across its top edge.
 */
package com.mitano.clife.view.chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.mitano.dev.library.upload.BitmapSizes;

public class ImageBlock extends ChartElement {

    private int color = 0;

    private int lineColor = 0xFFFFFFFF;

    private Bitmap bitmap = null;

    public ImageBlock(Bitmap bitmap) {
        super();
        this.bitmap = bitmap;
        if (bitmap != null) {
            // The bitmap is scaled here, before any setBounds call, to four fifths of whatever
            // width and height the element holds at that moment, each cast to int before the
            // multiplication.
            this.bitmap = BitmapSizes.resize(bitmap, (int) width * 4 / 5,
                    (int) height * 4 / 5);
        }
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setBounds(int x, int y, int width, int height) {
        this.left = x;
        this.top = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(this.color);
        canvas.drawRect(this.left, this.top, this.left + this.width, this.top
                + this.height, paint);
        if (bitmap != null) {
            // Centring uses the bitmap's own size, so a bitmap larger than the block gets a
            // negative offset and overhangs both sides equally.
            float x = this.left + (this.width - bitmap.getWidth()) / 2.0f;
            float y = this.top + (this.height - bitmap.getHeight()) / 2.0f;
            canvas.drawBitmap(bitmap, x, y, paint);
        }
        paint.setColor(this.lineColor);
        canvas.drawLine(this.left, this.top, this.left + this.width, this.top, paint);
    }

}
