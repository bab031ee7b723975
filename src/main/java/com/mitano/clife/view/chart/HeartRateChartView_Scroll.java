/*
 * Draws heart-rate rows for several days in one horizontally scrollable chart: each parsed row
 * gets its own marker shape and color, joined by solid or dashed segments, and warning icons
 * appear only when there is a single row. setRates parses dash-separated strings, subtracts
 * valueOffset and sets scrollOffsetX so the latest data point is in view, deferring that step to
 * onDraw if no layout has happened yet. onDraw sizes everything from the measured view, with ten
 * of the 25 columns visible, draws the grid, band and series shifted by scrollOffsetX, and then
 * draws the row labels unshifted on top. onTouchEvent drags scrollOffsetX within its bounds and
 * turns short touches into clicks.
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
import android.view.MotionEvent;
import android.view.View;

import com.mitano.clife.R;

/**
 * 定制的心率折线图(一天以上)
 */
public class HeartRateChartView_Scroll extends View {

	private float rowSpacing, columnWidth;// 行高度和列宽度
	private int viewHeight, viewWidth;// view工作区内的高度和宽度
	/**
	 * onDraw makes each column a tenth of the view width, so the content is 2.5 view widths wide
	 * and can scroll by up to 1.5 view widths.
	 */
	private int columnCount = 25;
	private float bandHeight;

	/**
	 * Horizontal shift applied to the grid, band and series, kept between -(columnWidth ×
	 * columnCount - viewWidth) and 0.
	 */
	private float scrollOffsetX;// 画布平移偏移量
	/**
	 * Set to 0 in init and not changed elsewhere in this class, but still passed to the drawing
	 * helpers.
	 */
	private int scrollOffsetY;

	/**
	 * Each inner row is sized to its own token count after setRates, so rows can differ in length.
	 */
	private int[][] rateValues; // Two levels of indexing - day, time
	private int[][] secondaryValues;// 异常点

	/* 标签项 */
	private LabelBlock row180;
	private LabelBlock row160;
	private LabelBlock row140;
	private LabelBlock row120;
	private LabelBlock row100;
	private LabelBlock row80;
	private LabelBlock row60;
	private LabelBlock row40;

	private HourAxis highlightBand;// 底部高亮度区域对象

	/* PARAMETERS 参数 */
	private int colorRow180 = 0xFFD22A40;
	private int colorRow140 = 0xFF006E20;
	private int colorRow120 = 0xFF008D2A;
	private int colorRow80 = 0xFF06A737;
	private int colorRow40 = 0xFF222222;
	private int bandColor = 0xFF00B4EA;
	/**
	 * Subtracted from every parsed value, so a raw 180 becomes 160 and plots at y = 0.
	 */
	private int valueOffset = 20;
	/**
	 * This and the other marker sizes below are overwritten in onDraw from the column width
	 * whenever there is data to plot.
	 */
	private float markerSize = 3f;// 点的大小

	private float polygonSize = 9f;
	private int colorPolygon = 0xFFD5539C;// 多边形颜色

	private float circleRadius = 1;// 圆点半径
	private int colorDot = 0xFF00B4EA;// 点颜色

	private float triangleSize = 3f;
	private int colorTriangle = 0xFF16C44B;// 三角形颜色

	private float diamondSize = 3f;
	private int colorDiamond = 0xFFFFBA00;// slightly orange;

	private float squareSize = 3f;
	private int colorSquare = 0xFFD22B41;// 正方形颜色

	private Bitmap warningIcon = null;// 提示图标

	/**
	 * Indexed by row number in drawRateLine, so with this six-element default at most six rows can
	 * be drawn.
	 */
	private boolean[] isShown = new boolean[] { true, true, true, true, true,
			true };
	/**
	 * Set when setRates runs before the first layout, while columnWidth is still 0, so that onDraw
	 * computes the scroll bounds once sizes are known.
	 */
	private boolean needsScrollUpdate = false;

	// touch
	private float touchStartX = 0f;
	private float touchLastX = 0f;
	private float touchStartY = 0f;
	private boolean isTap = false;

	/**
	 * 在代码中创建时使用
	 *
	 * @param context
	 */
	public HeartRateChartView_Scroll(Context context) {
		super(context);
		init();
	}

	/**
	 * 构造函数，在xml中引用且没有使用style的时候使用
	 *
	 * @param context
	 * @param attrs
	 */
	public HeartRateChartView_Scroll(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * 比两个参数的构造函数多了defStyle，用于从主题或样式中继承属性
	 *
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public HeartRateChartView_Scroll(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		scrollOffsetX = 0f;
		scrollOffsetY = 0;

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
	 * 根据三角形底边距离x坐标，点的颜色值来绘制图形
	 *
	 * @param xPosition
	 *            x坐标
	 * @param yPosition
	 *            y坐标
	 * @param triSize
	 *            底边的一半
	 * @param colorSquare
	 *            图形颜色
	 * @param canvas
	 */
	private void drawTriangle(float xPosition, float yPosition, float triSize,
			int colorSquare, Canvas canvas) {
		// Upward triangle whose base, 2 × triSize wide, lies along y + triSize, with its apex at y
		// − triSize.
		Paint paint = new Paint();
		paint.setColor(colorSquare);
		Path path = new Path();
		path.moveTo(xPosition - triSize, yPosition + triSize);
		path.lineTo(xPosition + triSize, yPosition + triSize);
		path.lineTo(xPosition, yPosition - triSize);
		path.close();
		canvas.drawPath(path, paint);
	}

	/**
	 * 根据菱形距离x坐标的角到点的距离，点的颜色值来绘制图形
	 *
	 * @param xPosition
	 *            x坐标
	 * @param yPosition
	 *            y坐标
	 * @param diamondSize
	 *            角到点的距离
	 * @param colorSquare
	 *            图形颜色
	 * @param canvas
	 */
	private void drawDiamond(float xPosition, float yPosition,
			float diamondSize, int colorSquare, Canvas canvas) {
		// Four corners at distance diamondSize above, right of, below and left of the point.
		Paint paint = new Paint();
		paint.setColor(colorSquare);
		Path path = new Path();
		path.moveTo(xPosition, yPosition - diamondSize);
		path.lineTo(xPosition + diamondSize, yPosition);
		path.lineTo(xPosition, yPosition + diamondSize);
		path.lineTo(xPosition - diamondSize, yPosition);
		path.close();
		canvas.drawPath(path, paint);
	}

	/**
	 * 根据正方形的左边坐标，点的颜色值来绘制图形
	 *
	 * @param xPosition
	 *            x坐标
	 * @param yPosition
	 *            y坐标
	 * @param squareSize
	 *            图形边长的一半
	 * @param colorSquare
	 *            图形颜色
	 * @param canvas
	 */
	private void drawSquare(float xPosition, float yPosition, float squareSize,
			int colorSquare, Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(colorSquare);
		// Square with a side of 2 × squareSize, centered on the point.
		canvas.drawRect(xPosition - squareSize, yPosition - squareSize,
				xPosition + squareSize, yPosition + squareSize, paint);
	}

	/**
	 * 绘制圆点
	 *
	 * @param xPosition
	 *            x坐标
	 * @param yPosition
	 *            y坐标
	 * @param radius
	 *            半径
	 * @param color
	 *            颜色
	 * @param canvas
	 */
	private void drawDot(float xPosition, float yPosition, float radius, int color, Canvas canvas) {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);// 设置画笔的锯齿效果
		paint.setColor(color);
		canvas.drawCircle(xPosition, yPosition, radius, paint);
	}

	/**
	 * 绘制行标签
	 *
	 * @param canvas
	 * @param scrollOffsetX
	 *            x轴平移偏移量
	 * @param scrollOffsetY
	 *            y轴平移偏移量
	 */
	private void drawRowLabels(Canvas canvas, float scrollOffsetX,
			float scrollOffsetY) {
		// Labels are placed at x = 0 whatever the offset arguments, so they stay fixed over the
		// scrolling content; onDraw calls this last so they cover any series drawn near the left
		// edge.
		float colPos = 0;
		float rowPos = 0;
		row180.setBounds(colPos, rowPos, columnWidth, rowSpacing, "180");
		row180.setColor(colorRow180);// 设置文本颜色
		rowPos += rowSpacing;// 每一行累加行高得到每一行标签坐标
		row160.setBounds(colPos, rowPos, columnWidth, rowSpacing, "160");
		row160.setColor(colorRow180);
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

		row180.draw(canvas);
		row160.draw(canvas);
		row140.draw(canvas);
		row120.draw(canvas);
		row100.draw(canvas);
		row80.draw(canvas);
		row60.draw(canvas);
		row40.draw(canvas);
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
		// Centers the icon on x with its bottom edge on y, clamping the top to 0 so it never goes
		// above the view.
		float width = warningIcon.getWidth();
		float height = warningIcon.getHeight();
		x = x - width / 2;
		y = y - height;
		if (y < 0) {
			y = 0;
		}
		canvas.drawBitmap(this.warningIcon, x, y, null);
	}

	/**
	 * 单位天心律折线图， 可以根据不同的点绘制不一样的图形，正方形，三角方向，菱形，多边形
	 *
	 * @param canvas
	 * @param values
	 * @param secondaryValues
	 * @param row
	 * @param drawWarnings
	 */
	private void drawRateLine(Canvas canvas, int[] values,
			int[] secondaryValues, int row, boolean drawWarnings) {
		Paint pt = new Paint();
		pt.setStyle(Paint.Style.STROKE);
		pt.setAntiAlias(true);// 设置画笔的锯齿效果
		pt.setColor(Color.BLACK);
		float realHeight = viewHeight - bandHeight;// 工作区的高度
		float range = realHeight / 160;// 心率范围和位置的比例
		float startX = 0;
		float startY = 0;
		for (int i = 0; i < values.length; i++) {// 相邻两个心率
			// x = columnWidth + i × columnWidth / 2 plus the scroll offset; e.g. with columnWidth
			// 50 and an offset of −100, slot 10 lands at 50 + 250 − 100 = 200.
			float xPos = ((columnWidth * 2) + (i * columnWidth)) / 2;
			xPos += scrollOffsetX;

			float yPos = (160f - values[i]) * range;// 心率值对应的y坐标

			// The marker shape follows the row index: dot, square, triangle, diamond or star for
			// rows 0 to 4, and none for later rows. The stroke paint takes the same color, so a
			// row's segments match its markers. A hidden row still gets markers when it is the
			// only row.
			if ((values[i] != 0) && (isShown[row] || rateValues.length == 1)) {
				switch (row) {// 根据每一层设置画什么样的图形
				case 0:
					pt.setColor(this.colorDot);
					drawDot(xPos, yPos, this.circleRadius, this.colorDot, canvas);
					break;
				case 1:
					pt.setColor(this.colorSquare);
					drawSquare(xPos, yPos, this.squareSize, this.colorSquare,
							canvas);
					break;
				case 2:
					pt.setColor(this.colorTriangle);
					drawTriangle(xPos, yPos, this.triangleSize,
							this.colorTriangle, canvas);
					break;
				case 3:
					pt.setColor(this.colorDiamond);
					drawDiamond(xPos, yPos, this.diamondSize, this.colorDiamond,
							canvas);
					break;
				case 4:
					pt.setColor(this.colorPolygon);
					drawPolygon(xPos, yPos, this.polygonSize, 36,
							this.colorPolygon, canvas);
					break;
				}
			}
			// Segments are drawn only for visible rows, so a hidden row never records a gap start
			// either.
			if (isShown[row]) {// 该行需要显示
				// (startX, startY) holds the last non-zero point before empty slots, and (0, 0)
				// means none is pending. A non-zero slot reached while a point is pending closes
				// the gap with a dashed segment.
				if ((startX != 0 || startY != 0) && values[i] != 0) {// 前后两个点有时间间隔
					PathEffect effect = new DashPathEffect(new float[] { 5, 5, 5, 5 },// 参数5,5,5,5代表虚线是由一段长度为5的实线和一段长度为5的空白组成，以此为单位重复。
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
					// join the points
					if (i > 0) {
						// Solid segments join only adjacent non-zero slots; because xPos already
						// includes the offset, the previous point sits half a column to the left.
						if (values[i] != 0 && values[i-1] != 0) {
							canvas.drawLine(xPos - (columnWidth / 2),// x
									range * (160 - values[i - 1]), // y
									xPos, yPos, pt);
						}
					}

					// A gap start is recorded only while none is pending, so it keeps the last
					// non-zero point before a run of zeros.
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
			}

			// secondaryValues is read only in this single-row case; a shorter row (split drops
			// trailing empty tokens) has no warnings past its end.
			if (drawWarnings) {
				if (i < secondaryValues.length && secondaryValues[i] > 0) {
					drawIcon(canvas, xPos,
							(160f - secondaryValues[i]) * range, warningIcon);
				}
			}
		}
	}

	/**
	 * 更新边界
	 *
	 * @param values
	 */
	private void updateScrollBounds(int[][] values) {
		// Finds the highest slot index holding a positive value in any row (0 if there is none),
		// then shifts left half a column for each slot beyond 12. E.g. last data at slot 40 gives
		// (40 − 12) × −columnWidth / 2 = −14 column widths, which puts that slot at 7 of the 10
		// visible columns. Slot 47 would give −17.5, which the lower clamp raises to −15, and
		// slots up to 12 clamp to 0.
		int mostDataPointOverall = 0;
		for (int row = values.length - 1; row >= 0; row--) {
			int mostDataPoints = 0;
			for (int i = values[row].length - 1; i >= 0; i--) {
				if (values[row][i] > 0) {
					mostDataPoints = i;
					break;
				}
			}

			if (mostDataPointOverall < mostDataPoints)
				mostDataPointOverall = mostDataPoints;
		}

		scrollOffsetX = (mostDataPointOverall - 12)
				* -columnWidth / 2;// 让最后一个有数据的点显示在可见区域内
		if (scrollOffsetX > 0) {// 防止过大
			scrollOffsetX = 0;
		}

		if (scrollOffsetX < -(columnWidth * columnCount - viewWidth)) {// 防止过小
			scrollOffsetX = -(columnWidth * columnCount - viewWidth);
		}
	}

	/**
	 * 绘制星形多边形
	 *
	 * @param xPosition
	 *            x 中心坐标
	 * @param yPosition
	 *            y 中心坐标
	 * @param radius
	 *            半径的大小
	 * @param pointAngle
	 *            尖角的角度（度）
	 * @param polygonColor
	 *            绘制心率的点的颜色
	 * @param canvas
	 */
	private void drawPolygon(float xPosition, float yPosition, float radius,
			float pointAngle, int polygonColor, Canvas canvas) {
		// 以图形外接正方形的左上角为原点
		canvas.save();
		// Draws in a local frame whose origin is radius left of and above the given point; the
		// save just before and the restore at the end keep this translation off later drawing.
		canvas.translate(xPosition - radius, yPosition - radius);

		Paint paint = new Paint();
		paint.setColor(polygonColor);
		paint.setAntiAlias(true);

		Path path = new Path();
		// pointAngle is in degrees. At the 36 passed in, the path alternates
		// ten outer and inner vertices, forming a five-pointed star.
		float angle1 = (float) (Math.PI * pointAngle / 180);// 角度转弧度
		// At 36 degrees, innerRadius = radius × sin 18° / cos 36° ≈ 0.382 × radius; e.g. a
		// polygonSize of 12 puts the inner vertices about 4.6 from the star's center.
		float innerRadius = (float) (radius * Math.sin(angle1 / 2) / Math.cos(angle1));

		float rightLeftY = (float) (radius - (radius * Math.sin(angle1 / 2)));
		float topY = (float) (0);// 上点Y坐标

		path.moveTo((float) (radius * Math.cos(angle1 / 2)), topY);

		path.lineTo((float) ((radius * Math.cos(angle1 / 2))
				+ (innerRadius * Math.sin(angle1))), rightLeftY);

		path.lineTo((float) (radius * Math.cos(angle1 / 2) * 2), rightLeftY);// 右侧尖角

		path.lineTo(
				(float) ((radius * Math.cos(angle1 / 2))
						+ (innerRadius * Math.cos(angle1 / 2))),
				(float) (radius + (innerRadius * Math.sin(angle1 / 2))));
		path.lineTo(
				(float) ((radius * Math.cos(angle1 / 2)) + (radius * Math
						.sin(angle1))),
				(float) (radius + (radius * Math.cos(angle1))));// 右下尖角

		path.lineTo(
				(float) (radius * Math.cos(angle1 / 2)),
				(float) (radius + innerRadius));
		path.lineTo(
				(float) ((radius * Math.cos(angle1 / 2)) - (radius * Math
						.sin(angle1))),
				(float) (radius + (radius * Math.cos(angle1))));// 左下尖角
		path.lineTo(
				(float) ((radius * Math.cos(angle1 / 2)) - (innerRadius * Math
						.cos(angle1 / 2))),
				(float) (radius + (innerRadius * Math.sin(angle1 / 2))));
		path.lineTo(0, (float) (radius - (radius * Math.sin(angle1 / 2))));// 左侧尖角
		path.lineTo(
				(float) ((radius * Math.cos(angle1 / 2)) - (innerRadius * Math
						.sin(angle1))),
				(float) (radius - (radius * Math.sin(angle1 / 2))));

		path.close(); // Path into shape

		canvas.drawPath(path, paint);
		canvas.restore();
	}

	/**
	 * 设置各行的心率数据
	 *
	 * @param values
	 *            心率值
	 * @param warningStrs
	 *            心律异常点
	 */
	public void setRates(String[] values, String[] warningStrs) {
		// A null values clears both arrays. Otherwise warningStrs must be non-null and hold at
		// least one entry per rate row, because onDraw passes secondaryValues[i] for every rate
		// row.
		if (values == null) {
			rateValues = null;
			secondaryValues = null;
			this.invalidate();// 刷新重绘
		} else {
			// The 48-slot rows made here are replaced below by rows sized to each string's token
			// count.
			rateValues = new int[values.length][48];
			for (int i = 0; i < values.length; i++) {// 每一行
				// split keeps inner empty tokens and drops trailing ones, so 70--80 becomes [50,
				// 0, 60]. Values under valueOffset clamp to 0 and count as missing, and a
				// non-numeric token makes Integer.parseInt throw.
				String[] strArray = values[i].split("-");
				rateValues[i] = new int[strArray.length];
				for (int j = 0; j < strArray.length; j++) {// 每一个时间点
					if (!"".equals(strArray[j])) {
						rateValues[i][j] = Integer.parseInt(strArray[j])
								- valueOffset;
						if (rateValues[i][j] < 0)
							rateValues[i][j] = 0;
					} else {
						rateValues[i][j] = 0;
					}
				}
			}

			secondaryValues = new int[warningStrs.length][48];
			for (int i = 0; i < warningStrs.length; i++) {
				String[] strArray = warningStrs[i].split("-");
				secondaryValues[i] = new int[strArray.length];
				for (int j = 0; j < strArray.length; j++) {// 心律异常点
					if (!"".equals(strArray[j])) {
						secondaryValues[i][j] = Integer.parseInt(strArray[j]) - valueOffset;
						if (secondaryValues[i][j] < 0) {
							secondaryValues[i][j] = 0;
						}
					} else {
						secondaryValues[i][j] = 0;
					}
				}
			}

			// columnWidth stays 0 until the first onDraw, so the scroll position can only be
			// worked out after that.
			if (columnWidth == 0) {
				needsScrollUpdate = true;
			} else {
				updateScrollBounds(rateValues);
				this.invalidate();// 刷新重绘
			}
		}
	}

	public boolean[] getIsShown() {
		return isShown;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		viewWidth = getMeasuredWidth();// view的宽度
		viewHeight = getMeasuredHeight();// view的高度

		bandHeight = viewHeight / 11f;// 高亮度区域总的高度
		// Ten columns fit in the view, matching the 1.5-view-width scroll range that columnCount
		// gives.
		columnWidth = viewWidth / 10f;
		rowSpacing = (viewHeight - bandHeight) / 8;// 行高
		float rest = viewHeight - (rowSpacing * 8 + bandHeight);
		if (rest > 0)
			bandHeight += rest;
		else
			bandHeight -= rest;

		canvas.drawColor(getResources().getColor(R.color.white));

		// The deferred bound update runs here, after columnWidth and viewWidth have been computed
		// for this draw.
		if (needsScrollUpdate) {
			updateScrollBounds(rateValues);
			needsScrollUpdate = false;
		}

		drawGrid(canvas, scrollOffsetX, scrollOffsetY);
		drawBand(canvas, scrollOffsetX, scrollOffsetY);
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		canvas.drawLine(0, viewHeight - 1, viewWidth, viewHeight - 1, paint);

		if (rateValues != null && rateValues.length > 0) {
			// E.g. a 500 px width gives columnWidth 50, a marker size of 10 and a star of 12.
			markerSize = columnWidth / 5;// 列宽度的五分之一
			circleRadius = markerSize;// 其他点的图形的大小根据列宽度而定
			squareSize = markerSize;
			diamondSize = markerSize;
			polygonSize = markerSize + 2;// 多边形的大小根据列宽度而定
			triangleSize = markerSize;// 三角形底边的一半
			// Warnings are drawn only when there is exactly one row, signaled by the last
			// argument.
			for (int i = 0; i < rateValues.length; i++) {
				drawRateLine(canvas, rateValues[i], secondaryValues[i], i,
						rateValues.length == 1);
			}
		}
		drawRowLabels(canvas, scrollOffsetX, scrollOffsetY);

	}

	private void drawBand(Canvas canvas, float scrollOffsetX, float scrollOffsetY) {
		// The band starts at the scroll offset and spans all 25 columns, so it moves with the
		// grid.
		highlightBand.setBounds(scrollOffsetX, viewHeight - bandHeight + scrollOffsetY, columnWidth
				* columnCount, bandHeight);// 初始化高亮度区域坐标
		highlightBand.setColor(bandColor);// 设置背景颜色
		highlightBand.draw(canvas);// 绘制到画布上
	}

	/**
	 * 竖线
	 *
	 * @param canvas
	 * @param scrollOffsetX
	 * @param scrollOffsetY
	 */
	private void drawGrid(Canvas canvas, float scrollOffsetX, float scrollOffsetY) {
		Paint paint = new Paint();
		paint.setColor(getResources().getColor(R.color.main_gray));// 灰色
		for (int i = 0; i < (columnCount - 2); i++) {
			// Vertical lines shift with the scroll offset, starting two columns into the content.
			float xPos = i * columnWidth + columnWidth * 2 + scrollOffsetX;// 根据列宽度和坐标偏移度来确定点
			canvas.drawLine(xPos, 0, xPos, viewHeight, paint);// 底部到顶部
		}

		paint.setColor(getResources().getColor(R.color.main_gray));
		canvas.drawLine(0, 1, viewWidth, 1, paint);
		// The dashed guides at y = rowSpacing × 1 to 7 span only the view width and do not scroll;
		// the top two use the alternate color.
		for (int i = 0; i < 7; i++) {
			float yPos = rowSpacing + i * rowSpacing;
			int color = 0xFF16C44B;
			if (i == 0 || i == 1)
				color = 0xFFD22B41;
			PathEffect effect = new DashPathEffect(new float[] { 5, 5, 5, 5 },
					1);
			Paint pt = new Paint();
			pt.setPathEffect(effect);
			pt.setStyle(Paint.Style.STROKE);
			pt.setAntiAlias(true);// 设置画笔的锯齿效果
			Path path = new Path();
			pt.setColor(color);
			path.moveTo(0, yPos);// 起始点
			path.lineTo(viewWidth, yPos);// 结束点
			canvas.drawPath(path, pt);
			paint.setPathEffect(null);
		}
	}

	public void setIsShown(boolean[] isShown) {
		this.isShown = isShown;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true for every action keeps this view receiving the whole gesture.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchStartX = event.getX();
				touchLastX = touchStartX;
				touchStartY = event.getY();
				isTap = true;
				break;
			case MotionEvent.ACTION_MOVE:
				// Once a drag moves, the parent is told not to intercept, so an enclosing scroll
				// container does not take over the horizontal drag; ACTION_UP and ACTION_CANCEL
				// release this.
				getParent().requestDisallowInterceptTouchEvent(true);// 禁止父组件拦截事件
				// Moving more than 10 px from the down point on either axis cancels the tap for
				// the rest of the gesture.
				if (Math.abs(((int) event.getX()) - touchStartX) > 10
						|| Math.abs(((int) event.getY()) - touchStartY) > 10)// 移动的距离超过10就不是tap
					isTap = false;

				// Each move adds only the distance since the previous event, because touchLastX
				// is reset below. The offset is clamped to the same range as updateScrollBounds.
				float touchMovementX = event.getX() - touchLastX;
				scrollOffsetX += touchMovementX;
				if (scrollOffsetX > 0) {
					scrollOffsetX = 0;
				}
				if (scrollOffsetX < -(columnWidth * columnCount - viewWidth)) {
					scrollOffsetX = -(columnWidth * columnCount - viewWidth);// 防止过小
				}
				touchLastX = event.getX();

				invalidate();// 刷新重绘
				break;
			case MotionEvent.ACTION_CANCEL:
				getParent().requestDisallowInterceptTouchEvent(false);// 允许父组件拦截事件
				break;
			case MotionEvent.ACTION_UP:
				// Only a gesture that stayed within the tap threshold counts as a click.
				if (isTap) {
					performClick();
				}
				getParent().requestDisallowInterceptTouchEvent(false);// 允许父组件拦截事件
				break;
			default:
				break;
		}

		return true;// 消费事件
	}

}
