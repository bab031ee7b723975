package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's overlay base: what MapView.getOverlays() holds.
 */
public class Overlay {
}
