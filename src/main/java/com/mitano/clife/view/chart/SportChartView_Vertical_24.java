/*
 * Draws a chart of one or more series of values from 0 to 100 on a 25-column, 5-row grid, with a
 * column of icon blocks on the left and a coloured strip along the bottom. setData parses
 * dash-separated strings into the data rows and setIsShown picks which series get connecting
 * lines; both trigger a redraw. Each onDraw first recomputes the size fields from the measured
 * view and then runs layout, grid, icons, strip and series in that order. The private helpers all
 * read those size fields, so they are only meaningful once onDraw has set them for the current
 * frame.
 */
package com.mitano.clife.view.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.mitano.clife.R;

public class SportChartView_Vertical_24 extends View
{

    private Bitmap bitmapSmall1;
    private Bitmap bitmapSmall2;
    private Bitmap bitmapSmall3;
    /**
     * One row per series, one column per point; a value of 0 counts as a gap and is neither marked
     * nor joined.
     */
    private int data[][];
    private int gridRows;
    private ImageBlock iconRow1;
    private ImageBlock iconRow2;
    private ImageBlock iconRow3;
    private ImageBlock iconRow4;
    private ImageBlock iconRow5;
    private int columnCount;
    /**
     * Replaced in onDraw by columnWidth / 5 before any series is drawn, and the marker sizes below
     * are rederived from it at the same time.
     */
    private int markScale;
    private int starRadius;
    private int starColor;
    private int circleRadius;
    private int circleColor;
    private int triangleSize;
    private int triangleColor;
    private int diamondSize;
    private int diamondColor;
    private int squareHalfSize;
    private int squareColor;
    private int iconColor1;
    private int iconColor2;
    private int iconColor3;
    private int iconColor4;
    private int iconColor5;
    private ColorBlock axis;
    private int axisColor;
    /**
     * viewWidth, viewHeight, axisHeight, columnWidth and rowHeight are recomputed at the start of
     * every onDraw and read by the layout and drawing helpers.
     */
    private int viewWidth;
    private int viewHeight;
    private int axisHeight;
    private int columnWidth;
    private int rowHeight;
    /**
     * drawSeries indexes this array by series number, so it needs at least as many entries as data
     * has rows.
     */
    private boolean seriesShown[];

    /**
     * All three constructors set the same defaults and decode the three bitmaps once per view;
     * icon rows 2 and 4 are built with no bitmap.
     */
    public SportChartView_Vertical_24(Context context) {
        super(context);
        gridRows = 5;
        columnCount = 25;
        markScale = 3;
        starRadius = 9;
        starColor = 0xffd5539c;
        circleRadius = 6;
        circleColor = 0xff00b4ea;
        triangleSize = 6;
        triangleColor = 0xff16c44b;
        diamondSize = 6;
        diamondColor = 0xffffba00;
        squareHalfSize = 6;
        squareColor = 0xffd22b41;
        iconColor1 = 0xff007193;
        iconColor2 = 0xff00b4ea;
        iconColor3 = 0xff00b4ea;
        iconColor4 = 0xff00b4ea;
        iconColor5 = 0xffd22b41;
        axisColor = 0xff00b4ea;
        seriesShown = (new boolean[] {
                true, true, true, true, true, true
        });
        bitmapSmall1 = BitmapFactory.decodeResource(getResources(), R.drawable.sport_persion_small1);
        bitmapSmall2 = BitmapFactory.decodeResource(getResources(), R.drawable.sport_persion_small2);
        bitmapSmall3 = BitmapFactory.decodeResource(getResources(), R.drawable.sport_persion_small3);
        iconRow1 = new ImageBlock(bitmapSmall3);
        iconRow2 = new ImageBlock(null);
        iconRow3 = new ImageBlock(bitmapSmall2);
        iconRow4 = new ImageBlock(null);
        iconRow5 = new ImageBlock(bitmapSmall1);
        axis = new ColorBlock();
    }

    public SportChartView_Vertical_24(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        gridRows = 5;
        columnCount = 25;
        markScale = 3;
        starRadius = 9;
        starColor = 0xffd5539c;
        circleRadius = 6;
        circleColor = 0xff00b4ea;
        triangleSize = 6;
        triangleColor = 0xff16c44b;
        diamondSize = 6;
        diamondColor = 0xffffba00;
        squareHalfSize = 6;
        squareColor = 0xffd22b41;
        iconColor1 = 0xff007193;
        iconColor2 = 0xff00b4ea;
        iconColor3 = 0xff00b4ea;
        iconColor4 = 0xff00b4ea;
        iconColor5 = 0xffd22b41;
        axisColor = 0xff00b4ea;
        seriesShown = (new boolean[] {
                true, true, true, true, true, true
        });
        bitmapSmall1 = BitmapFactory.decodeResource(getResources(), R.drawable.sport_persion_small1);
        bitmapSmall2 = BitmapFactory.decodeResource(getResources(), R.drawable.sport_persion_small2);
        bitmapSmall3 = BitmapFactory.decodeResource(getResources(), R.drawable.sport_persion_small3);
        iconRow1 = new ImageBlock(bitmapSmall3);
        iconRow2 = new ImageBlock(null);
        iconRow3 = new ImageBlock(bitmapSmall2);
        iconRow4 = new ImageBlock(null);
        iconRow5 = new ImageBlock(bitmapSmall1);
        axis = new ColorBlock();
    }

    public SportChartView_Vertical_24(Context context, AttributeSet attributeset, int defStyle) {
        super(context, attributeset, defStyle);
        gridRows = 5;
        columnCount = 25;
        markScale = 3;
        starRadius = 9;
        starColor = 0xffd5539c;
        circleRadius = 6;
        circleColor = 0xff00b4ea;
        triangleSize = 6;
        triangleColor = 0xff16c44b;
        diamondSize = 6;
        diamondColor = 0xffffba00;
        squareHalfSize = 6;
        squareColor = 0xffd22b41;
        iconColor1 = 0xff007193;
        iconColor2 = 0xff00b4ea;
        iconColor3 = 0xff00b4ea;
        iconColor4 = 0xff00b4ea;
        iconColor5 = 0xffd22b41;
        axisColor = 0xff00b4ea;
        seriesShown = (new boolean[] {
                true, true, true, true, true, true
        });
        bitmapSmall1 = BitmapFactory.decodeResource(getResources(), R.drawable.sport_persion_small1);
        bitmapSmall2 = BitmapFactory.decodeResource(getResources(), R.drawable.sport_persion_small2);
        bitmapSmall3 = BitmapFactory.decodeResource(getResources(), R.drawable.sport_persion_small3);
        iconRow1 = new ImageBlock(bitmapSmall3);
        iconRow2 = new ImageBlock(null);
        iconRow3 = new ImageBlock(bitmapSmall2);
        iconRow4 = new ImageBlock(null);
        iconRow5 = new ImageBlock(bitmapSmall1);
        axis = new ColorBlock();
    }

    /**
     * Fills a ten-vertex star whose outer tips lie on a circle of the given radius and whose inner
     * corners lie on a smaller circle, starting from the tip at the top.
     */
    private void drawStar(int centerX, int centerY, int radius, float angle, int color,
            Canvas canvas) {
        canvas.save();
        // Drawing happens in local coordinates whose origin is radius left of and radius above the
        // centre, and the save/restore pair undoes the shift.
        canvas.translate(centerX - radius, centerY - radius);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        Path path = new Path();
        float rad = (float)((angle * Math.PI) / 180D);
        float half = rad / 2.0F;
        // Inner radius is radius·sin(angle/2)/cos(angle); for the 36° star that is about
        // 0.382·radius, or 3.82 when radius is 10.
        float inner = (float)((double)radius * Math.sin(half) / Math.cos(rad));
        // The local horizontal centre is radius·cos(angle/2), so the star's centre falls at
        // centerX − radius + radius·cos(18°), slightly left of centerX, while vertically it sits
        // exactly on centerY.
        path.moveTo((float)((double)radius * Math.cos(half)), 0.0F);
        path.lineTo((float)((double)radius * Math.cos(half) + (double)inner * Math.sin(rad)), (float)((double)radius - (double)radius * Math.sin(half)));
        path.lineTo((float)((double)radius * Math.cos(half) * 2D), (float)((double)radius - (double)radius * Math.sin(half)));
        path.lineTo((float)((double)radius * Math.cos(half) + (double)inner * Math.cos(half)), (float)((double)radius + (double)inner * Math.sin(half)));
        path.lineTo((float)((double)radius * Math.cos(half) + (double)radius * Math.sin(rad)), (float)((double)radius + (double)radius * Math.cos(rad)));
        path.lineTo((float)((double)radius * Math.cos(half)), radius + inner);
        path.lineTo((float)((double)radius * Math.cos(half) - (double)radius * Math.sin(rad)), (float)((double)radius + (double)radius * Math.cos(rad)));
        path.lineTo((float)((double)radius * Math.cos(half) - (double)inner * Math.cos(half)), (float)((double)radius + (double)inner * Math.sin(half)));
        path.lineTo(0.0F, (float)((double)radius - (double)radius * Math.sin(half)));
        path.lineTo((float)((double)radius * Math.cos(half) - (double)inner * Math.sin(rad)), (float)((double)radius - (double)radius * Math.sin(half)));
        path.close();
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    /**
     * Paints 1-pixel-radius dots every 3 pixels, alternating white and the given colour, so
     * coloured dots are 6 pixels apart; with startX 40 the white dots sit at 41, 47… and the
     * coloured ones at 44, 50….
     */
    private void drawDottedLine(int startX, int y, int endX, int color,
            Canvas canvas) {
        boolean flag = true;
        Paint paint = new Paint();
        for (int x = startX; x < endX; x += 3) {
            if (flag)
            {
                paint.setColor(Color.WHITE);
                flag = false;
            } else
            {
                paint.setColor(color);
                flag = true;
            }
            canvas.drawCircle(x + 1, y, 1.0F, paint);
        }

    }

    /**
     * The vertical lines run from 2·columnWidth to 24·columnWidth, so the icon column and the next
     * column have none; the horizontal dotted lines start at columnWidth, clear of the icons.
     */
    private void drawGrid(Canvas canvas)
    {
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.main_gray));
        for (int i = 0; i < 23; i++)
        {
            int x = 2 * columnWidth + i * columnWidth;
            canvas.drawLine(x, 0.0F, x, viewHeight, paint);
        }
        paint.setColor(getResources().getColor(R.color.main_gray));
        canvas.drawLine(0.0F, 0.0F, viewWidth, 0.0F, paint);
        for (int k = 0; k < 4; k++)
        {
            // Lines fall on the four boundaries between the five rows; the first, at y =
            // rowHeight, is red and the rest green.
            int y = k * rowHeight + rowHeight;
            int color = 0xff16c44b;
            if (k == 0) {
                color = 0xffd22b41;
            }
            drawDottedLine(columnWidth, y, viewWidth, color, canvas);
        }
    }

    /**
     * The paint colour is only changed inside the marker switch, and lines are only drawn for
     * non-zero values, which always get a marker first, so each line takes its series' marker
     * colour; series 5 and above keep black.
     */
    private void drawSeries(Canvas canvas, int values[], int series) {
        Paint paint = new Paint();
        paint.setStyle(android.graphics.Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(0xff000000);
        // With axisHeight equal to viewHeight − 5·rowHeight − 1 after onDraw, the plot area is
        // 5·rowHeight + 1 tall; with rowHeight 91, unitHeight is 4.56, so a value of 80 lands at y
        // = 91, on the first dotted line.
        float unitHeight = (float)(viewHeight - axisHeight) / 100F;
        int j = 0;
        int prevY = 0;
        int prevX = 0;
        while (j < values.length)
        {
            // Points are spaced half a column apart, starting at columnWidth: with columnWidth 40,
            // j = 3 gives (80 + 120) / 2 = 100.
            int x = (columnWidth * 2 + j * columnWidth) / 2;
            int y = (int)((100 - values[j]) * unitHeight);
            // A single series always gets its markers, even when it is hidden; with several
            // series, only shown ones do.
            if (values[j] != 0 && (seriesShown[series] || data.length == 1))
            {
                switch (series)
                {
                case 0:
                    paint.setColor(circleColor);
                    drawCircleMarker(x, y, circleRadius, circleColor, canvas);
                    break;

                case 1:
                    paint.setColor(squareColor);
                    drawSquareMarker(x, y, squareHalfSize, squareColor, canvas);
                    break;

                case 2:
                    paint.setColor(triangleColor);
                    drawTriangleMarker(x, y, triangleSize, triangleColor, canvas);
                    break;

                case 3:
                    paint.setColor(diamondColor);
                    drawDiamondMarker(x, y, diamondSize, diamondColor, canvas);
                    break;

                case 4:
                    paint.setColor(starColor);
                    drawStar(x, y, starRadius, 36F, starColor, canvas);
                    break;

                default:
                    break;
                }
            }
            if (seriesShown[series]) {
                // prevX/prevY hold an anchor, the last non-zero point before a run of zeros, or
                // (0,0) for none; this relies on x never being 0, which holds while columnWidth is
                // positive.
                if ((prevX != 0 || prevY != 0) && values[j] != 0) {
                    // bridge a run of empty values with a dashed line
                    paint.setPathEffect(new DashPathEffect(new float[] {
                            5F, 5F, 5F, 5F
                    }, 1.0F));
                    Path path = new Path();
                    path.moveTo(prevX, prevY);
                    path.lineTo(x, y);
                    canvas.drawPath(path, paint);
                    paint.setPathEffect(null);
                    // The current point stays as the next anchor only when another gap follows;
                    // the j bound is tested first, so values[j + 1] is never read past the end.
                    if (j >= values.length - 1 || values[j] == 0 || values[j + 1] != 0) {
                        y = 0;
                        x = 0;
                    }
                } else {
                    // Adjacent non-zero values get a solid segment from the previous point, which
                    // lies half a column to the left.
                    if (j > 0 && values[j] != 0 && values[j - 1] != 0) {
                        canvas.drawLine(x - columnWidth / 2, (100 - values[j - 1]) * unitHeight, x, y, paint);
                    }
                    // remember the last point before a run of empty values
                    if (prevX != 0 || !(prevY == 0 && j < values.length - 1) || values[j] == 0
                            || values[j + 1] != 0) {
                        // The existing anchor (or none) is carried over, except when there is no
                        // anchor, this value is non-zero, and the next is 0. For values [50, 0, 0,
                        // 70, 80], point 0 becomes the anchor, it survives both zeros, a dashed
                        // line joins it to point 3, and a solid line joins points 3 and 4.
                        y = prevY;
                        x = prevX;
                    }
                }
            }
            else
            {
                // A hidden series keeps prevX/prevY at (0,0) throughout, so it never gets dashed
                // or solid lines.
                y = prevY;
                x = prevX;
            }
            ++j;
            prevY = y;
            prevX = x;
        }
    }

    private void layout()
    {
        layoutIcons();
        layoutAxis();
    }

    /**
     * Returns the view's own array, so changes made through it take effect on the next redraw but
     * do not trigger one.
     */
    public boolean[] getIsShown() {
        return seriesShown;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // The axis strip absorbs the pixels that integer division leaves over, so strip plus five
        // rows fill the height. Example: height 503 gives a strip of 45 and rows of 91, so 3 pixels
        // remain and the strip becomes 48, then 47 after the next step. Since rowHeight is
        // rounded down, the remainder is never negative.
        axisHeight = viewHeight / 11;
        columnWidth = viewWidth / columnCount;
        rowHeight = (viewHeight - axisHeight) / gridRows;
        int remainder = viewHeight - (rowHeight * gridRows + axisHeight);
        if (remainder > 0)
        {
            axisHeight = remainder + axisHeight;
        } else
        {
            axisHeight = axisHeight - remainder;
        }
        axisHeight = -1 + axisHeight;
        // Order matters: the strip and icons are painted after the grid, so they cover any grid
        // lines under them, and the series come last, on top.
        canvas.drawColor(getResources().getColor(R.color.white));
        layout();
        drawGrid(canvas);
        iconRow1.draw(canvas);
        iconRow2.draw(canvas);
        iconRow3.draw(canvas);
        iconRow4.draw(canvas);
        iconRow5.draw(canvas);
        axis.draw(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        // A white line across the bottom pixel row of the view.
        canvas.drawLine(0.0F, -1 + viewHeight, viewWidth, -1 + viewHeight, paint);
        if (data != null && data.length > 0)
        {
            // Marker sizes follow the column width: columnWidth 40 gives 8 for circle, square,
            // triangle and diamond and 10 for the star.
            markScale = columnWidth / 5;
            circleRadius = markScale;
            squareHalfSize = markScale;
            diamondSize = markScale;
            starRadius = 2 + markScale;
            triangleSize = markScale;
            int count = data.length;
            for (int k = 0; k < count; k++)
            {
                drawSeries(canvas, data[k], k);
            }

        }
    }

    /**
     * Each string becomes one series: "10--30" gives [10, 0, 30]. String.split drops trailing
     * empty parts, so "10-20-" gives just two values, and a part that is not a number makes
     * parseInt throw NumberFormatException.
     */
    public void setData(String entries[])
    {
        if (entries == null)
        {
            data = null;
        } else
        {
            int count = entries.length;
            int columns = 48;
            // These 48-wide rows are replaced below by arrays sized to each entry's part count.
            data = new int[count][columns];
            for (int row = 0; row < count; row++)
            {
                String parts[] = entries[row].split("-");
                int length = parts.length;
                data[row] = new int[length];
                for (int col = 0; col < length; col++)
                    if (!"".equals(parts[col]))
                    {
                        data[row][col] = Integer.parseInt(parts[col]);
                    } else
                    {
                        data[row][col] = 0;
                    }

            }

        }
        invalidate();
    }

    /**
     * Keeps the caller's array itself rather than a copy, then asks for a redraw.
     */
    public void setIsShown(boolean shown[])
    {
        seriesShown = shown;
        invalidate();
    }

    /**
     * Filled, anti-aliased circle centred on the point.
     */
    private void drawCircleMarker(int x, int y, int radius, int color, Canvas canvas)
    {
        Paint pe = new Paint();
        pe.setStyle(android.graphics.Paint.Style.FILL);
        pe.setAntiAlias(true);
        pe.setColor(color);
        canvas.drawCircle(x, y, radius, pe);
    }

    /**
     * Stacks the five icon blocks down the first column, one per grid row, each one columnWidth
     * wide and rowHeight tall.
     */
    private void layoutIcons() {
        iconRow1.setBounds(0, 0, columnWidth, rowHeight);
        iconRow1.setColor(iconColor1);
        int y2 = rowHeight + 0;
        iconRow2.setBounds(0, y2, columnWidth, rowHeight);
        iconRow2.setColor(iconColor2);
        int y3 = y2 + rowHeight;
        iconRow3.setBounds(0, y3, columnWidth, rowHeight);
        iconRow3.setColor(iconColor3);
        int y4 = y3 + rowHeight;
        iconRow4.setBounds(0, y4, columnWidth, rowHeight);
        iconRow4.setColor(iconColor4);
        int y5 = y4 + rowHeight;
        iconRow5.setBounds(0, y5, columnWidth, rowHeight);
        iconRow5.setColor(iconColor5);
    }

    /**
     * Filled square whose sides are twice halfSize, centred on the point.
     */
    private void drawSquareMarker(int x, int y, int halfSize, int color, Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawRect(x - halfSize, y - halfSize, x + halfSize, y + halfSize, paint);
    }

    /**
     * The axis fills the bottom strip of height axisHeight, below the grid rows.
     */
    private void layoutAxis()
    {
        // With viewHeight 503 the strip starts at 456, the same y at which drawSeries would place
        // a value of 0.
        axis.setBounds(0.0F, viewHeight - axisHeight, viewWidth, axisHeight);
        axis.setColor(axisColor);
    }

    /**
     * Filled triangle with its apex size pixels above the point and its base size pixels below.
     */
    private void drawTriangleMarker(int x, int y, int size, int color,
            Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(color);
        Path path = new Path();
        path.moveTo(x - size, y + size);
        path.lineTo(x + size, y + size);
        path.lineTo(x, y - size);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * Filled diamond whose four tips are size pixels from the point along both axes.
     */
    private void drawDiamondMarker(int x, int y, int size, int color, Canvas canvas)
    {
        Paint paint = new Paint();
        paint.setColor(color);
        Path path = new Path();
        path.moveTo(x, y - size);
        path.lineTo(x + size, y);
        path.lineTo(x, size + y);
        path.lineTo(x - size, y);
        path.close();
        canvas.drawPath(path, paint);
    }
}
