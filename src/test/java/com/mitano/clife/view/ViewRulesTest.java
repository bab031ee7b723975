/*
 * Builds the app's own views outside any activity and checks touch and drawing results. drawn
 * measures and lays out a view at an exact size and renders it to a bitmap, so each view has real
 * dimensions before it is touched or its pixels are read.
 */
package com.mitano.clife.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own views, built and driven as their screens use them.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewRulesTest {

	/**
	 * Measures with EXACTLY specs, so the view takes exactly width by height whatever its own
	 * preferences.
	 */
	private static Bitmap drawn(View view, int width, int height) {
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void aTapThatLeavesAFreshSwitchOffTellsNoOne() {
		SlipButton slip = new SlipButton(RuntimeEnvironment.getApplication());
		List<Boolean> told = new ArrayList<>();
		slip.setOnChangeStateListener(told::add);
		// Drawing first gives the switch its size, which the touch positions below depend on.
		drawn(slip, 100, 40);
		long now = SystemClock.uptimeMillis();
		// Pressing at x 90 of a 100-wide switch and releasing at x 10 ends on the left; a fresh
		// switch is off, so no change is reported.
		slip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 90, 20, 0));
		slip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 20, 0));
		assertEquals(0, told.size());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theBatteryLevelShowsWhiteOnGreen() {
		BatteryLevelView battery = new BatteryLevelView(RuntimeEnvironment.getApplication());
		battery.setLevel(40);
		Bitmap bitmap = drawn(battery, 100, 10);
		// Sampled at mid height, 5 of 10, at one point on each side of the bar.
		assertEquals(0xFFFFFFFF, bitmap.getPixel(20, 5));
		assertEquals(0xFF16C44B, bitmap.getPixel(80, 5));
	}
}
