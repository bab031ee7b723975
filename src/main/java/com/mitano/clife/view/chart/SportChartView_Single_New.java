/*
 * Draws a day as 48 rounded bars with time labels at 00:00, 06:00, 12:00, 18:00 and 23:59, or a
 * placeholder picture with flat bars when there is no data. setData groups dash-separated step and
 * time values in threes into per-bar sums and repaints. onDraw fixes the layout from the first
 * measured size, turns the sums into bar tops on demand, and draws the bars. onTouchEvent records
 * the finger's x. Bars to its left are drawn highlighted, and their running step and time totals
 * are passed to the BarTouchListener, which is reset when the finger lifts.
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
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mitano.clife.R;
import com.mitano.dev.library.upload.TextMeasure;

/**
* 运动分析柱形图
*/
public class SportChartView_Single_New extends View {

	/**
	 * Number of bars drawn; the placeholder loop and the label positions 0 to 47 assume 48.
	 */
	private int barCount = 24*2;          //横坐标bar的数量
	private int viewWidth;
	private int viewHeight;
	private float maxBarHeight = 0;        //柱形最大高度
	private float xScale;			       //每个bar的宽度
	private Bitmap noDataBitmap;
	/**
	 * Each bar is one unit wide and is followed by a one-unit gap, except the last: 48 + 47 = 95
	 * units across the view.
	 */
	private float xSpan = barCount * 2 - 1;
	/**
	 * Bars whose left edge is below this x are highlighted. It starts at 0 and is set to -1 on
	 * release, so in both cases no bar qualifies.
	 */
	private float touchX = 0; //触摸点
	private float labelHeight = 0;
	private float baselineY = 0;

	/**
	 * Filled by setData; each entry is the sum of three consecutive step values.
	 */
	private int[] barSums = null;       //每个bar 的总和
	/**
	 * Holds each bar's top y, not its length; null until computeBarHeights runs.
	 */
	private float[] barHeights = null;  //每个bar 的高度
	private int[] secondSums = null;
	private int maxSum = 0;
	private BarTouchListener touchListener = null; //响应触摸接口
	private Paint barPaint = null;

	public SportChartView_Single_New(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initBitmap();
	}

	public SportChartView_Single_New(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBitmap();
	}

	public SportChartView_Single_New(Context context) {
		super(context);
		initBitmap();
	}

  	private void initBitmap() {
		noDataBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.no_evaluate);
	}

	/**
	 * 画柱形及时间标签
	 * @param canvas
	 * @param left
	 * @param top
	 * @param width
	 * @param bottom
	 * @param color
	 */
	private void drawBar(Canvas canvas, float left, float top, float width,
			float bottom, int color, int position) {
		// Only bars that carry a time label reach the baseline. The others stop short by bottom /
		// 54, so with a baseline of 330 they end near 323.9.
		if (position == 0 || position == 12 || position == 24
				|| position == 36 || position == 47) {      //带时间标签的bar保持原底部
		} else {
			bottom = bottom - bottom / 54;
		}
		Paint paint = new Paint();
		paint.setAntiAlias(true);      //创建画笔
		paint.setColor(color);

		RectF rectf = new RectF();
		rectf.left = left;
		rectf.top = top;
		rectf.right = left + width;
		rectf.bottom = bottom;             //设置矩形的位置

		// A corner radius of half the width rounds both ends of the bar fully.
		canvas.drawRoundRect(rectf, width / 2, width / 2, paint);      //画出矩形

		String time;
		// The first label is left-aligned at x 0, the last is right-aligned at viewWidth, and the
		// middle three are centred on their bar.
		switch (position) {
			case 0:
				time = "00:00";
				this.drawLabel(canvas, time, 0,
						(viewHeight - labelHeight), 0);
				break;
			case 12:
				time = "06:00";
				this.drawLabel(canvas, time, left + width / 2,
						(viewHeight - labelHeight), 1);
				break;
			case 24:
				time = "12:00";
				this.drawLabel(canvas, time, left + width / 2,
						(viewHeight - labelHeight), 1);
				break;
			case 36:
				time = "18:00";
				this.drawLabel(canvas, time, left + width / 2,
						(viewHeight - labelHeight), 1);
				break;
			case 47:
				time = "23:59";
				this.drawLabel(canvas, time, viewWidth, (viewHeight
						- labelHeight), 2);
				break;
		}
	}

	/**
	 * 画上x轴的时间字符
	 *
	 * @param canvas
	 * @param text
	 * @param left
	 * @param top
	 * @param aligned
	 */
	private void drawLabel(Canvas canvas, String text, float left, float top,
						   int aligned) {
		// The text size comes from TextMeasure.fitTextSize for a width of an eighth of the view.
		float textSize = TextMeasure.fitTextSize(viewWidth / 8f, text);
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		paint.setColor(0xff00b4ea);

		Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
		// Centres the text in the label strip: fmi.top is negative, so subtracting it moves the
		// baseline down from the strip's top.
		float y = top + (labelHeight - fmi.bottom + fmi.top) / 2 - fmi.top;

		// aligned 0 leaves left unchanged, 1 shifts it by half the text width, and 2 shifts it by
		// the full width so the text ends at left.
		switch (aligned) {
		case 1:
			float width = TextMeasure.measureTextSize(text, textSize);
			left = left - width / 2;
			break;
			case 2:
				width = TextMeasure.getTextWidth(text, paint);
				left = left - width;
		}
		canvas.drawText(text, left, y, paint);
	}

	/**
	 * 计算每个bar的高度
	 */
	private void computeBarHeights(){
		// The largest sum reaches 1/1.2 of maxBarHeight, leaving headroom. The stored value is the
		// bar's top y: with maxBarHeight 310, maxSum gives a top near 51.7 and a sum of 0 gives
		// 310.
		// A day whose sums are all 0 divides by 1 instead, so every bar gets the zero-bar top.
		float maxValue=1.2f*(float)Math.max(maxSum, 1);      //将最大值设为1.2倍
		int count = barSums.length;
		barHeights = new float[count];
		for(int i = 0;i < count;i++)
			barHeights[i] = maxBarHeight-maxBarHeight*(float)barSums[i]/maxValue;
	}

	public void setData(String stepStr, String timeStr) {

		// Clearing barHeights makes onDraw recompute the bar tops from the new sums.
		if ((stepStr != null) && (stepStr.length() > 0)) {
			barHeights = null;
			maxSum = 0;
			String[] values = stepStr.split("-");
			int length = values.length;
			int[] tmpValues = new int[length];
			// Trailing tokens that don't fill a group of three are dropped: 144 tokens give 48
			// bars, and 145 tokens also give 48.
			barSums = new int[length / 3];

			for (int i = 0; i < length; i++) {
				tmpValues[i] = Integer.parseInt(values[i]);  //将字符串变为int
			}

			for (int i = 0; i < length / 3; i++) {
				barSums[i] = (tmpValues[(i * 3)] + tmpValues[(i * 3 + 1)] + tmpValues[(i * 3 + 2)]); //3个值相加，得到总高度 3个值算一个bar
				if (barSums[i] > maxSum)
					maxSum = barSums[i];
			}
		} else {
			barSums = null;
			barHeights = null;
		}

		// Time sums are grouped the same way but are only added into the running total that is
		// passed to the listener.
		if ((timeStr != null) && (timeStr.length() > 0)) {
			String[] values = timeStr.split("-");
			int length = values.length;
			int[] tmpValues = new int[length];
			secondSums = new int[length / 3];

			for (int i = 0; i < length; i++) {
				tmpValues[i] = Integer.parseInt(values[i]);
			}

			for (int i = 0; i < length / 3; i++) {
				secondSums[i] =  (tmpValues[(i * 3)] + tmpValues[(i * 3 + 1)] + tmpValues[(i * 3 + 2)]);
			}
		}else {
			secondSums = null;
		}

		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {					//画图
		super.onDraw(canvas);
		// The layout is computed only on the first draw, when viewWidth is still 0, so it keeps
		// the first measured size.
		if (this.viewWidth == 0) {
			this.viewWidth = getMeasuredWidth();                  //页面宽度
			this.viewHeight = getMeasuredHeight();		          //页面高度

			// For example, a view 950 wide gives xScale 10, so bar i starts at x 20 * i and the
			// last one spans 940 to 950.
			this.xScale = this.viewWidth / this.xSpan;
			this.labelHeight = (this.viewHeight / 12f);
			this.baselineY = (this.viewHeight - this.labelHeight);
			// The tallest bar area leaves the label strip below and an eighteenth of the height
			// above.
			this.maxBarHeight = (this.viewHeight - this.labelHeight - this.viewHeight / 18f);

			initBitmap();
			DashPathEffect effect = new DashPathEffect(new float[] { 5.0F,
					5.0F, 5.0F, 5.0F }, 1.0F);
			this.barPaint = new Paint();
			this.barPaint.setStyle(Paint.Style.STROKE);
			this.barPaint.setAntiAlias(true);
			this.barPaint.setPathEffect(effect);
		}

		// Bar tops are computed here rather than in setData because they depend on maxBarHeight,
		// which is known only after the first measure.
		if ((this.barHeights == null) && (this.barSums != null)
				&& (this.barSums.length > 0))
			this.computeBarHeights();

		canvas.drawColor(Color.WHITE);
		float x = 0.0F;
		int sums = 0;
		int secsums = 0;

		//不为空 画柱形
		if ((this.barHeights != null) && (this.barHeights.length > 0)) {
			int length = this.barHeights.length;
			for (int i = 0; i < length; i++) {          //循环每个bar

				// The totals accumulate bar by bar, so after the loop the listener holds the
				// totals up to the last bar left of the finger.
				sums += this.barSums[i];
				if (this.secondSums != null && i < this.secondSums.length)
					secsums += this.secondSums[i];
				float h = this.barHeights[i];
				// A negative sum would give a top below the zero line; clamping keeps it at the
				// zero-bar top.
				if (h > this.maxBarHeight)
					h = this.maxBarHeight;

				// The vertical dashed line at touchX is redrawn once for every highlighted bar.
				if (x < touchX) { //当前bar在touchX左边
					if (this.touchListener != null) {
						this.touchListener.setStepTotal(sums);
						this.touchListener.setTimeTotal(secsums);
					}

					Path path = new Path();
					this.barPaint.setColor(-16730902);
					path.moveTo(touchX, 0.0F);
					path.lineTo(touchX, this.viewHeight);
					canvas.drawPath(path, this.barPaint);
					drawBar(canvas, x, h, xScale, baselineY, -15285173, i);
				} else {
					// A bar at the zero top gets a different color from a bar with a positive sum.
					if (h == this.maxBarHeight) {
						drawBar(canvas, x, h, xScale, baselineY, 1996535018, i);
					} else {
						drawBar(canvas, x, h, xScale, baselineY, -16730902, i);
					}
				}
				x += 2 * this.xScale;
			}
		}
		//空 无数据占位图标
		else {
			// The picture is centred in the view, and 48 flat bars are drawn so the time labels
			// still appear.
			canvas.drawBitmap(this.noDataBitmap, (this.viewWidth - this.noDataBitmap
					.getWidth()) / 2, (this.viewHeight - this.noDataBitmap.getHeight()) / 2,
					null);

			float barTop = this.maxBarHeight;
			for (int i = 0; i < 48; i++) {
				if (x < this.touchX) {
					drawBar(canvas, x, barTop, this.xScale,
							this.baselineY, -15285173, i);
				} else {
					if (barTop == this.maxBarHeight) {
						this.drawBar(canvas, x, barTop, this.xScale,
								this.baselineY, 1996535018, i);
					} else {
						this.drawBar(canvas, x, barTop, this.xScale,
								this.baselineY, -16730902, i);
					}
				}
				x += 2 * this.xScale;
			}
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// DOWN and MOVE track the finger; UP and CANCEL clear the highlight.
		switch (action) { //记录手指触摸点的x坐标，用于高亮左侧的bar
		default:
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Hands touch interception back to the parent once the gesture ends.
			getParent().requestDisallowInterceptTouchEvent(false);
			touchX = -1.0f;

			if (touchListener != null) {
				touchListener.reset();
			}
			break;
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Keeps the parent from taking the gesture while the finger drags across the bars.
			getParent().requestDisallowInterceptTouchEvent(true);
			touchX = event.getX();

			break;
		}
		invalidate();
		// Every event is consumed and triggers a repaint, so the highlight follows the finger.
		return true;

	}

	/**
	 * The listener receives the running totals from onDraw and a reset call on release; null
	 * disables both.
	 */
	public void setBarTouchListener(BarTouchListener listener) {
		this.touchListener = listener;
	}
}
