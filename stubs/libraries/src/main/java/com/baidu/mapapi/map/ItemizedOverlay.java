package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's marker overlay. It keeps its items in the order added and
 * gives their bounding box (centre and spans in micro-degrees). Nothing is drawn; a tap on a
 * marker is onTap(index), a tap elsewhere onTap(point, mapView), both left to subclasses.
 */
public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable defaultMarker;
	private final MapView mapView;
	private final List<Item> items = new ArrayList<>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
		this.mapView = mapView;
	}

	public void addItem(Item item) {
		items.add(item);
	}

	public Item getItem(int index) {
		return items.get(index);
	}

	public int size() {
		return items.size();
	}

	/**
	 * Centre of the items' bounding box; null when there are no items.
	 */
	public GeoPoint getCenter() {
		if (items.isEmpty()) {
			return null;
		}
		return new GeoPoint((minLat() + maxLat()) / 2, (minLon() + maxLon()) / 2);
	}

	public int getLatSpanE6() {
		return items.isEmpty() ? 0 : maxLat() - minLat();
	}

	public int getLonSpanE6() {
		return items.isEmpty() ? 0 : maxLon() - minLon();
	}

	protected boolean onTap(int index) {
		return false;
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}

	private int minLat() {
		int min = Integer.MAX_VALUE;
		for (Item item : items) {
			min = Math.min(min, item.getPoint().getLatitudeE6());
		}
		return min;
	}

	private int maxLat() {
		int max = Integer.MIN_VALUE;
		for (Item item : items) {
			max = Math.max(max, item.getPoint().getLatitudeE6());
		}
		return max;
	}

	private int minLon() {
		int min = Integer.MAX_VALUE;
		for (Item item : items) {
			min = Math.min(min, item.getPoint().getLongitudeE6());
		}
		return min;
	}

	private int maxLon() {
		int max = Integer.MIN_VALUE;
		for (Item item : items) {
			max = Math.max(max, item.getPoint().getLongitudeE6());
		}
		return max;
	}
}
