/*
 * Adds colored views behind an activity's translucent status and navigation bars so they can be
 * tinted. The constructor resolves translucency from the theme attributes and window flags on
 * KitKat and later, and gets bar sizes and placement from SystemBarConfig. It then adds one view
 * to the decor for each translucent bar, semi-transparent black and hidden. The color and
 * visibility setters only act on a bar that received a view, so calls for a bar that is not
 * translucent do nothing.
 */
package com.mitano.dev.library.upload;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class SystemBarTint {

    /**
     * Bar sizes and placement, built once in the constructor and read by the view builders and
     * getNavBarHeight.
     */
    private final SystemBarConfig config;
    private boolean navBarEnabled;
    private boolean statusBarEnabled;
    private boolean translucentNavigation;
    private boolean translucentStatus;
    private View navBarView;
    private View statusBarView;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public SystemBarTint(Activity activity) {
        Window win = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();
        // Before KitKat both flags stay false, so no tint views are added.
        if (isKitKatOrLater()) {
            // Index 0 is the status attribute and index 1 the navigation attribute, in the order
            // of this array.
            TypedArray a = activity.obtainStyledAttributes(new int[]{
                    android.R.attr.windowTranslucentStatus,
                    android.R.attr.windowTranslucentNavigation
            });
            try {
                translucentStatus = a.getBoolean(0, false);
                translucentNavigation = a.getBoolean(1, false);
            } finally {
                a.recycle();
            }

            WindowManager.LayoutParams winParams = win.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

            // A window flag set in code turns translucency on even when the theme leaves it off.
            if ((winParams.flags & bits) != 0) {
                translucentStatus = true;
            }

            bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;

            if ((winParams.flags & bits) != 0) {
                translucentNavigation = true;
            }
        }

        config = new SystemBarConfig(activity, translucentStatus, translucentNavigation);
        // Clearing this before the views are added means a device without a navigation bar gets no
        // navigation view, and the status view is not inset for one.
        if (!config.hasNavigationBar()) {
            translucentNavigation = false;
        }
        // The views exist only when their flag is true. The setters test the same flags, so they
        // never touch a view that was not made.
        if (translucentStatus) {
            addStatusBarView(activity, decorViewGroup);
        }
        if (translucentNavigation) {
            addNavBarView(activity, decorViewGroup);
        }
    }

    public static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    private void addNavBarView(Context context, ViewGroup decorViewGroup) {
        navBarView = new View(context);

        FrameLayout.LayoutParams params = null;

        // A bottom navigation bar gets a full-width strip of its height. Otherwise the bar sits on
        // the right as a full-height strip of its width.
        if (config.isNavigationAtBottom()) {
            // Horizontal
            params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    config.getNavigationBarHeight());
            params.gravity = Gravity.BOTTOM;
        } else {
            // Vertical
            params = new FrameLayout.LayoutParams(
                    config.getNavigationBarWidth(),
                    FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
        }

        navBarView.setLayoutParams(params);
        // 0x99000000 is black with alpha 0x99, about 60 percent opaque.
        navBarView.setBackgroundColor(0x99000000);

        // Hidden until setNavBarVisible(true).
        navBarView.setVisibility(View.GONE);

        decorViewGroup.addView(navBarView);
    }

    private void addStatusBarView(Context context, ViewGroup decorViewgroup) {
        statusBarView = new View(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                config.getStatusBarHeight());
        params.gravity = Gravity.TOP;

        // With a translucent navigation bar on the right, the status view stops short of it by
        // that bar's width.
        if (translucentNavigation && !config.isNavigationAtBottom()) {
            params.rightMargin = config.getNavigationBarWidth();
        }

        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(0x99000000);
        statusBarView.setVisibility(View.GONE);
        decorViewgroup.addView(statusBarView);
    }

    public int getNavBarHeight() {
        // Returns 0 when the navigation bar is not tinted.
        return (translucentNavigation && config != null) ? config
                .getNavigationBarHeight() : 0;
    }

    public void setNavBarColor(int color) {
        if (translucentNavigation) {
            navBarView.setBackgroundColor(color);
        }
    }

    public void setNavBarVisible(boolean visible) {
        navBarEnabled = visible;
        if (translucentNavigation) {
            navBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setStatusBarColor(int color) {
        if (translucentStatus) {
            statusBarView.setBackgroundColor(color);
        }
    }

    public void setStatusBarVisible(boolean visible) {
        statusBarEnabled = visible;
        if (translucentStatus) {
            statusBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

}
