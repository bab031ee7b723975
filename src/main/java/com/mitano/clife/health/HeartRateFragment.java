package com.mitano.clife.health;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.mitano.clife.auth.CommonParams;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.auth.SignHelper;
import com.mitano.clife.bean.Device;
import com.mitano.clife.bean.result.HeartRateResult_New;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.clife.view.chart.HeartRateChartView_Scroll;
import com.mitano.dev.library.log.Logger;
import com.mitano.dev.library.net.HttpRequest;
import com.mitano.dev.library.upload.ApkUtils;
import com.mitano.dev.library.upload.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.HashMap;
import java.util.Map;

public class HeartRateFragment extends BaseFragment implements DataCallback {
    /**
     * Days relative to today; the date listener keeps it between -7 and 0. It is static, so it
     * carries over between fragment instances.
     */
    static int dayOffset = 0;
    /**
     * The chosen day as yyyy-MM-dd; it is null until first needed, then set to today.
     */
    static String currentDate = null;
    private View.OnClickListener dateClickListener = new HeartRateDateListener(this);
    private ApiResponseCallback resultCallback = new HeartRateResultCallback(this, this.getActivity());
    private DeviceChangeListener deviceListener = new HeartRateDeviceChangeListener(this);
    /**
     * One click handler shared by the five legend items.
     */
    private View.OnClickListener deviceItemClickListener = new HeartRateDeviceToggleListener(this);
    private View.OnClickListener stateCloseListener = new HeartRateStateCloseListener(this);
    HeartRateChartView_Scroll heartChart;
    HeartRateResult_New heartData;
    ImageView leftArrow;
    ImageView rightArrow;
    /**
     * The selected device's latest 30-value heart and warning strings, passed as extras to the
     * detail chart and cleared on each rebuild.
     */
    String heartRate30 = "";
    String warning30 = "";
    private View noDataView = null;
    /**
     * A pull refresh sets this so the next rebuild skips the no-data toast; onSelect clears it
     * afterwards.
     */
    private boolean suppressToast = false;
    private TextView dateText;
    private TextView updateTimeText;
    private LinearLayout chartContainer;
    private View stateView;
    private TextView stateText;
    private LinearLayout singleLayout;
    private LinearLayout multiLayout;
    private LinearLayout greenRegion;
    private LinearLayout redRegion;
    private TextView averageText;
    private TextView maxText;
    PtrFrameLayout refreshFrame;

    /**
     * Maps a one-based slot 1..5 to its name view in the legend item; any other value gives null.
     */
    private TextView findNameView(View v, int index) {
        TextView nameView = null;
        switch(index) {
            case 1:
                nameView = (TextView)v.findViewById(R.id.name1);
                break;
            case 2:
                nameView = (TextView)v.findViewById(R.id.name2);
                break;
            case 3:
                nameView = (TextView)v.findViewById(R.id.name3);
                break;
            case 4:
                nameView = (TextView)v.findViewById(R.id.name4);
                break;
            case 5:
                nameView = (TextView)v.findViewById(R.id.name5);
                break;
            default:
                break;
        }

        return nameView;
    }

    /**
     * Fills one legend item with the device's name and icon. A null device leaves the item as it
     * was, and a null name keeps the old text. A null or empty icon URL falls back to the default
     * head image; otherwise the image loader fetches it.
     */
    private void bindDevice(View view, Device device, int index) {
        Logger.debug("setDeviceInfo");
        if(device != null) {
            TextView deviceName = this.findNameView(view, index);
            if(device.getName() != null) {
                deviceName.setText(device.getName());
            }

            ImageView deviceIcon = this.findHeadIconView(view, index);
            String iconUrl = device.getIconUrl();
            Logger.debug("iconUrl = " + iconUrl);
            if(iconUrl != null && !"".equals(iconUrl)) {
                ImageLoader.getInstance().displayImage(iconUrl, deviceIcon, MainApp.createHeadImageOptions());
            } else {
                deviceIcon.setImageResource(R.drawable.head_icon_default);
            }
        }

    }

    /**
     * Uses the same slot mapping as findNameView, for the head icon.
     */
    private ImageView findHeadIconView(View v, int index) {
        ImageView iconView = null;
        switch(index) {
            case 1:
                iconView = (ImageView)v.findViewById(R.id.head_icon1);
                break;
            case 2:
                iconView = (ImageView)v.findViewById(R.id.head_icon2);
                break;
            case 3:
                iconView = (ImageView)v.findViewById(R.id.head_icon3);
                break;
            case 4:
                iconView = (ImageView)v.findViewById(R.id.head_icon4);
                break;
            case 5:
                iconView = (ImageView)v.findViewById(R.id.head_icon5);
                break;
            default:
                break;
        }

        return iconView;
    }

    /**
     * Expects the yyyy-MM-dd form. It shows split parts 1 and 2 (month and day) with localized
     * suffix strings; a string with fewer than three dash-separated parts would throw.
     */
    final void showDate(String date) {
        String[] dateArray = date.split("-");
        this.dateText.setText(dateArray[1] + this.getActivity().getString(R.string.year) + dateArray[2] + this.getActivity().getString(R.string.day));
    }

    /**
     * These are state callbacks from the main activity: success hides the device state banner, and
     * failure shows it with the message.
     */
    @Override
    public void onSuccess() {
        ((MainActivity)this.getActivity()).hideStateView(this.stateView);
    }

    /**
     * Pull-to-refresh uses this. It sends the same request as the arrows but turns off the no-data
     * toast for the rebuild that follows.
     */
    public void refresh(Context context) {
        this.suppressToast = true;
        this.requestHeartRate(context);
    }

    @Override
    public void onFailure(String message) {
        this.stateText.setText(message);
        ((MainActivity)this.getActivity()).showStateView(this.stateView);
    }

    /**
     * Builds the request for currentDate with the user, the joined device ids, the session and a
     * sign over userID + deviceIDs + date + sessionID in that order, plus the common params. The
     * date is also set as the request tag.
     */
    public void requestHeartRate(Context context) {
        String userID = MainApp.userInfo.getUserID();
        // Falls back to today if no date has been set yet.
        if(currentDate == null) {
            currentDate = DateUtils.formatNow("yyyy-MM-dd");
        }
        String dateStr = currentDate;
        String session = MainApp.userInfo.getSessionID();
        Map params = new HashMap();
        String deviceIDs = DeviceManager.getInstance().joinDeviceIds();
        params.put("userID", userID);
        params.put("deviceIDs", deviceIDs);
        params.put("date", dateStr);
        params.put("sessionID", session);
        params.put("processID", "heartrate");
        params.put("verify", SignHelper.sign(userID + deviceIDs + dateStr + session));
        params.putAll(CommonParams.getCommonParams(context));
        HttpRequest request = new HttpRequest(context);
        request.setTag(currentDate);
        request.get(ServerUrls.heartRateUrl, params, "UTF-8", HeartRateResult_New.class, this.resultCallback);
    }

    /**
     * Rebuilds the middle area from heartData; the label only appears in the no-data toast. Before
     * any response has been stored, it only empties the area.
     */
    @Override
    public void onSelect(String label) {

        int heartSize = 0;
        int i;
        Logger.debug("deviceChange");
        // Clears whichever layout was shown so that only one of single or multi is added back
        // below. With null heartData the area stays empty.
        this.chartContainer.removeAllViews();
        if(this.heartData != null) {
            this.heartRate30 = "";
            this.warning30 = "";
            heartSize = this.heartData.getHeartList().size();
            // An empty list resets the texts to 0 and clears the chart. The toast needs a selected
            // device and no pull refresh in progress.
            if(heartSize <= 0) {
                this.updateTimeText.setText("");
                this.noDataView.setVisibility(View.GONE);
                this.averageText.setText("0");
                this.maxText.setText("0");
                this.heartChart.setRates(null, null);
                if(DeviceManager.getInstance().getSelectedDevice() != null && !this.suppressToast) {
                    com.github.johnpersano.supertoasts.ToastHelper.show(this.getActivity(), label + " " + this.getActivity().getString(R.string.no_heartrate_data));
                }
            } else {
                this.noDataView.setVisibility(View.GONE);
            }

            // With a selected device only its data is shown, otherwise every device is listed.
            if(DeviceManager.getInstance().getSelectedDevice() != null) {
                // If the state map's entry for the selected device is checked, its label is passed
                // to the main activity.
                if(MainApp.stateMap.containsKey(DeviceManager.getInstance().getSelectedDevice().getDeviceID()) && (MainApp.stateMap.get(DeviceManager.getInstance().getSelectedDevice().getDeviceID())).isChecked()) {
                    ((MainActivity)this.getActivity()).notifyState((MainApp.stateMap.get(DeviceManager.getInstance().getSelectedDevice().getDeviceID())).getLabel());
                }

                if(heartSize > 0) {
                    // Takes the first list entry whose device id matches the selected device. If
                    // none matches, the 30-value strings stay empty and the chart gets one empty
                    // curve.
                    for(i = 0; i < heartSize; ++i) {
                        if(DeviceManager.getInstance().getSelectedDevice().getDeviceID().equals(this.heartData.getHeartList().get(i).getDeviceID())) {
                            HeartRateResult_New.Heart heart = this.heartData.getHeartList().get(i);
                            String updateTime = this.getString(R.string.update_time) + heart.getUpdateTime();
                            this.updateTimeText.setText(updateTime);
                            this.updateTimeText.setVisibility(View.VISIBLE);
                            this.averageText.setText(heart.getAverageHeart());
                            this.maxText.setText(heart.getMaxHeart());
                            this.warning30 = heart.getWarning30();
                            this.heartRate30 = heart.getHearts30();
                            break;
                        }
                    }

                    // The chart takes arrays with one entry per curve; here there is a single
                    // curve.
                    String[] hearts = new String[]{this.heartRate30};
                    String[] warnings = new String[]{this.warning30};
                    this.heartChart.setRates(hearts, warnings);
                }

                this.chartContainer.addView(this.singleLayout);
            } else {
                Logger.debug("multi device");
                Logger.debug("size = " + heartSize);
                // Multi mode hides the state banner and plots every entry in list order, so curve
                // i matches entry i.
                this.stateView.setVisibility(View.GONE);
                if(heartSize > 0) {
                    String[] allHearts = new String[heartSize];
                    String[] allWarnings = new String[heartSize];

                    for(i = 0; i < heartSize; ++i) {
                        allHearts[i] = this.heartData.getHeartList().get(i).getHearts30();
                        allWarnings[i] = this.heartData.getHeartList().get(i).getWarning30();
                    }

                    this.heartChart.setRates(allHearts, allWarnings);
                }

                this.updateTimeText.setVisibility(View.INVISIBLE);
                View deviceView1 = this.multiLayout.findViewById(R.id.device1);
                View deviceView2 = this.multiLayout.findViewById(R.id.device2);
                View deviceView3 = this.multiLayout.findViewById(R.id.device3);
                View deviceView4 = this.multiLayout.findViewById(R.id.device4);
                View deviceView5 = this.multiLayout.findViewById(R.id.device5);
                // Shows one legend item per device, up to five, binding device k to slot k+1 and
                // hiding the rest. With zero or more than five devices, no item's visibility or
                // binding changes.
                switch(DeviceManager.getInstance().getDeviceList().size()) {
                    case 1:
                        deviceView1.setVisibility(View.VISIBLE);
                        this.bindDevice(deviceView1, DeviceManager.getInstance().getDeviceList().get(0), 1);
                        deviceView2.setVisibility(View.INVISIBLE);
                        deviceView3.setVisibility(View.INVISIBLE);
                        deviceView4.setVisibility(View.INVISIBLE);
                        deviceView5.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        deviceView1.setVisibility(View.VISIBLE);
                        this.bindDevice(deviceView1, DeviceManager.getInstance().getDeviceList().get(0), 1);
                        deviceView2.setVisibility(View.VISIBLE);
                        this.bindDevice(deviceView2, DeviceManager.getInstance().getDeviceList().get(1), 2);
                        deviceView3.setVisibility(View.INVISIBLE);
                        deviceView4.setVisibility(View.INVISIBLE);
                        deviceView5.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        deviceView1.setVisibility(View.VISIBLE);
                        this.bindDevice(deviceView1, DeviceManager.getInstance().getDeviceList().get(0), 1);
                        deviceView2.setVisibility(View.VISIBLE);
                        this.bindDevice(deviceView2, DeviceManager.getInstance().getDeviceList().get(1), 2);
                        deviceView3.setVisibility(View.VISIBLE);
                        this.bindDevice(deviceView3, DeviceManager.getInstance().getDeviceList().get(2), 3);
                        deviceView4.setVisibility(View.INVISIBLE);
                        deviceView5.setVisibility(View.INVISIBLE);
                        break;
                    case 4:
                        deviceView1.setVisibility(View.VISIBLE);
                        this.bindDevice(deviceView1, DeviceManager.getInstance().getDeviceList().get(0), 1);
                        deviceView2.setVisibility(View.VISIBLE);
                        this.bindDevice(deviceView2, DeviceManager.getInstance().getDeviceList().get(1), 2);
                        deviceView3.setVisibility(View.VISIBLE);
                        this.bindDevice(deviceView3, DeviceManager.getInstance().getDeviceList().get(2), 3);
                        deviceView4.setVisibility(View.VISIBLE);
                        this.bindDevice(deviceView4, DeviceManager.getInstance().getDeviceList().get(3), 4);
                        deviceView5.setVisibility(View.INVISIBLE);
                        break;
                    case 5:
                        deviceView1.setVisibility(View.VISIBLE);
                        this.bindDevice(deviceView1, DeviceManager.getInstance().getDeviceList().get(0), 1);
                        deviceView2.setVisibility(View.VISIBLE);
                        this.bindDevice(deviceView2, DeviceManager.getInstance().getDeviceList().get(1), 2);
                        deviceView3.setVisibility(View.VISIBLE);
                        this.bindDevice(deviceView3, DeviceManager.getInstance().getDeviceList().get(2), 3);
                        deviceView4.setVisibility(View.VISIBLE);
                        this.bindDevice(deviceView4, DeviceManager.getInstance().getDeviceList().get(3), 4);
                        deviceView5.setVisibility(View.VISIBLE);
                        this.bindDevice(deviceView5, DeviceManager.getInstance().getDeviceList().get(4), 5);
                        break;
                    default:
                        break;
                }

                // All five items get the toggle listener, hidden ones included.
                deviceView1.setOnClickListener(this.deviceItemClickListener);
                deviceView2.setOnClickListener(this.deviceItemClickListener);
                deviceView3.setOnClickListener(this.deviceItemClickListener);
                deviceView4.setOnClickListener(this.deviceItemClickListener);
                deviceView5.setOnClickListener(this.deviceItemClickListener);
                this.chartContainer.addView(this.multiLayout);
            }

            // The toast suppression lasts for one rebuild only.
            this.suppressToast = false;
        }
    }

    /**
     * Inflates the screen, turns each arrow on from the current offset (left while above -7, right
     * while below 0) and shows currentDate. The single and multi middle layouts are inflated once
     * without a parent, and onSelect swaps them into the container; the single one goes in first.
     * It also registers for main-activity state events and device changes, and sets up the
     * pull-to-refresh header.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_heartrate, container, false);
        this.noDataView = view.findViewById(R.id.no_dataView);
        // The no-data view starts hidden, and every path in this class keeps it hidden.
        this.noDataView.setVisibility(View.GONE);
        this.leftArrow = (ImageView)view.findViewById(R.id.date_left);
        this.rightArrow = (ImageView)view.findViewById(R.id.date_right);
        this.dateText = (TextView)view.findViewById(R.id.date_date);
        this.updateTimeText = (TextView)view.findViewById(R.id.date_text);
        this.leftArrow.setOnClickListener(this.dateClickListener);
        this.rightArrow.setOnClickListener(this.dateClickListener);
        this.leftArrow.setEnabled(dayOffset > -7);
        this.rightArrow.setEnabled(dayOffset < 0);
        if(currentDate == null) {
            currentDate = DateUtils.formatNow("yyyy-MM-dd");
        }

        this.showDate(currentDate);
        this.chartContainer = (LinearLayout)view.findViewById(R.id.middle);
        this.singleLayout = (LinearLayout)inflater.inflate(R.layout.healthrate_middle_single, null);
        this.greenRegion = (LinearLayout) this.singleLayout.findViewById(R.id.region_green);
        this.redRegion = (LinearLayout) this.singleLayout.findViewById(R.id.region_red);
        this.averageText = (TextView) this.singleLayout.findViewById(R.id.average);
        this.maxText = (TextView) this.singleLayout.findViewById(R.id.max);
        this.multiLayout = (LinearLayout)inflater.inflate(R.layout.middle_multi, null);
        this.chartContainer.addView(this.singleLayout);
        this.heartChart = (HeartRateChartView_Scroll)view.findViewById(R.id.heartrateview);
        // The chart shares the date listener, which treats this id as a request to open the detail
        // view.
        this.heartChart.setOnClickListener(this.dateClickListener);
        ((MainActivity)this.getActivity()).addStateListener(this);
        this.stateView = view.findViewById(R.id.device_state_view);
        this.stateText = (TextView)view.findViewById(R.id.device_state_info);
        view.findViewById(R.id.device_state_icon_close).setOnClickListener(this.stateCloseListener);
        // Removed again in onDestroyView.
        DeviceManager.getInstance().addListener(this.deviceListener);
        if(DeviceManager.getInstance().getDeviceList().size() <= 0) {
            this.noDataView.setVisibility(View.GONE);
        } else {
            this.noDataView.setVisibility(View.GONE);
        }

        this.refreshFrame = (PtrFrameLayout)view.findViewById(R.id.material_style_ptr_frame);
        MaterialHeader header = new MaterialHeader(this.getActivity());
        // Four colours cycle in the refresh spinner.
        header.setColorSchemeColors(new int[]{this.getResources().getColor(R.color.refresh_color1), this.getResources().getColor(R.color.refresh_color2), this.getResources().getColor(R.color.refresh_color3), this.getResources().getColor(R.color.refresh_color4)});
        PtrFrameLayout.LayoutParams params = new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(params);
        header.setPadding(0, PtrLocalDisplay.dp2px(15.0F), 0, PtrLocalDisplay.dp2px(10.0F));
        header.setPtrFrameLayout(this.refreshFrame);
        // The header stays for at least 1000 ms and closes in 300 ms. Horizontal drags don't start
        // a refresh.
        this.refreshFrame.setLoadingMinTime(1000);
        this.refreshFrame.setDurationToCloseHeader(300);
        this.refreshFrame.setHeaderView(header);
        this.refreshFrame.addPtrUIHandler(header);
        this.refreshFrame.setPullToRefresh(true);
        this.refreshFrame.disableWhenHorizontalMove(true);
        this.refreshFrame.setPtrHandler(new HeartRatePtrHandler(this));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DeviceManager.getInstance().removeListener(this.deviceListener);
    }

    /**
     * Each region is set to half the screen width on every resume; a 1080 px wide screen gives 540
     * px each.
     */
    @Override
    public void onResume() {
        super.onResume();
        int screenWidth = ApkUtils.getScreenWidth(this.getActivity());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) greenRegion.getLayoutParams();
        layoutParams.width = screenWidth / 2;
        greenRegion.setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) redRegion.getLayoutParams();
        layoutParams.width = screenWidth / 2;
        redRegion.setLayoutParams(layoutParams);
    }
}
