package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK's camera controller: it keeps the centre and the zoom level
 * (3 to 19 here). Nothing is animated, and as nothing is projected a zoom to a span leaves the
 * level as it is.
 */
public class MapController {
	private static final float MIN_ZOOM = 3;
	private static final float MAX_ZOOM = 19;

	GeoPoint center;
	float zoom = 12;

	MapController() {
	}

	public void enableClick(boolean enabled) {
	}

	public float setZoom(float level) {
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
		return zoom;
	}

	public boolean zoomIn() {
		if (zoom >= MAX_ZOOM) {
			return false;
		}
		setZoom(zoom + 1);
		return true;
	}

	public boolean zoomOut() {
		if (zoom <= MIN_ZOOM) {
			return false;
		}
		setZoom(zoom - 1);
		return true;
	}

	public void setCenter(GeoPoint point) {
		center = point;
	}

	public void animateTo(GeoPoint point) {
		center = point;
	}

	public void zoomToSpanWithAnimation(int latSpanE6, int lonSpanE6, int durationMs) {
	}
}
