/*
 * Draws a scrollable chart of up to five marker series across 24 hour columns, two values per
 * column, over four rows with an hour axis at the bottom. setData parses dash-separated strings
 * into rows, widens and rounds the value range and shifts positive values down by the rounded
 * minimum; onDraw recomputes sizes from the measured view and draws grid, axis, series, range
 * labels and left bars in that order. Horizontal drags move scrollX, shared by grid, axis and
 * series. The first scroll position needs columnWidth, so setData defers it through
 * needsScrollUpdate until a draw has run.
 */
package com.mitano.clife.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mitano.clife.R;
import com.mitano.dev.library.log.Logger;

/**
 * Sport Chart view
 */
public class SportChartView_Vertical_Scroll extends View {

    private int viewWidth;
    private int viewHeight;

    /**
     * total column numbers
     */
    private int visibleColumns = 25;
    /**
     * These three are recomputed from the view size at the start of every onDraw; columnWidth
     * stays 0 until the first draw, which setData checks to defer scrolling.
     */
    private float bottomMargin;
    private float columnWidth;
    private float rowHeight;

    /**
     * background color
     */
    private ColorBlock firstBar;
    private ColorBlock secondBar;
    private ColorBlock thirdBar;
    private ColorBlock fourthBar;
    private HourAxis hourAxis;
    /**
     * data
     */
    private int[][] data;

    /**
     * column position color
     */
    private int colorBlue = 0xff00b5e9;
    private int lowerBandColor = 0xff00b5e9;
    private int colorTealDark = 0xff008d2a;
    private int colorTeal = 0xff06a737;
    private int colorBlueGrey = 0xff222222;

    private int hourAxisColor = 0xff00b4ea;

    /**
     * radi
     */
    private float markerSize = 3;

    /**
     * The marker radii are defaults only; onDraw overwrites them from the column width whenever
     * there is data.
     */
    private float starRadius = 9;
    private int starColor = 0xffd5539c;

    private float circleRadius = 6;
    private int circleColor = 0xff00b4ea;

    private float triangleRadius = 6;
    private int triangleColor = 0xff16c44b;

    private float diamondRadius = 6;
    private int diamondColor = 0xffffba00;

    private float squareRadius = 6;
    private int squareColor = 0xffd22b41;

    /**
     * show or hide element
     */
    private boolean[] shownFlags = {true, true, true, true, true, true};

    /**
     * Horizontal offset of all scrolling content, kept between -(columnWidth * visibleColumns -
     * viewWidth) and 0 by both the drag handler and updateScrollOffset.
     */
    private float scrollX;
    private float topOffset;
    /**
     * Data maximum and minimum values
     */
    private int maxValue = 0;
    /**
     * Smallest positive input value until setData rescales it; all positive stored data is shifted
     * down by the final value.
     */
    private int minValue = Integer.MAX_VALUE;
    /**
     * Set by a non-null setData before any draw; onDraw then computes the scroll offset once and
     * clears it, so data is present whenever it is used.
     */
    private boolean needsScrollUpdate = false;

    public SportChartView_Vertical_Scroll(Context context) {
        super(context);
        init();
    }

    public SportChartView_Vertical_Scroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SportChartView_Vertical_Scroll(Context context, AttributeSet attrs,
                                          int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Rounds the value up to the next step above it.
     */
    private int roundUp(int value) {
        // The digit count picks the step: 10 for two or three digits, 10^(digits - 2) above that,
        // and any one-digit value, 0 included, gives 10. The result is always a full step above,
        // even for an exact multiple: 156 becomes 160, 160 becomes 170, 4321 becomes 4400.
        int digits = String.valueOf(value).length();
        int step;
        switch (digits) {
            case 1:
                return 10;
            case 2:
                step = (int) Math.pow(10, digits - 1);
                break;
            case 3:
                step = (int) Math.pow(10, digits - 2);
                break;
            default:
                step = (int) Math.pow(10, digits - 2);
                break;
        }

        int last = value % step;
        return value - last + step;
    }

    /**
     * Rounds the value down to the next step below it.
     */
    private int roundDown(int value) {
        // Same steps as roundUp, but subtracts the remainder and one more step, so the result is
        // always below the value: 25 and 20 both become 10, 1234 becomes 1100, and a one-digit
        // value gives 0.
        int digits = String.valueOf(value).length();
        int step;
        switch (digits) {
            case 1:
                return 0;
            case 2:
                step = (int) Math.pow(10, digits - 1);
                break;
            case 3:
                step = (int) Math.pow(10, digits - 2);
                break;
            default:
                step = (int) Math.pow(10, digits - 2);
                break;
        }
        int last = value % step;

        return value - last - step;
    }

    /**
     * initialization
     */
    private void init() {
        scrollX = 0;
        topOffset = 0;

        firstBar = new ColorBlock();
        secondBar = new ColorBlock();
        thirdBar = new ColorBlock();
        fourthBar = new ColorBlock();
        hourAxis = new HourAxis();
    }

    /**
     * star marker
     *
     * @param angle point angle in degrees
     */
    private void drawStar(float x, int y, float radius, float angle,
                          int color, Canvas canvas) {
        // Draws in a frame translated to (x - radius, y - radius); save and restore keep that
        // translation off later drawing on the shared canvas.
        canvas.save();
        canvas.translate(x - radius, y - radius);

        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);

        Path path = new Path();
        // angle from degrees to radians
        angle = (float) (Math.PI * angle / 180);
        // The outline alternates ten outer and inner vertices from the top point, with inner
        // radius radius * sin(a / 2) / cos(a) for point angle a; drawSeries passes 36 degrees.
        float innerRadius = (float) (radius * Math.sin(angle / 2)
                / Math.cos(angle));

        path.moveTo((float) (radius * Math.cos(angle / 2)), 0);
        path.lineTo((float) (radius * Math.cos(angle / 2) + innerRadius
                * Math.sin(angle)), (float) (radius - radius
                * Math.sin(angle / 2)));
        path.lineTo((float) (radius * Math.cos(angle / 2) * 2),
                (float) (radius - radius * Math.sin(angle / 2)));
        path.lineTo((float) (radius * Math.cos(angle / 2) + innerRadius
                * Math.cos(angle / 2)), (float) (radius + innerRadius
                * Math.sin(angle / 2)));
        path.lineTo((float) (radius * Math.cos(angle / 2) + radius
                * Math.sin(angle)), (float) (radius + radius
                * Math.cos(angle)));
        path.lineTo((float) (radius * Math.cos(angle / 2)), radius
                + innerRadius);
        path.lineTo((float) (radius * Math.cos(angle / 2) - radius
                * Math.sin(angle)), (float) (radius + radius
                * Math.cos(angle)));
        path.lineTo((float) (radius * Math.cos(angle / 2) - innerRadius
                * Math.cos(angle / 2)), (float) (radius + innerRadius
                * Math.sin(angle / 2)));
        path.lineTo(0, (float) (radius - radius * Math.sin(angle / 2)));
        path.lineTo((float) (radius * Math.cos(angle / 2) - innerRadius
                * Math.sin(angle)), (float) (radius - radius
                * Math.sin(angle / 2)));
        path.close();

        canvas.drawPath(path, paint);
        canvas.restore();
    }

    /**
     * dynamic topic square
     */
    private void drawSquare(float x, int y, float radius, int color,
                            Canvas canvas) {
        // Filled square with side 2 * radius centred on (x, y), drawn without anti-aliasing.
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawRect(x - radius, y - radius, x + radius, y + radius, paint);
    }

    /**
     * background bars on the left
     */
    private void drawBars(Canvas canvas, float scrollX, float topOffset) {
        // One block per row, a third of a column wide at x = 0, placed without the scroll offset
        // so the strip stays put; onDraw calls this last so it covers whatever scrolled beneath.
        firstBar.setBounds(0, 0 + 0, columnWidth / 3, rowHeight);
        firstBar.setColor(colorBlue);
        secondBar.setBounds(0, 0 + rowHeight, columnWidth / 3, rowHeight);
        secondBar.setColor(colorBlue);
        thirdBar.setBounds(0, 0 + rowHeight * 2, columnWidth / 3, rowHeight);
        thirdBar.setColor(lowerBandColor);
        fourthBar.setBounds(0, 0 + rowHeight * 3, columnWidth / 3, rowHeight);
        fourthBar.setColor(lowerBandColor);

        firstBar.draw(canvas);
        secondBar.draw(canvas);
        thirdBar.draw(canvas);
        fourthBar.draw(canvas);
    }

    /**
     * Draws one row: a marker per positive value, solid lines between neighbouring positive values
     * and dashed lines bridging runs of zeros; lastX and lastY hold a pending gap start, (0, 0)
     * meaning none.
     */
    private void drawSeries(Canvas canvas, int[] series, int index) {
        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(0xff000000);

        float lastX = 0;
        int lastY = 0;

        int seriesLength = series.length;
        // Values were already shifted by minValue in setData, so 0..range maps onto the plot area
        // above the hour axis.
        float range = maxValue - minValue;
        // Pixels per value unit above the axis strip: a 1000 px plot with maxValue 610 and
        // minValue 10 gives range 600 and unitH about 1.67, so a raw 200, stored as 190, lands at
        // y = 410 * 1.67, about 683.
        float unitH = (viewHeight - bottomMargin) / range;

        for (int i = 0; i < seriesLength; i++) {
            // calculate the center of column position
            float xCoord = scrollX
                    + (columnWidth * 2 + i * columnWidth) / 2;
            // Value i sits at columnWidth * (1 + i / 2) from the scrolled origin, so with 48
            // values even indices fall on hour lines and odd ones halfway; i = 5 at columnWidth
            // 100 gives x = 350. The range maps to the top edge and 0 to the axis strip.
            int yCoord = (int) ((range - series[i]) * unitH);
            // Markers only for positive values; a hidden series still gets them when it is the
            // only row. Indices 0 to 4 pick circle, square, triangle, diamond and star, higher
            // ones none.
            if (series[i] > 0 && (this.shownFlags[index] || this.data.length == 1)) {
                // 区分不同的图标
                switch (index) {
                    case 0:
                        paint.setColor(circleColor);
                        drawDot(xCoord, yCoord, circleRadius, circleColor,
                                canvas);
                        break;
                    case 1:
                        paint.setColor(squareColor);
                        drawSquare(xCoord, yCoord, squareRadius, squareColor,
                                canvas);
                        break;
                    case 2:
                        paint.setColor(triangleColor);
                        drawTriangleDown(xCoord, yCoord, triangleRadius,
                                triangleColor, canvas);
                        break;
                    case 3:
                        paint.setColor(diamondColor);
                        drawDiamond(xCoord, yCoord, diamondRadius, diamondColor,
                                canvas);
                        break;
                    case 4:
                        paint.setColor(starColor);
                        drawStar(xCoord, yCoord, starRadius, 36, starColor,
                                canvas);
                        break;
                    default:
                        break;
                }

            }

            // Lines reuse paint, whose colour the marker switch just set, so they match the
            // marker; rows past index 4 draw black lines. A hidden series draws no lines and never
            // sets a gap start.
            if (this.shownFlags[index]) {
                if (!((lastX == 0) && (lastY == 0)) && (series[i] > 0)) {
                    // dashed line across the gap from the last kept point
                    paint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));
                    Path path = new Path();
                    path.moveTo(lastX, lastY);
                    path.lineTo(xCoord, yCoord);
                    canvas.drawPath(path, paint);
                    paint.setPathEffect(null);
                    // This point stays as the next gap start only when a 0 follows it; otherwise,
                    // or at the last value, zeroing clears the pending point. Testing i first
                    // keeps series[i + 1] inside the array.
                    if (i >= seriesLength - 1 || series[i] == 0 || series[i + 1] != 0) {
                        yCoord = 0;
                        xCoord = 0;
                    }
                } else {
                    // Solid segment from the previous value's position, half a column to the left.
                    if (i > 0 && (series[i] > 0) && series[i - 1] > 0) {
                        canvas.drawLine(xCoord - columnWidth / 2,
                                (range - series[i - 1]) * unitH, xCoord, yCoord,
                                paint);
                    }

                    // keep the point only where a gap starts after it
                    final boolean firstKnownPoint = (lastX == 0)
                            & (lastY == 0)
                            & (i < seriesLength - 1);
                    // At the last index firstKnownPoint is false, so the || stops before series[i
                    // + 1] is read. With no gap pending, a positive value followed by 0 becomes
                    // the gap start; every other case keeps the previous lastX and lastY.
                    if (!firstKnownPoint
                            || (series[i] == 0) || (series[i + 1] != 0)) {
                        yCoord = lastY;
                        xCoord = lastX;
                    }
                }
            } else {
                yCoord = lastY;
                xCoord = lastX;
            }

            lastX = xCoord;
            lastY = yCoord;
        }
    }

    /**
     * State for one gesture: press position, x of the previous MOVE, and whether the finger has
     * stayed within 10 px of the press on both axes.
     */
    private int touchDownX = 0;
    private int touchDownY = 0;
    private int touchMoveX = 0;
    private boolean isClick = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) event.getX();
                touchMoveX = touchDownX;
                touchDownY = (int) event.getY();
                isClick = true;
                break;

            case MotionEvent.ACTION_MOVE:
                // Once the finger moves the parent is asked not to intercept, so the drag stays
                // with this view; UP and CANCEL hand interception back.
                this.getParent().requestDisallowInterceptTouchEvent(true);

                int moveX = (int) event.getX();
                int moveY = (int) event.getY();
                if (Math.abs(moveX - touchDownX) > 10 || Math.abs(moveY - touchDownY) > 10) {
                    isClick = false;
                }

                // 根据移动来进行处理图形处理，在屏幕上右移多少，图形移多少
                // touchMoveX is moved to the current position below, so each MOVE adds only the
                // change since the previous event; touchDownX stays where the press began.
                scrollX = scrollX + moveX - touchMoveX;
                if (scrollX > 0)
                    scrollX = 0;

                // The content is 25 columns of viewWidth / 10, two and a half view widths, so with
                // viewWidth 1000 scrollX stays in [-1500, 0]: 0 shows the first column, -1500 the
                // last.
                if (scrollX < -(columnWidth * visibleColumns - viewWidth))
                    scrollX = -(columnWidth * visibleColumns - viewWidth);

                touchMoveX = moveX;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Only a press that never left the 10 px box counts as a click.
                if (isClick) {
                    performClick();
                }

                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Returning true for every action, DOWN included, makes this view receive the rest of the
        // gesture.
        return true;
    }

    /**
     * Gets the graph elements shown or not
     */
    public boolean[] getIsShown() {
        // Returns the field itself, so edits through it show only after something calls
        // invalidate.
        return this.shownFlags;
    }

    /**
     * hide or show elements
     */
    public void setIsShown(boolean[] shown) {
        // Keeps the caller's array; drawSeries reads it by row index, so it needs at least one
        // entry per data row.
        this.shownFlags = shown;

        invalidate();
    }

    /**
     * set chart data
     */
    public void setData(String[] dataStr) {
        // Null clears the chart and cancels any deferred scroll update.
        if (dataStr == null) {
            data = null;
            needsScrollUpdate = false;
            invalidate();
            return;
        }

        maxValue = 0;
        minValue = Integer.MAX_VALUE;

        data = new int[dataStr.length][48];//一维

        for (int i = 0, dataStrLength = dataStr.length; i < dataStrLength; i++) {
            // Fields are split on '-', so no value carries a minus sign; an empty field, as in
            // "10--20", is stored as 0 and drawn as a gap, split drops trailing empty fields, and
            // a non-numeric field makes parseInt throw NumberFormatException.
            String[] split = dataStr[i].split("-");
            int v = split.length;

            // Each row is replaced by an array of its own length, so rows can differ from 48 and
            // from each other.
            data[i] = new int[v];//二维

            for (int j = 0, vLength = v; j < vLength; j++) {
                if (!"".equals(split[j])) {
                    data[i][j] = Integer.parseInt(split[j]);
                    if (data[i][j] > maxValue) {
                        maxValue = data[i][j];
                        if (minValue == 0)
                            minValue = maxValue;
                    }

                    if (data[i][j] > 0 && data[i][j] < minValue) {
                        minValue = data[i][j];
                    }
                } else {
                    data[i][j] = 0;
                }
            }
        }
        // Rows without a positive value leave no minimum: the range then starts at 0.
        if (minValue == Integer.MAX_VALUE)
            minValue = 0;
        Logger.log("ori max = " + maxValue + " - min = " + minValue);
        // Increase maximum and minimum values
        maxValue *= 1.2;
        minValue /= 8;
        Logger.log("new max = " + maxValue + " - min = " + minValue);

        maxValue = roundUp(maxValue);
        minValue = roundDown(minValue);
        Logger.log("new1 max = " + maxValue + " - min = " + minValue);

        // Shift every positive entry so stored values are relative to the rounded minimum, which
        // lies below the smallest of them; empty slots stay 0, so drawing still sees the gaps.
        for (int i = 0, dataLength = data.length; i < dataLength; i++) {
            for (int j = 0, dataLength1 = data[i].length; j < dataLength1; j++) {
                if (data[i][j] > 0)
                    data[i][j] -= minValue;
            }
        }

        // columnWidth is 0 only before the first onDraw, when the width isn't known yet.
        if (columnWidth == 0) {
            needsScrollUpdate = true;
        } else {

            updateScrollOffset(data);
            invalidate();
        }
    }

    /**
     * scrolls so that the last column with data is near the middle
     */
    private void updateScrollOffset(int[][] data) {
        int lastColumn = 0, rowLastColumn = 0;

        // lastColumn ends as the highest index holding a positive value in any row, 0 if none.
        for (int i = data.length - 1; i >= 0; i--) {
            for (int j = data[i].length - 1; j >= 0; j--) {
                if (data[i][j] > 0) {
                    rowLastColumn = j;
                    break;
                }
            }

            if (lastColumn < rowLastColumn)
                lastColumn = rowLastColumn;
        }

        // Unclamped, the point at lastColumn lands at x = 7 * columnWidth, 70% of the view width.
        // Example: lastColumn = 30, columnWidth = 100 gives scrollX = -900, and the point is drawn
        // at -900 + 100 + 1500 = 700.
        scrollX = ((lastColumn - 12) * -columnWidth) / 2;
        // Clamped to the same range as dragging, so data near either end scrolls only as far as
        // the content reaches.
        if (scrollX > 0)
            scrollX = 0;

        if (scrollX < -(columnWidth * visibleColumns - viewWidth))
            scrollX = -(columnWidth * visibleColumns - viewWidth);
    }

    /**
     * diamond marker
     */
    private void drawDiamond(float x, int y, float radius, int color,
                             Canvas canvas) {

        // Corners lie radius away from (x, y) along both axes, drawn without anti-aliasing.
        Paint paint = new Paint();
        paint.setColor(color);

        Path path = new Path();
        path.moveTo(x, (y - radius));
        path.lineTo((x + radius), y);
        path.lineTo(x, (y + radius));
        path.lineTo((x - radius), y);
        path.close();

        canvas.drawPath(path, paint);
    }

    /**
     * draw the x axis
     */
    private void drawHourAxis(Canvas canvas, float scrollX, float topOffset) {
        // The axis spans the full scrollable width from scrollX and fills the bottom margin strip,
        // so its labels line up with the grid lines at the same x positions.
        hourAxis.setBounds(scrollX, this.viewHeight - bottomMargin + topOffset,
                columnWidth * visibleColumns, bottomMargin);
        hourAxis.setColor(hourAxisColor);
        hourAxis.draw(canvas);
    }

    /**
     * a triangle topic
     */
    private void drawTriangleDown(float x, int y, float radius, int color,
                                  Canvas canvas) {

        // Base along y + radius and apex at y - radius, so the shape points toward the top of the
        // view.
        Paint paint = new Paint();
        paint.setColor(color);

        Path path = new Path();
        path.moveTo(x - radius, y + radius);
        path.lineTo(x + radius, y + radius);
        path.lineTo(x, y - radius);
        path.close();

        canvas.drawPath(path, paint);

    }

    /**
     * draw lines
     */
    private void drawGrid(Canvas canvas, float scrollX, float topOffset) {
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.main_gray));
        for (int i = 0; i < 24; i++) {
            // Hour line i sits at columnWidth * (i + 1) plus scroll, the same x as hour label i
            // and value 2i in drawSeries.
            float startX = columnWidth + i * columnWidth + scrollX;
            canvas.drawLine(startX, 0, startX, viewHeight, paint);
        }

        paint.setColor(getResources().getColor(R.color.main_gray));
        canvas.drawLine(0, 1, viewWidth, 1, paint);

        // Dashed lines at the three inner row boundaries; the first and third use colorBlue, the
        // middle one black.
        for (int i = 0; i < 3; i++) {
            float startY = rowHeight * i + rowHeight;
            int color = 0xff000000;
            if (i == 0 || i == 2)
                color = colorBlue;

            final DashPathEffect dashPathEffect = new DashPathEffect(
                    new float[]{5, 5, 5, 5}, 1);

            final Paint p = new Paint();
            p.setPathEffect(dashPathEffect);
            p.setStyle(Paint.Style.STROKE);
            p.setAntiAlias(true);

            final Path dashPath = new Path();

            p.setColor(color);
            dashPath.moveTo(0, startY);
            dashPath.lineTo(viewWidth, startY);
            canvas.drawPath(dashPath, p);
            paint.setPathEffect(null);
        }
    }

    /**
     * dynamic topic circle
     */
    private void drawDot(float x, int circleY, float circleRadius, int color,
                         Canvas canvas) {
        final Paint paint = new Paint();

        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(color);

        canvas.drawCircle(x, circleY, circleRadius, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Layout follows the measured size on every draw: ten columns span the width, about one
        // eleventh of the height is the axis strip and the rest is four rows.
        viewWidth = this.getMeasuredWidth();
        viewHeight = this.getMeasuredHeight();

        bottomMargin = viewHeight / 11f;
        columnWidth = viewWidth / 10f;
        rowHeight = (viewHeight - bottomMargin) / 4;

        // tempHeight is the float leftover between rows plus margin and the full height; its size
        // is added to the margin either way, then one pixel is taken off. With viewHeight 1100
        // there is no leftover, so bottomMargin goes from 100 to 99 and the strip starts at y =
        // 1001, under rows ending at 1000.
        float tempHeight = viewHeight - (rowHeight * 4 + bottomMargin);
        if (tempHeight > 0)
            bottomMargin += tempHeight;
        else
            bottomMargin -= tempHeight;

        bottomMargin -= 1;

        canvas.drawColor(getResources().getColor(R.color.white));

        if (needsScrollUpdate) {
            updateScrollOffset(data);
            needsScrollUpdate = false;
        }

        // Drawing order sets layering: grid, then axis, then series over both, with range labels
        // and left bars last.
        drawGrid(canvas, scrollX, topOffset);

        drawHourAxis(canvas, scrollX, topOffset);

        final Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawLine(0, viewHeight - 1, viewWidth, viewHeight - 1, paint);
        if (data != null && data.length > 0) {
            // Markers scale with the column: columnWidth 100 gives radius 20, and 22 for the star.
            markerSize = columnWidth / 5;
            circleRadius = markerSize;
            squareRadius = markerSize;
            diamondRadius = markerSize;
            starRadius = markerSize + 2;
            triangleRadius = markerSize;

            for (int i = 0, dataLength = data.length; i < dataLength; i++) {
                drawSeries(canvas, data[i], i);
            }

            paint.setTextSize(30);
            paint.setFakeBoldText(true);
            paint.setAntiAlias(true);
            paint.setColor(colorBlue);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Both range labels sit at about 0.43 columns, just right of the one-third-column
            // bars, and neither scrolls; maxValue uses the same number as its baseline y, and
            // minValue's baseline is fm.bottom above the axis strip so its descent ends at the
            // strip's top.
            float x = columnWidth / 3 * 1.3f;

            canvas.drawText(String.valueOf(maxValue), x, x, paint);
            canvas.drawText(String.valueOf(minValue), x, viewHeight
                    - bottomMargin - fm.bottom, paint);
        }
        drawBars(canvas, scrollX, topOffset);

    }
}
