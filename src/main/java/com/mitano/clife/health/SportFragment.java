/*
 * Shows daily step data for the user's devices. With a device selected, the bottom region holds a
 * bar chart with step, active-time and distance totals; with none selected, it holds a scroll
 * chart of every device plus up to five avatar slots. loadSportData sends a signed GET for
 * currentDate, and sportCallback stores the SportResult_New and calls onSelect when its state is
 * "1"; onSelect then rebuilds the bottom region from that result. The date arrows move a static
 * day offset between -7 and 0 and reload, as do device changes reported by DeviceManager and
 * refresh(Context). Because currentDate and dayOffset are static, the chosen day outlives the
 * view.
 */
package com.mitano.clife.health;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitano.clife.DataCallback;
import com.mitano.clife.DeviceChangeListener;
import com.mitano.clife.DeviceManager;
import com.mitano.clife.MainActivity;
import com.mitano.clife.MainApp;
import com.mitano.clife.R;
import com.mitano.clife.activity.SportChartViewActivity;
import com.mitano.clife.auth.CommonParams;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.auth.SignHelper;
import com.mitano.clife.bean.Device;
import com.mitano.clife.bean.result.SportResult_New;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.clife.view.chart.BarTouchListener;
import com.mitano.clife.view.chart.SportChartView_Single_New;
import com.mitano.clife.view.chart.SportChartView_Vertical_Scroll;
import com.mitano.dev.library.net.BaseResult;
import com.mitano.dev.library.net.HttpRequest;
import com.mitano.dev.library.upload.BitmapSizes;
import com.mitano.dev.library.upload.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Also serves as MainActivity's DataCallback: a failure shows its reason in the device state
 * banner, and a success hides the banner.
 */
public class SportFragment extends BaseFragment implements DataCallback {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_sport_new, container, false);
		noDataView = view.findViewById(R.id.no_dataView);
		if (noDataView != null) {
			noDataView.setVisibility(View.GONE);
		}
		
		dateLeftIcon = (ImageView) view.findViewById(R.id.date_left);
		dateRightIcon = (ImageView) view.findViewById(R.id.date_right);
		dateView = (TextView) view.findViewById(R.id.date_date);
		updateText = (TextView) view.findViewById(R.id.date_text);
		dateLeftIcon.setOnClickListener(dateClickListener);
		dateRightIcon.setOnClickListener(dateClickListener);
		// The arrows are enabled from the static offset, so a recreated view restores them: left
		// while the offset is above -7, right while it is below 0, which is today.
		dateLeftIcon.setEnabled(dayOffset > -7);
		dateRightIcon.setEnabled(dayOffset < 0);
		// Only the first view ever created falls back to today; later views keep the last chosen
		// date.
		if (currentDate == null) {
			currentDate = DateUtils.formatNow("yyyy-MM-dd");
		}
		showDate(currentDate);
				
		bottomRegion = (LinearLayout) view.findViewById(R.id.bottom_region);
        // Both bottom layouts are inflated without a parent so onSelect can swap them in and out
        // of bottomRegion; the single-device layout is shown until the first result arrives.
        singleLayout = (LinearLayout) inflater.inflate(R.layout.sport_middle_single_new, null);
        singleChart = (SportChartView_Single_New) singleLayout.findViewById(R.id.sport_chart_view_single_new);
        stepText = (TextView) singleLayout.findViewById(R.id.stepNum);
        sportTimeText = (TextView) singleLayout.findViewById(R.id.sportTime);
        sportDistanceText = (TextView) singleLayout.findViewById(R.id.sportDistance);
        singleChart.setBarTouchListener(touchListener);
        shareIcon = singleLayout.findViewById(R.id.share_icon);
        // The share icon and the whole single layout go to the date listener, which dispatches on
        // the clicked view's ID.
        shareIcon.setOnClickListener(dateClickListener);
        singleLayout.setOnClickListener(dateClickListener);
        
        multiLayout = (LinearLayout) inflater.inflate(R.layout.middle_multi_new, null);
        scrollChart = (SportChartView_Vertical_Scroll) multiLayout.findViewById(R.id.sport_chart_view_scroll);
		
		bottomRegion.addView(singleLayout);
		
		((MainActivity)getActivity()).addStateListener(this);
		deviceStateView = view.findViewById(R.id.device_state_view);
		deviceStateInfo = (TextView) view.findViewById(R.id.device_state_info);
		ImageView deviceStateCloseIcon = (ImageView) view.findViewById(R.id.device_state_icon_close);
		deviceStateCloseIcon.setOnClickListener(closeClickListener);
		
		// Registered here and removed in onDestroyView, so DeviceManager changes trigger reloads
		// only while this view exists.
		DeviceManager.getInstance().addListener(deviceListener);
		
		if (DeviceManager.getInstance().getDeviceList().size() <= 0) {
			noDataView.setVisibility(View.GONE);
		} else {
			noDataView.setVisibility(View.GONE);
		}
		
		// Pull-to-refresh uses a material header coloured from four resources, with padding of
		// 15dp on top and 10dp below; PullRefreshListener receives this fragment.
		refreshLayout = (PtrFrameLayout) view.findViewById(R.id.material_style_ptr_frame);
		in.srain.cube.views.ptr.header.MaterialHeader header = new in.srain.cube.views.ptr.header.MaterialHeader(getActivity());
		header.setColorSchemeColors(new int[]{
				getResources().getColor(R.color.refresh_color1),
				getResources().getColor(R.color.refresh_color2),
				getResources().getColor(R.color.refresh_color3),
				getResources().getColor(R.color.refresh_color4)});
		header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		header.setPadding(0, in.srain.cube.views.ptr.util.PtrLocalDisplay.dp2px(15.0F), 0,
				in.srain.cube.views.ptr.util.PtrLocalDisplay.dp2px(10.0F));
		header.setPtrFrameLayout(refreshLayout);
		// The header stays for at least 1000 ms and then takes 300 ms to close.
		refreshLayout.setLoadingMinTime(1000);
		refreshLayout.setDurationToCloseHeader(300);
		refreshLayout.setHeaderView(header);
		refreshLayout.addPtrUIHandler(header);
		
		refreshLayout.setPullToRefresh(true);
		// Horizontal drags, such as scrolling a chart, do not start a refresh.
		refreshLayout.disableWhenHorizontalMove(true);
		refreshLayout.setPtrHandler(new PullRefreshListener(SportFragment.this));
		return view;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the addListener in onCreateView, so later device changes no longer reload
		// into this view's widgets.
		DeviceManager.getInstance().removeListener(deviceListener);
	}
	
    /**
     * Maps slot 1 to 5 to that slot's name view; any other index returns null.
     */
    private TextView findNameView(View deviceItem, int index) {
		TextView nameText = null;
		switch(index){
        case 1:
        	nameText = (TextView) deviceItem.findViewById(R.id.name1);
            break;
        case 2:
        	nameText = (TextView) deviceItem.findViewById(R.id.name2);
            break;
        case 3:
        	nameText = (TextView) deviceItem.findViewById(R.id.name3);
            break;
        case 4:
        	nameText = (TextView) deviceItem.findViewById(R.id.name4);
            break;
        case 5:
        	nameText = (TextView) deviceItem.findViewById(R.id.name5);
            break;
        default:
            break;
        }
		return nameText;
	}
    
    /**
     * Formats seconds as HH:MM. Any positive value under a minute becomes 60, so a short activity
     * shows 00:01. Leftover seconds of 30 or more round the minute up, but only when the minute
     * part is non-zero. For example, 3690 s gives 61 minutes, that is 1 hour and 1 minute with 30
     * seconds left, so the result is 01:02; 3630 s gives 01:00 because its minute part is 0.
     */
    String formatTime(int timeInt){
    	if(timeInt>0 && timeInt < 60) {
    		timeInt = 60;
    	}
    	int secondCount = timeInt%60;
    	int totalMinutes = timeInt/60;
    	int sportHour = totalMinutes/60;
    	int sportMiniute = totalMinutes%60;
    	if(sportMiniute != 0) {
    		if(secondCount>=30){
    			sportMiniute += 1;
    		}
    	}
    	return (sportHour<10?("0"+sportHour):sportHour)+":"+(sportMiniute<10?("0"+sportMiniute):sportMiniute);
    }
    
    /**
     * Returns total times baseValue divided by 100000, with two decimals; for example, 8000 and 70
     * give 560000 / 100000, which prints as 5.60.
     */
    String formatDistance(int total, int baseValue) {
    	DecimalFormat df = new DecimalFormat("0.00");
    	return df.format(total*baseValue/100000.0F);
    }
        
    /**
     * Fills slot position, numbered 1 to 5, of the device row: the name is set only when it is
     * non-null, and the avatar always goes through ImageLoader. A null device leaves the slot as
     * it was.
     */
    private void bindDevice(View deviceItem, Device device, int position){
        if (device != null) {
        	TextView nameText = findNameView(deviceItem, position);
            if (device.getName() != null) {
            	nameText.setText(device.getName());
            }
            
            ImageView headIcon = findHeadIcon(deviceItem, position);
            String iconUrl = device.getIconUrl();
            ImageLoader.getInstance().displayImage(iconUrl, headIcon, MainApp.createHeadImageOptions());
        }
    }

	private ImageView findHeadIcon(View deviceItem, int position) {
		ImageView iconView = null;
		switch(position){
        case 1:
        	iconView = (ImageView) deviceItem.findViewById(R.id.head_icon1);
            break;
        case 2:
        	iconView = (ImageView) deviceItem.findViewById(R.id.head_icon2);
            break;
        case 3:
        	iconView = (ImageView) deviceItem.findViewById(R.id.head_icon3);
            break;
        case 4:
        	iconView = (ImageView) deviceItem.findViewById(R.id.head_icon4);
            break;
        case 5:
        	iconView = (ImageView) deviceItem.findViewById(R.id.head_icon5);
            break;
        default:
            break;
        }
		return iconView;
	}
    
    /**
     * Expects yyyy-MM-dd and shows only the month and day parts, each followed by a string
     * resource; input with fewer than two dashes throws ArrayIndexOutOfBoundsException.
     */
    final void showDate(String currentDate) {
    	String[] dateStr = currentDate.split("-");
    	dateView.setText(dateStr[1] + getActivity().getString(R.string.year)
    			+ dateStr[2] + getActivity().getString(R.string.day));
    }

    @Override
    public void onSuccess() {
        ((MainActivity)getActivity()).hideStateView(deviceStateView);
    }

    /**
     * Set by refresh(Context) and cleared at the end of onSelect, so the no-data toast is
     * suppressed only for the load that refresh started.
     */
    private boolean silentLoad = false;
    
    /**
     * Loads like loadSportData, but first marks the load silent, so an empty result shows no
     * toast.
     */
    public void refresh(Context context) {
    	silentLoad = true;
    	loadSportData(context);
    }
    
    @Override
    public void onFailure(String reason) {
    	deviceStateInfo.setText(reason);
        ((MainActivity)getActivity()).showStateView(deviceStateView);
    }
    
    /**
     * Builds the request for currentDate, set to today if still null, and for the device IDs
     * joined by DeviceManager. The verify value signs userID, deviceIDs, date and sessionID
     * concatenated in that order, so it only matches when those four sent parameters are
     * unchanged. The common parameters are added after signing and are not part of the signature.
     */
    public void loadSportData(Context context) {
        
        String userID = MainApp.userInfo.getUserID();
        if (currentDate == null) {
        	currentDate = DateUtils.formatNow("yyyy-MM-dd");
        }
        String date = currentDate;
        String sessionID = MainApp.userInfo.getSessionID();
        
        Map<String, String> params = new HashMap<String, String>();
        String deviceIDs = DeviceManager.getInstance().joinDeviceIds();
        
        params.put("userID", userID);
        params.put("deviceIDs", deviceIDs);
        params.put("date", date);
        params.put("sessionID", sessionID);
        params.put("processID", "sport");
        
        String verify = SignHelper.sign(userID + deviceIDs + date + sessionID);
        params.put("verify", verify);
        params.putAll(CommonParams.getCommonParams(context));
        
        HttpRequest request = new HttpRequest(context);
        request.setTag(currentDate);
        request.get(ServerUrls.sportUrl, params, "UTF-8", SportResult_New.class, sportCallback);
    }
    
    /**
     * Both paths end the pull-to-refresh animation. A successful response is kept in sportResult
     * whatever its state, but only state "1" redraws, through onSelect with the request mark.
     */
    private ApiResponseCallback sportCallback = new ApiResponseCallback(getActivity()) {

        @Override
        protected void onSuccess(String requestMark, BaseResult result) {
            super.onSuccess(requestMark, result);
            
            refreshLayout.refreshComplete();
            sportResult = (SportResult_New) result;
            if ("1".equals(sportResult.getState())) {
            	SportFragment.this.onSelect(requestMark);
            }
        }

        @Override
        protected void onError(String requestMark, String errorCode, String errorMsg) {
            super.onError(requestMark, errorCode, errorMsg);
            refreshLayout.refreshComplete();
        }
    };

	/**
	 * Rebuilds the bottom region from sportResult; with no result yet it only clears the region.
	 * The selected device decides the mode: with one selected, its entry in the sport list fills
	 * the texts and bar chart and the single layout returns; with none selected, every entry's
	 * getSports30 string feeds the scroll chart and the multi layout shows device slots.
	 */
	@Override
	public void onSelect(String requestDate) {
		
        // Cleared first so the layout added below replaces whichever one was showing.
        bottomRegion.removeAllViews();
        if (sportResult != null) {
            String sports = "";
            sport30Data = "";
            String time = "";
            int sportListSize = sportResult.getSportList().size();
            // An empty list resets the texts, the stored step, time and distance strings, and both
            // charts to zero or empty. A toast naming the requested date appears only when a
            // device is selected and the load was not silent.
            if(sportListSize <= 0) {
                updateText.setText("");
                noDataView.setVisibility(View.GONE);
    			stepText.setText("0");
    			sportTimeText.setText("00:00");
    			sportDistanceText.setText("0km");
    			stepCount = "0";
    			timeValue = "00:00";
    			distanceValue = "0.00km";
    			singleChart.setData(null, null);
    			scrollChart.setData(null);
    			
                if(DeviceManager.getInstance().getSelectedDevice() != null && !silentLoad) {
                	com.github.johnpersano.supertoasts.ToastHelper.show(getActivity(), requestDate + " " + getActivity().getString(R.string.no_sport_data));
                }
            } else {
            	noDataView.setVisibility(View.GONE);
            }
            if(DeviceManager.getInstance().getSelectedDevice() != null) {
            	// When MainApp.stateMap has a checked entry for the selected device, its label is
            	// passed to MainActivity.notifyState.
            	if (MainApp.stateMap.containsKey(DeviceManager.getInstance().getSelectedDevice().getDeviceID())) {
            		if (MainApp.stateMap.get(DeviceManager.getInstance().getSelectedDevice().getDeviceID()).isChecked()) {
						((MainActivity)getActivity()).notifyState(MainApp.stateMap.get(DeviceManager.getInstance().getSelectedDevice().getDeviceID()).getLabel());
					}
            	}
            	if(sportListSize > 0) {
            		// Only the first entry whose device ID matches the selected device is used. If
            		// none matches, sports and time stay empty, and the step, time and distance
            		// texts keep their earlier values.
            		for (int i = 0; i < sportListSize; i++) {
            			String sportDeviceID = sportResult.getSportList().get(i).getDeviceID();
            					
            			if (DeviceManager.getInstance().getSelectedDevice().getDeviceID().equals(sportDeviceID)) {
            				SportResult_New.Sport sport = sportResult.getSportList().get(i);
            				updateText.setVisibility(View.VISIBLE);
                			String updateTime = getString(R.string.update_time) + sport.getUpdateTime();
                			updateText.setText(updateTime);
                			
                			sports = sport.getSports10();
                			sport30Data = sport.getSports30();
                			time = sport.getTime10();
                			// A missing or empty total falls back to a zero display, so the texts
                			// never go blank.
                			if (sport.getDayTotalTime() == null || "".equals(sport.getDayTotalTime())) {
                				sportTimeText.setText("00:00");
                				timeValue = "00:00";
                			} else {
                				sportTimeText.setText(sport.getDayTotalTime());
                				timeValue = sport.getDayTotalTime();
                			}
                			if (sport.getDayTotalSport() == null || "".equals(sport.getDayTotalSport())) {
                				stepText.setText("0");
                				stepCount = "0";
                			} else {
                				stepText.setText(sport.getDayTotalSport());
                				stepCount = sport.getDayTotalSport();
                			}
                			// Distance comes from the sum of the dash-separated step values; for
                			// example, "100-250-50" gives 400 steps. A non-numeric part throws
                			// NumberFormatException.
                			if (sports.length() > 0) {
                    			String[] valueStrs = sports.split("-");
                    			int stepTotal = 0;
                    			for (String valueStr : valueStrs) {
                    				stepTotal += Integer.parseInt(valueStr);
                    			}
                    			sportDistanceText.setText(formatDistance(stepTotal, sportResult.getBaseValue()) + "km");
                    			distanceValue = formatDistance(stepTotal, sportResult.getBaseValue()) + "km";
                			} else {
                				distanceValue = "0.00km";
                				sportDistanceText.setText(distanceValue);
                    		}	
            				break;
            			}
            		}
            		// Runs even when no entry matched; in that case the chart gets empty strings.
            		singleChart.setData(sports, time);
            	}
            	bottomRegion.addView(singleLayout);
            } else {
            	// With no device selected, the device state banner is hidden.
            	deviceStateView.setVisibility(View.GONE);
            	if (sportListSize > 0) {
            		String[] data = new String[sportListSize];
            		for (int i = 0; i < sportListSize; i++) {
            			data[i] = sportResult.getSportList().get(i).getSports30();
            		}
            		scrollChart.setData(data);
            	}
        		// The update time belongs to a single device, so in multi mode it is hidden but
        		// keeps its space.
        		updateText.setVisibility(View.INVISIBLE);
        		
    			View device1Icon = multiLayout.findViewById(R.id.device1);
    			View device2Icon = multiLayout.findViewById(R.id.device2);
    			View device3Icon = multiLayout.findViewById(R.id.device3);
    			View device4Icon = multiLayout.findViewById(R.id.device4);
    			View device5Icon = multiLayout.findViewById(R.id.device5);
    			
    			// Shows one slot per device in list order for 1 to 5 devices and hides the
    			// remaining slots; with 0 or more than 5 devices, no case matches and the slots
    			// keep their previous visibility.
    			switch(DeviceManager.getInstance().getDeviceList().size()){
    			case 1:
    				device1Icon.setVisibility(View.VISIBLE);
    				bindDevice(device1Icon, DeviceManager.getInstance().getDeviceList().get(0), 1);
    				device2Icon.setVisibility(View.INVISIBLE);
    				device3Icon.setVisibility(View.INVISIBLE);
    				device4Icon.setVisibility(View.INVISIBLE);
    				device5Icon.setVisibility(View.INVISIBLE);
    				break;
    			case 2:
    				device1Icon.setVisibility(View.VISIBLE);
    				bindDevice(device1Icon, DeviceManager.getInstance().getDeviceList().get(0), 1);
    				device2Icon.setVisibility(View.VISIBLE);
    				bindDevice(device2Icon, DeviceManager.getInstance().getDeviceList().get(1), 2);
    				device3Icon.setVisibility(View.INVISIBLE);
    				device4Icon.setVisibility(View.INVISIBLE);
    				device5Icon.setVisibility(View.INVISIBLE);
    				break;
    			case 3:
    				device1Icon.setVisibility(View.VISIBLE);
    				bindDevice(device1Icon, DeviceManager.getInstance().getDeviceList().get(0), 1);
    				device2Icon.setVisibility(View.VISIBLE);
    				bindDevice(device2Icon, DeviceManager.getInstance().getDeviceList().get(1), 2);
    				device3Icon.setVisibility(View.VISIBLE);
    				bindDevice(device3Icon, DeviceManager.getInstance().getDeviceList().get(2), 3);
    				device4Icon.setVisibility(View.INVISIBLE);
    				device5Icon.setVisibility(View.INVISIBLE);
    				break;
    			case 4:
    				device1Icon.setVisibility(View.VISIBLE);
    				bindDevice(device1Icon, DeviceManager.getInstance().getDeviceList().get(0), 1);
    				device2Icon.setVisibility(View.VISIBLE);
    				bindDevice(device2Icon, DeviceManager.getInstance().getDeviceList().get(1), 2);
    				device3Icon.setVisibility(View.VISIBLE);
    				bindDevice(device3Icon, DeviceManager.getInstance().getDeviceList().get(2), 3);
    				device4Icon.setVisibility(View.VISIBLE);
    				bindDevice(device4Icon, DeviceManager.getInstance().getDeviceList().get(3), 4);
    				device5Icon.setVisibility(View.INVISIBLE);
    				break;
    			case 5:
    				device1Icon.setVisibility(View.VISIBLE);
    				bindDevice(device1Icon, DeviceManager.getInstance().getDeviceList().get(0), 1);
    				device2Icon.setVisibility(View.VISIBLE);
    				bindDevice(device2Icon, DeviceManager.getInstance().getDeviceList().get(1), 2);
    				device3Icon.setVisibility(View.VISIBLE);
    				bindDevice(device3Icon, DeviceManager.getInstance().getDeviceList().get(2), 3);
    				device4Icon.setVisibility(View.VISIBLE);
    				bindDevice(device4Icon, DeviceManager.getInstance().getDeviceList().get(3), 4);
    				device5Icon.setVisibility(View.VISIBLE);
    				bindDevice(device5Icon, DeviceManager.getInstance().getDeviceList().get(4), 5);
    				break;
    			}
    			
    			// Each slot is wired to deviceClickListener, which selects the device at that
    			// slot's index.
    			device1Icon.setOnClickListener(deviceClickListener);
    			device2Icon.setOnClickListener(deviceClickListener);
    			device3Icon.setOnClickListener(deviceClickListener);
    			device4Icon.setOnClickListener(deviceClickListener);
    			device5Icon.setOnClickListener(deviceClickListener);
    			bottomRegion.addView(multiLayout);
            }
            // Reset so the next load shows the no-data toast again, unless refresh marks it
            // silent.
            silentLoad = false;
        }
	}


	/**
	 * The last successful response, whatever date it was requested for; onSelect draws from it.
	 */
	SportResult_New sportResult;
    
    LinearLayout bottomRegion;
    
    PtrFrameLayout refreshLayout;
    
    private LinearLayout singleLayout;
    
    private SportChartView_Single_New singleChart;
    
    TextView stepText;
    private TextView updateText;
    
    private LinearLayout multiLayout;
    
    SportChartView_Vertical_Scroll scrollChart;
    
    ImageView dateLeftIcon;
    ImageView dateRightIcon;
    private TextView dateView;
    View shareIcon; 
    
    private View noDataView = null;
    
    private View deviceStateView;
    private TextView deviceStateInfo;
    
    /**
     * Static, so the chosen date and its offset from today survive view and fragment recreation
     * and are shared by every instance.
     */
    static String currentDate = null;
    static int dayOffset = 0;
    
    /**
     * Any change DeviceManager reports reloads data for currentDate.
     */
    private DeviceChangeListener deviceListener = new DeviceChangeListener() {

        @Override
        public void onChanged() {
        	loadSportData(getActivity());
        }
    };
    
	private OnClickListener dateClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.date_left:
				// Each arrow moves the offset one day relative to today, recomputes currentDate,
				// updates the enabled state and images of both arrows, then reloads. For example,
				// from -6 a left click gives -7, which disables and greys the left arrow and
				// re-enables the right one.
				dayOffset--;
				currentDate = DateUtils.formatOffsetDate(Calendar.DAY_OF_MONTH, dayOffset,
						"yyyy-MM-dd");
				if (dayOffset <= -7) {
					dateLeftIcon.setEnabled(false);
					dateLeftIcon.setImageResource(R.drawable.arrowb_left_gray);
				}
				dateRightIcon.setEnabled(true);
				dateRightIcon.setImageResource(R.drawable.arrowb_right_blue);
				showDate(currentDate);
				loadSportData(getActivity());
				break;
			case R.id.date_right:
				dayOffset++;
				currentDate = DateUtils.formatOffsetDate(Calendar.DAY_OF_MONTH, dayOffset,
						"yyyy-MM-dd");
				if (dayOffset >= 0) {
					dateRightIcon.setEnabled(false);
					dateRightIcon.setImageResource(R.drawable.arrowb_right_gray);
				}
				dateLeftIcon.setEnabled(true);
				dateLeftIcon.setImageResource(R.drawable.arrowb_left_blue);
				showDate(currentDate);
				loadSportData(getActivity());
				break;
			// Opens the chart activity with sport30Data from the last onSelect; without a selected
			// device, nothing happens.
			case R.id.sportchartView:
				if(DeviceManager.getInstance().getSelectedDevice() != null){
					Intent intent = new Intent(getActivity(),SportChartViewActivity.class);
					intent.putExtra("sport30",sport30Data);
					startActivity(intent);
				}
				break;
			case R.id.share_icon:
				// The share goes out under the selected device, so none selected shares nothing.
				if (DeviceManager.getInstance().getSelectedDevice() == null) {
					break;
				}
				shareIcon.setVisibility(View.INVISIBLE);
				
				Bitmap shareBitmap = BitmapSizes.captureView(bottomRegion);
				((MainActivity)getActivity()).showSharePopup(shareBitmap, DeviceManager.getInstance().getSelectedDevice().getDeviceID(), DateUtils.formatOffsetDate(Calendar.DAY_OF_MONTH, dayOffset, "yyyy-MM-dd"));
				
				shareIcon.setVisibility(View.VISIBLE);
				break;
			}
		}
	};
	
	/**
	 * Slot N selects entry N-1 of DeviceManager's list; onSelect makes a slot visible only when
	 * that entry exists.
	 */
	private OnClickListener deviceClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			
			case R.id.device1:
				DeviceManager.getInstance().setSelectedDevice(DeviceManager.getInstance().getDeviceList().get(0));
				break;
			case R.id.device2:
				DeviceManager.getInstance().setSelectedDevice(DeviceManager.getInstance().getDeviceList().get(1));
				break;
			case R.id.device3:
				DeviceManager.getInstance().setSelectedDevice(DeviceManager.getInstance().getDeviceList().get(2));
				break;
			case R.id.device4:
				DeviceManager.getInstance().setSelectedDevice(DeviceManager.getInstance().getDeviceList().get(3));
				break;
			case R.id.device5:
				DeviceManager.getInstance().setSelectedDevice(DeviceManager.getInstance().getDeviceList().get(4));
				break;
			}
		}
	};
	
	TextView sportTimeText;
	
	TextView sportDistanceText;
	
	/**
	 * The step, time and distance strings last shown, kept alongside the text views; onSelect
	 * updates them together with the texts.
	 */
	String stepCount = "0";
	String timeValue = "00:00";
	String distanceValue = "0.00km";
	
	/**
	 * Bar touches on the single chart go to ChartLabelListener, which is given this fragment.
	 */
	private BarTouchListener touchListener = new ChartLabelListener(this);
	
	/**
	 * Hides the close icon's parent as the state view, or the icon itself when the parent is not a
	 * View.
	 */
	private OnClickListener closeClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			((MainActivity)getActivity()).hideStateView(v.getParent() instanceof View ? (View) v.getParent() : v);
		}
	};
	
	/**
	 * The matched device's getSports30 string; onSelect resets it to empty at its start, and it is
	 * passed to the chart activity on click.
	 */
	String sport30Data = "";

}
