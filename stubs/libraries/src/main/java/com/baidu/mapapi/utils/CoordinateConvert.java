package com.baidu.mapapi.utils;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK's coordinate conversion. With no map tiles to line up with,
 * points stay in the coordinates they were given.
 */
public class CoordinateConvert {

	public static GeoPoint fromWgs84ToBaidu(GeoPoint point) {
		return point;
	}

	public static GeoPoint fromGcjToBaidu(GeoPoint point) {
		return point;
	}
}
