/*
 * Shows device positions on a Baidu map. requestLocation sends a signed request, and
 * LocationCallback stores the answer in locationResult. buildOverlay turns the DeviceManager
 * devices that have a record in that result into markers, and refreshMap puts them on the map and
 * frames them. The package-visible fields hold state shared with the listener classes:
 * personIndex, selectedPoint, popupYOffset and the popup views. Those classes handle arrow
 * switching, marker taps and the address popup, while onSelect reacts to device selection.
 */
package com.mitano.clife.health;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.mitano.clife.DataCallback;
import com.mitano.clife.DeviceChangeListener;
import com.mitano.clife.DeviceManager;
import com.mitano.clife.ItemState;
import com.mitano.clife.MainActivity;
import com.mitano.clife.MainApp;
import com.mitano.clife.MapGeneralListener;
import com.mitano.clife.R;
import com.mitano.clife.auth.CommonParams;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.auth.SignHelper;
import com.mitano.clife.bean.Device;
import com.mitano.clife.bean.result.LocationResult;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.clife.view.BatteryLevelView;
import com.mitano.clife.view.MarkerViewFactory;
import com.mitano.dev.library.net.HttpRequest;
import com.mitano.dev.library.upload.BitmapSizes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LocationFragment extends BaseFragment implements DataCallback {
	View tipView;
	TextView addressText;
	TextView updateTimeText;
	TextView batteryText;
	BatteryLevelView batteryLevelView;
	MapView mapView;
	/**
	 * Map point of the last tapped marker; the address callback re-shows the popup here.
	 */
	GeoPoint selectedPoint;
	/**
	 * Popup offset in pixels above selectedPoint, set by DeviceOverlay.onTap.
	 */
	int popupYOffset;
	private LinearLayout personSwitchLayout;
	ImageView personLeftArrow;
	ImageView personRightArrow;
	private View rootView;
	MapController mapController = null;
	/**
	 * Created by the first refreshMap call and null before that; hidePopup and the address
	 * callback check for null.
	 */
	PopupOverlay popupOverlay = null;
	private MKSearchListener searchListener = new LocationSearchListener(this);

	String selectedDeviceId;
	MKSearch mkSearch = null;
	private View.OnClickListener zoomListener = new ZoomClickListener(this);
	private ApiResponseCallback locationCallback = new LocationCallback(this, this
			.getActivity());
	private View.OnClickListener locateClickListener = new GetLocationClickListener(this);
	private View.OnClickListener stateCloseListener = new StateCloseListener(this);
	/**
	 * Index into DeviceManager's device list of the highlighted device when none is selected; -1
	 * means no device is highlighted.
	 */
	int personIndex = -1;

	private TextView stateInfoText;

	private ImageView stateCloseIcon;

	private View stateLayout;

	private View.OnClickListener changePersonListener = new ChangePersonListener(
			this);
	private DeviceChangeListener deviceChangeListener = new LocationDeviceChangeListener(
			this);

	/**
	 * Latest position response, written by LocationCallback; null until the first one arrives.
	 */
	LocationResult locationResult;

	private String pendingText = "";

	private String pendingText2 = "";

	/**
	 * Builds a marker for a location record. Coordinates are parsed as degrees, with a missing or
	 * empty value taken as 0, then scaled to integer micro-degrees and converted to Baidu
	 * coordinates. The snippet carries the device ID, and the image is rendered from
	 * MarkerViewFactory.
	 */
	private OverlayItem createOverlayItem(Device device, boolean selected) {
		String lng = device.getLng();
		String lat = device.getLat();
		double lngDouble = 0;
		double latDouble = 0;
		if (lat != null && !"".equals(lat)) {
			latDouble = Double.parseDouble(device.getLat());
		}
		if (lng != null && !"".equals(lng)) {
			lngDouble = Double.parseDouble(device.getLng());
		}

		// Example: latitude "39.915" gives 39915000; the cast truncates any further digits.
		GeoPoint point = new GeoPoint((int) (latDouble * 1000000),
				(int) (lngDouble * 1000000));
		// Type "0" is converted as WGS-84 and every other type as GCJ-02.
		if ("0".equals(device.getType())) {
			point = CoordinateConvert.fromWgs84ToBaidu(point);
		} else {
			point = CoordinateConvert.fromGcjToBaidu(point);
		}
		OverlayItem item = new OverlayItem(point, "",
		 device.getDeviceID());
		item.setMarker(BitmapSizes.toDrawable(BitmapSizes.toBitmap(new MarkerViewFactory()
				.create(this.getActivity(), selected, device.getIconUrl()))));
		return item;
	}

	/**
	 * Writes one MainApp.stateMap entry per device, overwriting any entry with the same ID. An
	 * entry is checked only when MainActivity returns nonempty text for the device's state.
	 */
	void updateDeviceStates(ArrayList<Device> devices) {
		int size = devices.size();
		for (int i = 0; i < size; i++) {
			Device device = devices.get(i);
			ItemState state = new ItemState();
			state.setText(device.getDeviceID());
			state.setLabel(device.getState());
			String label = ((MainActivity) this.getActivity())
					.getStateText(device.getState());
			if (!"".equals(label)) {
				state.setChecked(true);
			} else {
				state.setChecked(false);
			}
			MainApp.stateMap.put(device.getDeviceID(), state);
		}
	}

	/**
	 * 获取全部位置
	 */
	final void requestLocation() {
		// Without a logged-in user no request is sent.
		if (MainApp.userInfo != null) {
			String userId = MainApp.userInfo.getUserID();
			String sessionId = MainApp.userInfo.getSessionID();

			Map<String, String> params = new HashMap<String, String>();

			String joinDeviceIds = DeviceManager.getInstance()
					.joinDeviceIds();

			// The signature covers the user ID, the joined device IDs and the session ID,
			// concatenated in that order.
			String verify = userId + joinDeviceIds + sessionId;
			verify = SignHelper.sign(verify);

			params.put("userID", userId);

			params.put("deviceIDs", joinDeviceIds);
			params.put("sessionID", sessionId);
			params.put("processID", "position");
			params.put("verify", verify);
			params.putAll(CommonParams.getCommonParams(LocationFragment.this
					.getActivity()));
			// The response is parsed as LocationResult and handed to locationCallback.
			new HttpRequest(this.getActivity()).get(ServerUrls.positionUrl, params, "UTF-8",
					LocationResult.class, this.locationCallback);
		}
	} 

	/**
	 * Looks the ID up in DeviceManager's list, then returns that device's location record. It
	 * returns null when either lookup fails.
	 */
	final Device findDevice(String deviceId) {
		int size = DeviceManager.getInstance().getDeviceList()
				.size();
		for (int i = 0; i < size; i++) {
			Device device = DeviceManager.getInstance().getDeviceList()
					.get(i);
			if (device.getDeviceID().equals(deviceId)) {
				return this.matchLocationDevice(device);
			}
		}
		return null;
	}

	final void hidePopup() {
		if (this.popupOverlay != null) {
			this.popupOverlay.hidePop();
		}
	}

	/**
	 * With a device selected, only that device is added, highlighted. Otherwise every device
	 * except the one at personIndex is added plain, and that one is added highlighted only when
	 * there are several devices. Devices with no location record are skipped, so the overlay can
	 * be empty.
	 */
	final DeviceOverlay buildOverlay() {
		DeviceOverlay overlay = new DeviceOverlay(this, this.getResources()
				.getDrawable(R.drawable.point_green), this.mapView);

		if (DeviceManager.getInstance()
				.getSelectedDevice() != null) {
			Device device = matchLocationDevice(DeviceManager
					.getInstance().getSelectedDevice());
			if (device != null) {
				overlay.addItem(createOverlayItem(device, true));
			}
		} else {
			int size = DeviceManager.getInstance().getDeviceList()
					.size();
			for (int i = 0; i < size; i++) {
				if (i != this.personIndex) {
					Device device = DeviceManager.getInstance()
							.getDeviceList().get(i);
					device = matchLocationDevice(device);
					if (device != null) {
						overlay.addItem(createOverlayItem(device, false));
					}
				}
			}
			if (this.personIndex != -1 && DeviceManager.getInstance().hasMultipleDevices()) {
				Device device = DeviceManager.getInstance().getDeviceList()
						.get(this.personIndex);
				device = matchLocationDevice(device);
				if (device != null) {
					overlay.addItem(createOverlayItem(device, true));
				}
			}
		}
		return overlay;
	}

	/**
	 * Finds the record with the same ID in locationResult and copies the given device's icon URL
	 * onto it, so the list's own record carries the marker icon. Returns null before any response
	 * or when the ID is absent.
	 */
	public Device matchLocationDevice(Device device) {
		String deviceId = device.getDeviceID();
		if (this.locationResult != null) {
			int size = this.locationResult.getDeviceList().size();
			for (int i = 0; i < size; i++) {
				Device myDevice = this.locationResult.getDeviceList().get(i);
				if (deviceId.equals(myDevice.getDeviceID())) {
					myDevice.setIconUrl(device.getIconUrl());
					return myDevice;
				}
			}
		}
		return null;
	}

	/**
	 * DataCallback success hides the state bar; onFailure shows it with the message.
	 */
	@Override
	public void onSuccess() {
		((MainActivity) LocationFragment.this.getActivity())
				.hideStateView(stateLayout);
	}

	public void attachContext(Context context) {
	}

	@Override
	public void onFailure(String message) {
		stateInfoText.setText(message);
		((MainActivity) LocationFragment.this.getActivity())
				.showStateView(stateLayout);
	}

	/**
	 * isChangePerson true keeps the current center and zoom. With a device selected, the switch
	 * arrows are hidden and the map animates to that device's marker. Otherwise the arrows are
	 * shown and the map is centered and zoomed to fit all markers.
	 */
	public void refreshMap(boolean isChangePerson) {
		mapView.getOverlays().clear();
		DeviceOverlay deviceOverlay = this.buildOverlay();
		if (deviceOverlay.size() > 0) {
			mapView.getOverlays().add(deviceOverlay);
		}
		if (DeviceManager.getInstance().getSelectedDevice() != null) {
			personSwitchLayout.setVisibility(View.INVISIBLE);
			if (!isChangePerson && mapView.getOverlays().size() > 0) {
				// The device overlay is the only overlay added above, so index 0 is always it.
				OverlayItem item = ((DeviceOverlay) mapView.getOverlays().get(0)).getItem(0);
				if (item != null) {
					GeoPoint center = item.getPoint();
					mapController.animateTo(center);
				}
			}
		} else {
			personSwitchLayout.setVisibility(View.VISIBLE);
			if (!isChangePerson) {
				mapController.setCenter(deviceOverlay.getCenter());
				int latSpan = deviceOverlay.getLatSpanE6();
				int lonSpan = deviceOverlay.getLonSpanE6();
				mapController.zoomToSpanWithAnimation(latSpan, lonSpan, 300);
			}
		}
		mapView.refresh();

		// Created after the first map draw and reused from then on.
		if (this.popupOverlay == null) {
			this.popupOverlay = new PopupOverlay(mapView, null);
		}
	}

	@Override
	public void onSelect(String deviceId) {
		// With no device selected, the state bar is hidden. With several devices, the highlight
		// starts at the last device with the left arrow disabled, matching ChangePersonListener's
		// upper end.
		if (DeviceManager.getInstance().getSelectedDevice() == null) {
			this.stateLayout.setVisibility(View.GONE);
			if (DeviceManager.getInstance().hasMultipleDevices()) {
				personRightArrow
						.setImageResource(R.drawable.location_changepreson_right_blue);
				personRightArrow.setEnabled(true);
				personLeftArrow
						.setImageResource(R.drawable.location_changepreson_left_gray);
				personLeftArrow.setEnabled(false);
				personIndex = DeviceManager.getInstance().getDeviceList()
						.size() - 1;
			}
		} else {
			// A selected device's saved state is shown again if it is still checked; otherwise the
			// state display is refreshed.
			if (MainApp.stateMap.containsKey(DeviceManager.getInstance()
					.getSelectedDevice().getDeviceID())) {
				if (MainApp.stateMap.get(
						DeviceManager.getInstance().getSelectedDevice()
								.getDeviceID()).isChecked()) {
					((MainActivity) this.getActivity())
							.notifyState(MainApp.stateMap.get(DeviceManager.getInstance()
									.getSelectedDevice().getDeviceID()).getLabel());
				} else {
					((MainActivity) this.getActivity()).notifyStateRefresh();
				}
			}
			// The highlight index is cleared because only the selected device is drawn.
			personIndex = -1;
		}
		hidePopup();
		refreshMap(false);
		((MainActivity) getActivity()).refreshDevices();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// 初始化定位地图
		MainApp app = (MainApp) this.getActivity().getApplication();
		// The map manager lives on the application object and is created only once; it must exist
		// before MKSearch.init below.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(this.getActivity());
			app.mapManager.init(new MapGeneralListener());
		}
		// Inflated without a parent; DeviceOverlay and LocationSearchListener show it as the
		// marker popup.
		this.tipView = this.getActivity().getLayoutInflater()
				.inflate(R.layout.maptips_info, null);
		this.addressText = (TextView) this.tipView
				.findViewById(R.id.maptips_address);
		this.updateTimeText = (TextView) this.tipView
				.findViewById(R.id.maptips_updatetime);
		this.batteryText = (TextView) this.tipView
				.findViewById(R.id.maptips_batty_text);
		this.batteryLevelView = (BatteryLevelView) this.tipView
				.findViewById(R.id.battery_level);
		this.mkSearch = new MKSearch();
		this.mkSearch.init(app.mapManager, this.searchListener);
		this.rootView = inflater.inflate(R.layout.fragment_location, container,
				false);

		this.rootView.findViewById(R.id.get_location).setOnClickListener(
				this.locateClickListener);

		mapView = (MapView) rootView.findViewById(R.id.baidumap);
		this.mapController = this.mapView.getController();
		this.mapController.enableClick(true);
		this.mapController.setZoom(14);

		this.mapView.setBuiltInZoomControls(false);

		rootView.findViewById(R.id.zoom_in).setOnClickListener(zoomListener);
		rootView.findViewById(R.id.zoom_out).setOnClickListener(zoomListener);

		personSwitchLayout = (LinearLayout) rootView
				.findViewById(R.id.change_person);
		this.personLeftArrow = (ImageView) rootView
				.findViewById(R.id.change_person_left);
		this.personRightArrow = (ImageView) rootView
				.findViewById(R.id.change_person_right);

		this.personRightArrow.setOnClickListener(this.changePersonListener);
		this.personLeftArrow.setOnClickListener(this.changePersonListener);
		((MainActivity) getActivity()).addStateListener(this);

		this.stateLayout = rootView.findViewById(R.id.device_state_view);
		this.stateInfoText = (TextView) rootView
				.findViewById(R.id.device_state_info);
		stateCloseIcon = (ImageView) rootView
				.findViewById(R.id.device_state_icon_close);

		this.stateCloseIcon.setOnClickListener(this.stateCloseListener);

		// Registered here and removed in onDestroyView. The first request is sent only after all
		// views are bound, because the callback writes to them.
		DeviceManager.getInstance().addListener(this.deviceChangeListener);
		requestLocation();
		return rootView;
	}

	@Override
	public void onDestroy() {
		mapView.destroy();
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		DeviceManager.getInstance().removeListener(this.deviceChangeListener);
	}

	@Override
	public void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Can be called before onCreateView, hence the null checks; the map is paused while the
		// fragment is not visible to the user.
		if (isVisibleToUser) {
			if (mapView != null) {
				mapView.onResume();
			}
		} else {
			if (mapView != null) {
				mapView.onPause();
			}
		}
	}
}
