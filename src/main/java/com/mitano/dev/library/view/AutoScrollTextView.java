/*
 * A TextView that draws its own text and scrolls it horizontally. Each onDraw while scrolling
 * moves the text 0.5 px left and calls invalidate, which schedules the next frame. The offset
 * wraps back to startOffset past maxOffset. Offset and scrolling state survive view recreation
 * through SavedState.
 */
package com.mitano.dev.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class AutoScrollTextView extends TextView
        implements View.OnClickListener {
    /** The Constant TAG. */
    public static final String TAG = AutoScrollTextView.class.getSimpleName();
    /** The text. */
    private String text;
    /** The baseline. */
    private float originX, baseline;
    /** The start offset. */
    private float startOffset;
    /** The offset. */
    private float offset;
    /** The max offset. */
    private float maxOffset;
    /** The paint. */
    private Paint paint;
    /** The scrolling. */
    public boolean scrolling;

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Start scroll.
     */
    public void startScroll() {
        // invalidate starts the draw loop, which continues while scrolling is true.
        scrolling = true;
        invalidate();
    }
    
    /**
     * Stop scroll.
     */
    public void stopScroll() {
        scrolling = false;
        // Offset is kept, so a later startScroll resumes from the same position.
        invalidate();
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Toggles scrolling on each click, assuming this view is set as a click listener.
        if (scrolling) {
            stopScroll();
        } else {
            startScroll();
        }
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#onDraw(android.graphics.Canvas)
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Subtracting offset from originX moves the text left as offset grows.
        canvas.drawText(text, originX - offset, baseline, paint);
        if (scrolling) {
            offset += 0.5;
            // For example, with startOffset 0 and maxOffset 100, offset reaches 100 after 200
            // frames. The 201st frame gives 100.5 and resets it to 0.
            if (offset > maxOffset)
                offset = startOffset;
            // Asks for another frame, keeping the animation going.
            invalidate();
        }
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * android.widget.TextView#onRestoreInstanceState(android.os.Parcelable)
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State not created by this view is passed to TextView unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
        } else {
            SavedState savedState = (SavedState)state;
            // TextView restores its own state from the wrapped part first.
            super.onRestoreInstanceState(savedState.getSuperState());
            offset = savedState.offset;
            scrolling = savedState.scrolling;
        }
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#onSaveInstanceState()
     */
    @Override
    public Parcelable onSaveInstanceState() {
        // Wraps TextView's state so both layers are restored by onRestoreInstanceState.
        Parcelable p = super.onSaveInstanceState();
        SavedState s = new SavedState(p);
        s.offset = offset;
        s.scrolling = scrolling;
        return s;
    }
    
    /**
     * The Class SavedState.
     */
    public static class SavedState extends BaseSavedState {
        
        /** The creator. */
        public static final Parcelable.Creator<SavedState> CREATOR =
            new Parcelable.Creator<SavedState>() {
                @Override
                public SavedState createFromParcel(Parcel in) {
                    return new SavedState(in);
                }

                @Override
                public SavedState[] newArray(int size) {
                    return new SavedState[size];
                }
            };
        
        /** The offset. */
        public float offset;
        /** The scrolling. */
        public boolean scrolling;
        
        /**
         * Instantiates a new saved state.
         * @param source the source
         */
        private SavedState(Parcel source) {
            super(source);
            // Reading must follow the write order in writeToParcel: the boolean array first, then
            // the float.
            boolean[] values = source.createBooleanArray();
            if (null != values) {
                // A missing or empty array leaves scrolling false.
                if (values.length > 0) {
                    scrolling = values[0];
                } else {
                    scrolling = false;
                }
            } else {
                scrolling = false;
            }
            offset = source.readFloat();
        }
        
        /**
         * Instantiates a new saved state.
         * @param superState the super state
         */
        SavedState(Parcelable superState) {
            super(superState);
        }
        
        /*
         * (non-Javadoc)
         * 
         * @see
         * android.view.AbsSavedState#writeToParcel(android.os.Parcel, int)
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            boolean[] values = new boolean[1];
            values[0] = scrolling;
            // A one-element array carries the flag, since the float is written separately after
            // it.
            out.writeBooleanArray(values);
            out.writeFloat(offset);
        }
        
    }
}
