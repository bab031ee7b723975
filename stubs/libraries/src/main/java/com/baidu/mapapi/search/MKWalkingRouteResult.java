package com.baidu.mapapi.search;

/**
 * Stand-in for a Baidu map SDK search result the app only names in MKSearchListener; no search
 * here produces one.
 */
public class MKWalkingRouteResult {
}
