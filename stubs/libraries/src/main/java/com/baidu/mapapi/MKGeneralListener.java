package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK's engine listener (network and key state).
 */
public interface MKGeneralListener {
	void onGetNetworkState(int error);

	void onGetPermissionState(int error);
}
