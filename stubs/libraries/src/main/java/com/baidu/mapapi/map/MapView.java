package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's map view: a plain view group (no tiles, no map engine) that
 * keeps its overlays, and through its controller the centre and zoom level the app sets. Popups
 * shown by a PopupOverlay are added to it as child views.
 */
public class MapView extends FrameLayout {
	private final List<Overlay> overlays = new ArrayList<>();
	private final MapController controller = new MapController();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	/** Read by tests: the centre last set or animated to. */
	public GeoPoint getMapCenter() {
		return controller.center;
	}

	/** Read by tests: the current zoom level. */
	public float getZoomLevel() {
		return controller.zoom;
	}

	public void setBuiltInZoomControls(boolean on) {
	}

	public void refresh() {
		invalidate();
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void destroy() {
		overlays.clear();
		removeAllViews();
	}
}
