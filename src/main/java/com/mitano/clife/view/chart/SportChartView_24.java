/*
 * Draws a day's activity chart: a grid of 5 rows and 25 columns over a footer strip, five row
 * blocks down the left edge, and a curve of values from 0 to 100. setData parses a dash-separated
 * string into values and repaints. onDraw then recomputes every size from the measured view, lays
 * out the row blocks and footer, and paints in order: background, grid, row blocks, footer, bottom
 * line, and finally the curve. setIsShown replaces the visibility flags, but the curve reads only
 * the first one.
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

/**
 *
 * 类名称:SportChart
 * 类描述:运动显示的曲线图
 */
public class SportChartView_24 extends View {

    private int rowCount = 5;               //将网格划分成5行
    private int columnCount = 25;           //将网格划分成25列

    private int dotGap = 3;                 //网格中虚线点的间距
    private int markerSpacing = 9;

    private int dotColorAlt = 0xffd5539c;

    private int dotRadius = 6;

    private int lineColor = 0xff00b4ea; //线条颜色
    private int lineRadius = 6;

    private int gridColor = 0xff16c44b; //网格颜色
    private int gridRadius = 6;

    private int highlightColor = 0xffffba00;
    private int highlightRadius = 6;

    private int gridAxisColor = 0xffd22b41;

    private int topRowColor = 0xFF007193;    //顶部一行的颜色
    private int secondRowColor = 0xFF00B4EA;
    private int thirdRowColor = 0xFF00B4EA;
    private int fourthRowColor = 0xFF00B4EA;
    private int bottomRowColor = 0xffd22b41;

    private int footerColor = 0xFF00B4EA;

    private int viewWidth;
    private int viewHeight;

    /**
     * Set on every draw to viewWidth / columnCount (integer division), so a 1000-pixel-wide view
     * gives 40.
     */
    private int columnWidth;
    private int rowSpacing;

    private int footerHeight;  //底部高度

    /**
     * Parsed by setData, one entry per dash-separated token, with 0 for an empty token; null means
     * no curve is drawn.
     */
    private int[] values; //要绘制的值

    private Bitmap firstPersonBitmap, secondPersonBitmap, thirdPersonBitmap; // 动画人图片

    private ImageBlock topRow, secondRow, thirdRow, fourthRow, bottomRow;
    private HourAxis footerBar;

    /**
     * Only index 0 is read by drawValueCurve, and only when at least two values exist.
     */
    private boolean[] seriesVisible = { true, true, true, true, true, true };

    private Paint footerPaint = new Paint();

    public SportChartView_24(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SportChartView_24(Context context) {
        super(context);
        init();
    }

    public SportChartView_24(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The top, third and bottom rows get the person bitmaps in reverse order (third, second,
     * first); the second and fourth rows get null.
     */
    private void init() {
        firstPersonBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.sport_persion_small1);
        secondPersonBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.sport_persion_small2);
        thirdPersonBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.sport_persion_small3);
        // 初始化每行的图片块以及底部的轴
        topRow = new ImageBlock(thirdPersonBitmap);
        secondRow = new ImageBlock(null);
        thirdRow = new ImageBlock(secondPersonBitmap);
        fourthRow = new ImageBlock(null);
        bottomRow = new ImageBlock(firstPersonBitmap);
        footerBar = new HourAxis();
    }

    /**
     * 画虚线
     * @param x
     * @param y
     * @param width
     * @param color
     * @param canvas
     */
    private void drawDottedLine(int x, int y, int width, int color,
                                Canvas canvas) {
        Paint paint = new Paint();          //创建画笔
        boolean dotFlag = true;             //虚线画笔标示
        // Alternates white and color dots every dotGap pixels, from x up to width, so the line
        // looks dashed. With dotGap 3 and dotRadius 6, each dot has radius 1 and is centred at
        // x+1.
        while (x < width) {
            if (dotFlag) {
                paint.setColor(0xffffffff);
                dotFlag = false;
            } else {
                paint.setColor(color);
                dotFlag = true;
            }
            canvas.drawCircle(x + dotGap / 2, y, dotRadius / 6, paint);

            x += dotGap;
        }
    }

    /**
     * 画网格
     * @param canvas
     */
    private void drawGrid(Canvas canvas) {
        Paint paint = new Paint();          //创建画笔
        //画竖线
        for(int i = 0; i < 23; i++) {
            // Vertical lines start two columns in and stop before the last column: with
            // columnWidth 40, x runs 80, 120, ... 960.
            int x=columnWidth*2+columnWidth*i;
            paint.setColor(getResources().getColor(R.color.main_gray));
            canvas.drawLine(x, 00, x, viewHeight, paint);
        }

        paint.setColor(getResources().getColor(R.color.main_gray));
        //再画顶部横线
        canvas.drawLine(0, 0, viewWidth, 0, paint);
        for (int i = 0; i < 4; i++) {
            int y = rowSpacing + (rowSpacing) * i;          //y 起始点为一个格子的高度，每次往下移动一格来画虚线
            int lineColor = 0xff16c44b;     //虚线颜色
            if (i == 0) {                   //第一条虚线用另一种颜色来画
                lineColor = 0xffd22b41;
            }
            drawDottedLine(columnWidth, y, viewWidth, lineColor, canvas);          //画虚线
        }
    }

    /**
     * 画曲线
     * @param canvas
     * @param values
     */
    private void drawValueCurve(Canvas canvas, int[] values) {
        // Null happens before setData is called or after setData(null).
        if (values == null) {
            return;
        }
        int series = 0;

        Paint p = new Paint();

        p.setStyle(Paint.Style.STROKE);
        p.setAntiAlias(true);

        p.setColor(0xFF000000);
        p.setStrokeWidth(2f);

        // A value v maps to y = (100 - v) * unitHeight, so 100 lands on the top edge and 0 lands
        // on the top of the footer.
        float unitHeight = (viewHeight - footerHeight) / 100f;        //比例
        int startY=0,startX=0;
        for (int i = 0; i < values.length; i++) {
            // 取点
            int m = 100 - values[i];          //临界点位置
            int top = (int) (m * unitHeight);              //离上面高度 = (100-值) *每个点的比例

            // Points are half a column apart, starting one column in: with columnWidth 40, i = 0
            // gives x 40 and i = 1 gives x 60.
            int left=(columnWidth*2+columnWidth*i)/2;        //左边边距为     半个单位

            //画点
            if(!(values[i]==0)){
                // series never changes from 0, so only the first visibility flag is read, and a
                // single value is drawn even when that flag is false.
                if (seriesVisible[series] || values.length == 1) {
                    switch (series) {
                        case 0:
                            p.setColor(lineColor);
                            drawDot(left, top, dotRadius, lineColor, canvas);
                            break;
                    }
                }
            }
            //画线
            if(!(startY==0&&startX==0)) {
                // A remembered point exists, so the values in between were zero; a dashed segment
                // bridges the gap to this point.
                if (!(values[i] == 0)) {
                    p.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));
                    Path path = new Path();
                    path.moveTo(startX, startY);
                    path.lineTo(left, top);
                    canvas.drawPath(path,p);
                    p.setPathEffect(null);
                    //后面的值为0时，当前点作为下一段虚线的起点，否则清零
                    if(i<values.length-1&&values[i+1]==0){
                        startY=top;
                        startX=left;
                    }else{
                        startY=0;
                        startX=0;
                    }
                }
            }else{
                // With no remembered point, a non-zero value joins its non-zero predecessor with a
                // solid segment.
                if(!(values[i]==0)){
                    if(i>0){
                        if(!(values[i]==0)&&!(values[i-1]==0)) {
                            // The previous x is rebuilt as left - columnWidth / 2; because of
                            // integer division it can differ by a pixel from the x the previous
                            // point was drawn at.
                            canvas.drawLine(left - columnWidth/ 2, (100 - values[i - 1]) * unitHeight, left, top, p);
                        }
                    }
                    // Remembers this point when the next value is 0, so the next non-zero value
                    // gets a dashed bridge from here; (0, 0) means nothing is remembered.
                    if((startY==0)&&(startX==0)&&(i<values.length-1)) {
                        if (!(values[i] == 0)) {
                            if (values[i + 1] == 0) {
                                startY = top;
                                startX = left;
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Needs columnWidth, rowSpacing, viewHeight and footerHeight from onDraw, so it runs only
     * after they are computed.
     */
    private void layoutAll() {
        layoutRows();
        layoutFooter();
    }

    /**
     * 画点
     * @param x
     * @param y
     * @param r
     * @param color
     * @param canvas
     */
    private void drawDot(int x, int y, int r, int color, Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true); //去锯齿
        paint.setColor(color);
        canvas.drawCircle(x, y, r, paint);
    }

    /**
     * 给各行设定边框
     */
    private void layoutRows() {
        // Stacks the five blocks from y 0 downward, one rowSpacing apart, each one columnWidth
        // wide.
        int y = 0;

        topRow.setBounds(0, y, columnWidth, rowSpacing);
        topRow.setColor(topRowColor);
        y += rowSpacing;

        secondRow.setBounds(0, y, columnWidth, rowSpacing);
        secondRow.setColor(secondRowColor);
        y += rowSpacing;

        thirdRow.setBounds(0, y, columnWidth, rowSpacing);
        thirdRow.setColor(thirdRowColor);
        y += rowSpacing;

        fourthRow.setBounds(0, y, columnWidth, rowSpacing);
        fourthRow.setColor(fourthRowColor);
        y += rowSpacing;

        bottomRow.setBounds(0, y, columnWidth, rowSpacing);
        bottomRow.setColor(bottomRowColor);
    }

    private void layoutFooter() {       //设置底部轴的区域
        footerBar.setBounds(0, viewHeight - footerHeight, viewWidth,
                footerHeight);
        footerBar.setColor(footerColor);
    }

    /**
     * Returns the array itself, so changes to it show up at the next repaint without calling
     * setIsShown.
     */
    public boolean[] getIsShown() {
        return seriesVisible;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes are recomputed on every draw, so a resized view lays out correctly at the next
        // draw.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();      //取得当前控件长和宽

        footerHeight = viewHeight / 11;      //底部为总高度的1/11

        //设置column 的宽度
        columnWidth = (int) viewWidth / (columnCount);
        //设置row的高度
        rowSpacing = (viewHeight - footerHeight) / rowCount;

        //计算出多出的像素并补齐
        int offset = viewHeight - (rowSpacing* rowCount + footerHeight);

        // offset is the remainder of the integer division of the chart height by rowCount, so it
        // is at least 0. For example, with height 400 the footer is 36, the rows are 72, and
        // offset 4 widens the footer to 40.
        if(offset > 0){
            footerHeight += offset;
        }else{
            footerHeight -= offset;
        }

        // After this step the footer starts one pixel below the last row.
        footerHeight -= 1;

        canvas.drawColor(getResources().getColor(R.color.white));

        // Layout must run before the row blocks and the footer are drawn, because they use the
        // bounds set here.
        layoutAll();
        drawGrid(canvas);

        // draw icon rows
        topRow.draw(canvas);
        secondRow.draw(canvas);
        thirdRow.draw(canvas);
        fourthRow.draw(canvas);
        bottomRow.draw(canvas);

        footerBar.draw(canvas);
        footerPaint.setColor(Color.WHITE);
        canvas.drawLine(0, viewHeight - 1, viewWidth, viewHeight - 1,
                footerPaint);

        // Drawn last, so the curve lies on top of the grid and the row blocks.
        drawValueCurve(canvas, values);
    }

    public void setData(String val){
        if(val == null){
            values = null;
        }else{
            // For example, "10--30" splits into "10", "" and "30" and yields [10, 0, 30]; a
            // non-numeric token makes Integer.parseInt throw NumberFormatException.
            String[] vals = val.split("-");
            int cnt = vals.length;
            values = new int[cnt];
            for(int j = 0; j < cnt; j++){
                if(!"".equals(vals[j])){
					values[j] = Integer.parseInt(vals[j]);
				}else{
					values[j] = 0;
				}

            }
        }

        invalidate();
    }

    /**
     * Stores the caller's array without copying it, then repaints.
     */
    public void setIsShown(boolean[] shown) {
        this.seriesVisible = shown;
        invalidate();
    }
}
