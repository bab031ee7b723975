package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK's search. There is no geocoding service here, so a reverse
 * geocode answers later on the main thread as a search that found nothing: a reverse-geocode
 * result with no address and a non-zero error code.
 */
public class MKSearch {
	/** Non-zero: nothing found. */
	private static final int ERROR_NOT_FOUND = 100;

	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public int reverseGeocode(GeoPoint point) {
		final MKSearchListener target = listener;
		if (target == null) {
			return -1;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				MKAddrInfo info = new MKAddrInfo();
				info.type = 1;
				info.strAddr = "";
				target.onGetAddrResult(info, ERROR_NOT_FOUND);
			}
		});
		return 0;
	}
}
