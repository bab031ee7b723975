package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu map SDK's geocoding result: its kind (1 = reverse geocode) and the
 * address found.
 */
public class MKAddrInfo {
	public int type;
	public String strAddr;
}
