/*
 * ViewPager whose swiping can be switched off. After setScroll(false), both onTouchEvent and
 * onInterceptTouchEvent return false, so drags neither turn pages nor get taken from child views.
 * setCurrentItem still changes pages from code. The scrollTo and setCurrentItem overrides only
 * delegate to ViewPager.
 */
package com.mitano.clife.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {
    private boolean interceptEnabled = true;
    private boolean scrollEnabled = true;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false declines the gesture, so the pager does not page on drags.
        if (!scrollEnabled) return false;
        return super.onTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Not intercepting leaves every touch with the child views while scrolling is off.
        if (!scrollEnabled) return false;

        return super.onInterceptTouchEvent(ev);


    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    public MyViewPager(Context context) {
        super(context);
    }

}
