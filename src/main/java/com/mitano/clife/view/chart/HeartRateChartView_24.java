/*
 * Draws a one-day heart-rate chart on a white canvas: eight labeled rows, a gray vertical grid,
 * dotted horizontal guides, a colored band along the bottom, and the rate series as dots joined by
 * solid or dashed segments, with warning icons above flagged points. setRates parses
 * dash-separated strings into int arrays shifted down by 20 and invalidates the view. onDraw then
 * recomputes every size from the measured view, lays out the labels and band, and paints back to
 * front so the series ends up on top. setIsShown can swap the visibility flags, but only the first
 * flag is read here.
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
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.mitano.clife.R;

/**
 * 定制的心率折线图(24小时)
 */
public class HeartRateChartView_24 extends View {

	private float rowSpacing, columnWidth;// 行高度和列宽度
	private int viewHeight, viewWidth;// view工作区内的高度和宽度
	/**
	 * Parsed rate per slot minus 20, with 0 meaning no reading; null until setRates gets a
	 * non-null string.
	 */
	private int[] rateValues;// 心律
	private int[] secondaryValues;// 心律异常数据

	/**
	 * Kept as floats so the divisions in onDraw are not truncated: 25 columns across, and 8 label
	 * rows above the band.
	 */
	private float columnCount = 25;
	private float rowCount = 8;

	/* 标签项 */
	private LabelBlock row180;
	private LabelBlock row160;
	private LabelBlock row140;
	private LabelBlock row120;
	private LabelBlock row100;
	private LabelBlock row80;
	private LabelBlock row60;
	private LabelBlock row40;

	/* 高亮度区域 */
	private HourAxis highlightBand;
	private float bandHeight;

	/* 参数设置 */
	private int dotColor = 0xFF00B4EA;
	private int colorRow160 = 0xFFD22A40;
	private int colorRow140 = 0xFF006E20;
	private int colorRow120 = 0xFF008D2A;
	private int colorRow80 = 0xFF06A737;
	private int colorRow40 = 0xFF222222;
	private int bandColor = 0xFF00B4EA;
	private int circleRadius = 6;
	private Bitmap warningIcon;// 心律不齐的提示图标

	/**
	 * Six flags, of which drawRateLine reads only index 0; getIsShown and setIsShown hand the
	 * array over by reference.
	 */
	private boolean[] isShown = new boolean[] { true, true, true, true, true,
			true };// 是否显示各折线参数为1-6

	/* 画笔 */
	private Paint linePaint = new Paint();

	public HeartRateChartView_24(Context context) {
		super(context);
		init();
	}

	public HeartRateChartView_24(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HeartRateChartView_24(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		row180 = new LabelBlock();
		row160 = new LabelBlock();
		row140 = new LabelBlock();
		row120 = new LabelBlock();
		row100 = new LabelBlock();
		row80 = new LabelBlock();
		row60 = new LabelBlock();
		row40 = new LabelBlock();
		highlightBand = new HourAxis();
		warningIcon = BitmapFactory.decodeResource(getResources(),
				R.drawable.warning30_icon);
	}

	/**
	 * 绘制白色与指定颜色交替的点状虚线
	 * 
	 * @param startXPos
	 *            x起始坐标
	 * @param yPos
	 *            y起始坐标
	 * @param endXPos
	 *            x结束坐标
	 * @param color
	 *            颜色
	 * @param canvas
	 */
	private void drawDots(float startXPos, float yPos, int endXPos, int color,
			Canvas canvas) {
		// Steps 3 px at a time and alternates colors, starting with white; e.g. from 10 to 19 it
		// draws radius-1 circles centered at 11, 14 and 17, colored white, color, white.
		float start = startXPos;
		boolean paintWhite = true;
		Paint paint = new Paint();
		for (; start < endXPos; start += 3) {
			if (paintWhite) {
				paint.setColor(Color.WHITE);
				paintWhite = false;
			} else {
				paint.setColor(color);
				paintWhite = true;
			}
			canvas.drawCircle(1 + start, yPos, 1, paint);
		}
	}

	/**
	 * 表格
	 * 
	 * @param canvas
	 */
	private void drawGrid(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(getResources().getColor(R.color.main_gray));// 灰色
		// The 23 lines fall at x = 2 to 24 column widths, so the first two columns have no
		// vertical line.
		for (int i = 0; i < 23; i++) {// 竖线
			float xPos = i * columnWidth + columnWidth * 2;
			canvas.drawLine(xPos, 0, xPos, viewHeight, paint);
		}

		paint.setColor(getResources().getColor(R.color.main_gray));// 顶部灰色横线
		canvas.drawLine(0, 0, viewWidth, 0, paint);
		// Seven dotted guides at y = rowSpacing × 1 to 7, the lower edges of the first seven label
		// rows; they start one column in so the label column stays clear, and the topmost guide
		// uses its own color.
		for (int i = 0; i < 7; i++) {
			float yPos = rowSpacing + rowSpacing * i;
			int color = 0xFF16C44B;
			if (i == 0)
				color = 0xFFD22B41;// 顶部虚线颜色

			drawDots(columnWidth, yPos, viewWidth, color, canvas);
		}
	}

	/**
	 * 心律不齐的图标
	 * 
	 * @param canvas
	 * @param x
	 *            坐标
	 * @param y
	 *            坐标
	 * @param warningIcon
	 *            报警图标
	 */
	private void drawIcon(Canvas canvas, float x, float y, Bitmap warningIcon) {
		// Centers the icon on x and rests its bottom edge on y, pushing it down to y = 0 if it
		// would stick out above the view; e.g. a 40×40 bitmap at (100, 20) is drawn with its
		// top-left corner at (80, 0).
		float width = warningIcon.getWidth();
		float height = warningIcon.getHeight();

		x = x - width / 2;
		y = y - height;
		if (y < 0)
			y = 0;

		canvas.drawBitmap(this.warningIcon, x, y, null);
	}

	/**
	 * 24小时心律折线图
	 * 
	 * @param canvas
	 * @param values
	 * @param errorValues
	 *            心律异常点
	 */
	private void drawRateLine(Canvas canvas, int[] values, int[] errorValues) {
		Paint pt = new Paint();
		pt.setStyle(Paint.Style.STROKE);
		pt.setAntiAlias(true);// 设置画笔的锯齿效果
		pt.setColor(Color.BLACK);
		pt.setStrokeWidth(2);
		float realHeight = viewHeight - bandHeight;// 工作区的高度
		// This maps 160 value units onto the plot area. Values are stored minus 20, so a raw 180
		// lands on y = 0 and a raw 20 lands on the bottom edge of the plot (viewHeight -
		// bandHeight).
		float range = realHeight / 160;
		// (startX, startY) holds the last non-zero point before a run of empty slots, and (0, 0)
		// means none is pending; a real point never sits at x = 0 because every x is at least one
		// column width.
		float startX = 0;
		float startY = 0;
		for (int i = 0; i < values.length; i++) {
			float xPos = columnWidth * 2;
			// Slots are half a column apart, starting one column in: x = columnWidth + i ×
			// columnWidth / 2, so slot 4 sits at 3 column widths and slot 47 at 24.5.
			xPos = (xPos + i * columnWidth) / 2;

			// A raw 90 is stored as 70, so y = 90 × range, which is 90/160 of the plot height down
			// from the top.
			float yPos = (160f - values[i]) * range;

			boolean[] flags = isShown;
			if (values[i] != 0) {
				// Dots are drawn before any segment, so the connecting lines are painted over
				// them.
				if (flags[0] || rateValues.length == 1) {
					pt.setColor(dotColor);
					drawDot(xPos, yPos, circleRadius, dotColor, canvas);
				}
			}

			// Reaching a non-zero slot while a gap start is pending closes the gap with a dashed
			// segment from that earlier point. The current point then becomes the new gap start
			// only if the next slot is empty again.
			if ((startX != 0 || startY != 0) && values[i] != 0) {
				PathEffect effect = new DashPathEffect(new float[] { 5, 5, 5, 5 },
						1);
				pt.setPathEffect(effect);
				Path path = new Path();
				path.moveTo(startX, startY);
				path.lineTo(xPos, yPos);
				canvas.drawPath(path, pt);
				pt.setPathEffect(null);
				if (i < values.length - 1) {
					if (values[i] != 0 && values[i+1] == 0) {
						startX = xPos;
						startY = yPos;
					} else {
						startX = 0;
						startY = 0;
					}
				} else {
					startX = 0;
					startY = 0;
				}
			} else {
				// Solid segments join only directly adjacent non-zero slots, running from half a
				// column to the left at the previous slot's height.
				if (i > 0) {
					if (values[i] != 0 && values[i-1] != 0) {
						canvas.drawLine(xPos - columnWidth / 2,
								range * (160 - values[i - 1]), xPos, yPos, pt);
					}
				}

				// A gap start is recorded only while none is pending, so during a run of zeros it
				// keeps the last non-zero point before that run.
				if (startX == 0 && startY == 0 && i < values.length - 1) {
					if (values[i] != 0 && values[i+1] == 0) {
						startX = xPos;
						startY = yPos;
					} else {
						startX = 0;
						startY = 0;
					}
				}
			}

			// errorValues may be shorter than values (split drops trailing empty tokens); past its
			// end there are no warnings.
			if (i < errorValues.length && errorValues[i] > 0) {
				drawIcon(canvas, xPos, (160f - errorValues[i]) * range,
						warningIcon);
			}
		}
	}

	// initialise the backgrounds and positions of all of the labels
	private void initLabels() {
		// Stacks the eight labels one rowSpacing apart from y = 0, each one column wide, so 180
		// heads the top row and 40 the last row above the band; several rows share a color
		// constant.
		float colPos = 0;
		float rowPos = 0;
		row180.setBounds(colPos, rowPos, columnWidth, rowSpacing, "180");// 设置文本坐标
		row180.setColor(colorRow160);// 颜色
		rowPos += rowSpacing;

		row160.setBounds(colPos, rowPos, columnWidth, rowSpacing, "160");
		row160.setColor(colorRow160);
		rowPos += rowSpacing;

		row140.setBounds(colPos, rowPos, columnWidth, rowSpacing, "140");
		row140.setColor(colorRow140);
		rowPos += rowSpacing;

		row120.setBounds(colPos, rowPos, columnWidth, rowSpacing, "120");
		row120.setColor(colorRow120);
		rowPos += rowSpacing;

		row100.setBounds(colPos, rowPos, columnWidth, rowSpacing, "100");
		row100.setColor(colorRow120);
		rowPos += rowSpacing;

		row80.setBounds(colPos, rowPos, columnWidth, rowSpacing, "80");
		row80.setColor(colorRow80);
		rowPos += rowSpacing;

		row60.setBounds(colPos, rowPos, columnWidth, rowSpacing, "60");
		row60.setColor(colorRow80);
		rowPos += rowSpacing;

		row40.setBounds(colPos, rowPos, columnWidth, rowSpacing, "40");
		row40.setColor(colorRow40);
	}

	/**
	 * 绘制点
	 * 
	 * @param startXPos
	 *            x起始坐标
	 * @param yPos
	 *            y起始坐标
	 * @param circleRadius
	 *            半径
	 * @param color
	 *            颜色
	 * @param canvas
	 */
	private void drawDot(float startXPos, float yPos, int circleRadius,
			int color, Canvas canvas) {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);// 设置画笔的锯齿效果
		paint.setColor(color);
		canvas.drawCircle(startXPos, yPos, circleRadius, paint);
	}

	private void updateBand() {
		// The band fills the strip from the bottom of the eighth row to the bottom of the view,
		// across the full width.
		highlightBand.setBounds(0, viewHeight - bandHeight, viewWidth, bandHeight);// 初始化高亮度区域
		highlightBand.setColor(bandColor);// 颜色

	}

	private void setupLayout() {
		initLabels();// 行上的每个数字
		updateBand();// 底部区域
	}

	public void setRates(String rateStr, String warningStr) {
		if (rateStr == null) {
			rateValues = null;
			secondaryValues = null;
			this.invalidate();
		} else {
			// split keeps inner empty tokens, so 70--80 becomes [50, 0, 60]. Raw values under 20
			// clamp to 0 and are then treated as missing, and a non-numeric token makes
			// Integer.parseInt throw.
			String[] strArray = rateStr.split("-");
			rateValues = new int[strArray.length];
			for (int i = 0; i < strArray.length; i++) {
				if (!"".equals(strArray[i])) {
					rateValues[i] = Integer.parseInt(strArray[i]) - 20;// 坐标
					if (rateValues[i] < 0)
						rateValues[i] = 0;
				} else {
					rateValues[i] = 0;
				}
			}
			// warningStr is parsed the same way and must be non-null whenever rateStr is.
			strArray = warningStr.split("-");
			secondaryValues = new int[strArray.length];
			for (int i = 0; i < strArray.length; i++) {
				if (!"".equals(strArray[i])) {
					secondaryValues[i] = Integer.parseInt(strArray[i]) - 20;
					if (secondaryValues[i] < 0)
						secondaryValues[i] = 0;
				} else {
					secondaryValues[i] = 0;
				}
			}
		}

		this.invalidate();// 刷新重绘
	}

	/**
	 * Returns the live array, so edits made through it apply on the next draw even without
	 * setIsShown.
	 */
	public boolean[] getIsShown() {
		return isShown;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();

		// The band takes 1/11 of the height and the eight rows share the rest; e.g. a height of
		// 880 gives a band of 80 and rows of 100. Any float leftover in rest is added to the band
		// by its magnitude, whatever its sign.
		bandHeight = viewHeight / 11f;// 高亮度区域总的高度
		columnWidth = viewWidth / columnCount;// 每个宽度
		rowSpacing = (viewHeight - bandHeight) / rowCount;// 行高度
		float rest = viewHeight - (rowSpacing * rowCount + bandHeight);
		if (rest > 0)
			bandHeight += rest;
		else
			bandHeight -= rest;

		// Paint order: background, grid, labels, band, a white line on the bottom pixel row, then
		// the series.
		canvas.drawColor(getResources().getColor(R.color.white));
		setupLayout();
		drawGrid(canvas);// 格子
		row180.draw(canvas);// 行上的文字
		row160.draw(canvas);
		row140.draw(canvas);
		row120.draw(canvas);
		row100.draw(canvas);
		row80.draw(canvas);
		row60.draw(canvas);
		row40.draw(canvas);
		highlightBand.draw(canvas);
		linePaint.setColor(Color.WHITE);
		canvas.drawLine(0, viewHeight - 1, viewWidth, viewHeight - 1, linePaint);

		if (rateValues != null) {
			drawRateLine(canvas, rateValues, secondaryValues);// 24小时心率折线图
		}
	}

	public void setIsShown(boolean[] isShown) {
		this.isShown = isShown;
		invalidate();
	}

}
