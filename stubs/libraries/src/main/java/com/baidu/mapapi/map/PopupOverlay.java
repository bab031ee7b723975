package com.baidu.mapapi.map;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK's info-window overlay. showPopup puts the given view into the
 * map view (centred, raised by the offset, as nothing is projected); hidePop takes it out again.
 * The app passes no click listener, so none is kept.
 */
public class PopupOverlay extends Overlay {
	private final MapView mapView;
	private View shown;

	public PopupOverlay(MapView mapView, Object clickListener) {
		this.mapView = mapView;
	}

	public void showPopup(View view, GeoPoint point, int yOffset) {
		hidePop();
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		params.bottomMargin = yOffset;
		mapView.addView(view, params);
		this.shown = view;
	}

	public void hidePop() {
		if (shown != null) {
			mapView.removeView(shown);
			shown = null;
		}
	}
}
