/*
 * Receives Baidu search results but uses only the reverse-geocode answer started by
 * DeviceOverlay.onTap. It writes the address into the popup and re-shows the popup at the tapped
 * point. All other result callbacks do nothing.
 */
package com.mitano.clife.health;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.mitano.clife.R;

class LocationSearchListener implements MKSearchListener {
	final LocationFragment fragment;
	LocationSearchListener(LocationFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int error) {
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult result, int error) {
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {
	}

	@Override
	public void onGetAddrResult(MKAddrInfo mkAddrInfo, int errCode) {

		// Only a zero error code with type 1 is handled; anything else leaves the default address
		// text in place.
		if (errCode == 0 && mkAddrInfo.type == 1) {
			String address = mkAddrInfo.strAddr;
			// Nothing is shown while the popup overlay does not exist yet.
			if (this.fragment.popupOverlay != null) {
				this.fragment.popupOverlay.hidePop();
				// An empty address shows the location_fail_text string instead.
				if ("".equals(address)) {
					this.fragment.addressText.setText((this.fragment.getActivity()
							.getResources()
							.getString(R.string.location_fail_text)));
				} else {
					this.fragment.addressText.setText(address);
				}
				// Re-shown at the same point and offset that DeviceOverlay.onTap stored.
				this.fragment.popupOverlay.showPopup(this.fragment.tipView, this.fragment.selectedPoint,
						this.fragment.popupYOffset);
			}
		}
	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int error) {
	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int error) {
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult result, int error) {
	}
}
