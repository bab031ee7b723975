/*
 * On/off slider switch drawn around the view's center. onMeasure makes the thumb a square sized
 * from the height, and onDraw translates the canvas to the center, so all bounds and thumbX use
 * coordinates whose origin is the center. A press on the thumb lets it be dragged. On release, the
 * state comes from the thumb's position if it was dragged, or else from which half the finger
 * lifted on, and the thumb snaps to that side. The listener is told only when the state differs
 * from the last one reported.
 */
package com.mitano.clife.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mitano.clife.R;

/**
 * 自定义开关按钮
 */
public class SlipButton extends View {
    // 打开和关闭状态背景
    private Drawable openBackground = null, closeBackground = null;
    private Drawable thumb = null;
    private int viewWidth = 0, viewHeight = 0;// 控件宽高
    private Rect backgroundBounds = new Rect();// 背景位置
    private Rect thumbBounds = new Rect();// 滚动按钮位置
    /**
     * The canvas is translated by these, so (0, 0) in drawing coordinates is the view's center.
     */
    private int offsetX = 0, offsetY = 0;// 画布偏移值
    private int margin = 5;// 边界值
    /**
     * Horizontal center of the thumb relative to the view's center; negative values are on the
     * left, or off, side.
     */
    private int thumbX;// 按钮x位置
    private int thumbY;// 按钮y位置
    private int thumbWidth;// 按钮宽度
    /**
     * Always equal to thumbWidth after onMeasure, making the thumb square.
     */
    private int thumbHeight;
    // 滑动后开关状态
    private boolean checked = false, lastChecked = false;
    // 是否按在滚动按钮上
    private boolean pressed;
    // 状态变化监听
    private OnChangeStateListener stateListener;


    public SlipButton(Context context) {
        // Delegates with null attributes, so the default drawables are loaded.
        this(context, null);
    }

    public SlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        enableSoftwareLayer();

        Resources res = getResources();
        openBackground = res.getDrawable(R.drawable.slip_btn_open_bg);
        closeBackground = res.getDrawable(R.drawable.slip_btn_close_bg);
        thumb = res.getDrawable(R.drawable.slip_btn);
    }

    // API 13 以上使用软件绘制层
    @SuppressLint("NewApi")
    private void enableSoftwareLayer() {
        // Build.VERSION.SDK is the API level as a string. Only levels above 13 get a software
        // layer, which also keeps setLayerType, added in API 11, from running on older releases.
        if (Integer.parseInt(Build.VERSION.SDK) > 13) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize takes the spec's size for both AT_MOST and EXACTLY, so wrap_content fills
        // the space the parent offers.
        viewHeight = getDefaultSize(getSuggestedMinimumHeight(),
                heightMeasureSpec);
        viewWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // 控件整体大小
        setMeasuredDimension(viewWidth, viewHeight);

        offsetX = viewWidth / 2;
        offsetY = viewHeight / 2;
        // With a height of 60 and a margin of 5, the thumb is 50 × 50.
        thumbWidth = viewHeight - margin * 2;
        thumbHeight = thumbWidth;

        layoutBackground();
        // Each measure puts the thumb back at the end that matches checked, discarding any drag
        // position.
        resetThumbPosition();
    }

    private void layoutBackground() {
        if (openBackground != null) {// 背景位置
            // The background covers the whole view in center-origin coordinates; a 200 × 60 view
            // gives (-100, -30, 100, 30).
            int left = -viewWidth / 2, top = -viewHeight / 2, right = viewWidth / 2, bottom = viewHeight / 2;
            backgroundBounds.set(left, top, right, bottom);
        }
    }

    private void resetThumbPosition() {
        if (checked) {
            // For a 200-wide view with a 50 px thumb and a margin of 5: checked gives 100 - 5 - 25
            // = 70, and unchecked gives -70.
            thumbX = viewWidth / 2 - margin - thumbWidth / 2;
        } else {
            thumbX = -viewWidth / 2 + margin + thumbWidth / 2;
        }
        thumbY = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.translate(offsetX, offsetY);

        if (checked) {
            drawOpenBackground(canvas);
        } else {
            drawCloseBackground(canvas);
        }

        drawThumb(canvas);
    }

    private void drawOpenBackground(Canvas canvas) {
        if (openBackground != null) {
            canvas.save();
            openBackground.setBounds(backgroundBounds);
            openBackground.draw(canvas);
            canvas.restore();
        }
    }

    private void drawCloseBackground(Canvas canvas) {
        if (closeBackground != null) {
            canvas.save();
            closeBackground.setBounds(backgroundBounds);
            closeBackground.draw(canvas);
            canvas.restore();
        }
    }

    private void drawThumb(Canvas canvas) {
        if (thumb != null) {
            // The thumb bounds are recomputed on every draw so drag changes to thumbX show up;
            // touch tests use the bounds from the last draw.
            layoutThumb();
            canvas.save();
            thumb.setBounds(thumbBounds);
            thumb.draw(canvas);
            canvas.restore();
        }
    }

    private void layoutThumb() {
        if (thumb != null) {
            int l = thumbX - thumbWidth / 2, t = thumbY - thumbHeight / 2, r = thumbX
                    + thumbWidth / 2, b = thumbY + thumbHeight / 2;
            thumbBounds.set(l, t, r, b);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Converts the touch to center-origin coordinates to match thumbBounds. A touch at
                // (170, 30) on a 200 × 60 view becomes (70, 0), which falls inside a checked thumb
                // spanning 45 to 95.
                int x = (int) (-viewWidth / 2 + event.getX());
                int y = (int) (-viewHeight / 2 + event.getY());

                // 判断点击是否在滚动按钮有效区域(区分单击和拖动)
                pressed = thumbBounds.contains(x,
                        y);
                break;

            case MotionEvent.ACTION_MOVE:
                // A press that began off the thumb does not drag; its release is handled as a tap.
                if (pressed)
                    dragThumb(event.getX(), event.getY());

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: // 离开
                // 需要根据滑动到两侧位置来决定状态
                snapToState(event.getX());
                break;

        }

        // 重绘
        invalidate();
        // Consuming every event keeps the MOVE and UP events coming to this view.
        return true;
    }

    private void dragThumb(float x, float y) {
        // 限定滑动范围
        int validx = (int) x;

        // x is in view coordinates. Moves outside [margin + thumbWidth / 2, viewWidth - margin -
        // thumbWidth / 2], which is 30 to 170 in the 200-wide example, are ignored, so the thumb
        // stays at its last valid spot.
        if (x <= viewWidth - margin - thumbWidth / 2
                && x >= margin + thumbWidth / 2) {

            // Converts to center origin: x = 150 gives thumbX = 50.
            thumbX = validx - viewWidth / 2;
        }
    }

    private void snapToState(float x) {
        if (!pressed) {
            // case 1:未按住滚动按钮，根据抬起位置决定状态
            checked = x > viewWidth / 2;

        } else {
            // case 2:按住滚动按钮拖动，根据按钮位置决定状态
            checked = thumbX > 0 ? true : false;
            // Cleared so the next gesture starts undragged.
            pressed = false;
        }

        // 两种状态的开关按钮位置
        if (checked) {
            thumbX = viewWidth / 2 - margin - thumbWidth / 2;
        } else {
            thumbX = -viewWidth / 2 + margin + thumbWidth / 2;
        }

        // lastChecked is updated only when a listener is set and the state changed, so each real
        // change is reported once.
        if (checked != lastChecked && stateListener != null) {// 如果状态改变
            stateListener.onChangeState(checked);//传递开关状态
            lastChecked = checked; // 更新状态
        }
    }

    /**
     * 状态更改事件监听接口
     */
    public void setOnChangeStateListener(OnChangeStateListener listener) {
        stateListener = listener;
    }

    /**
     * 设置打开状态的背景图片
     */
    public void setOpenBg(Drawable background) {
        openBackground = background;
        invalidate();
    }

    /**
     * 设置滚动按钮背景图片（状态资源，选择器模式）
     */
    public void setSlipBtn(Drawable drawable) {
        thumb = drawable;
        invalidate();
    }

    /**
     * 设置该开关状态（默认关闭）
     */
    public void setState(boolean state) {
        // Setting both values makes this change silent; the listener fires only for a later touch
        // that differs from it.
        checked = state;
        lastChecked = state;
        resetThumbPosition();
        invalidate();
    }

}
