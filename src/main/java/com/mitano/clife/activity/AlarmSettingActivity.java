/*
 * Reminder settings for one device, shown in a swipe-to-dismiss list. onCreate resolves the device
 * from the "deviceid" extra through DeviceManager, fills in its name and icon, builds the adapter
 * and calls loadAlerts. loadAlerts posts a getMedNote request whose callback can feed
 * updateAlerts. When hasChanges is set, back calls uploadAlerts, which posts the whole list as
 * JSON with setMedNote. showUploadFailDialog offers a choice between uploading again and leaving.
 */
package com.mitano.clife.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitano.clife.DeviceManager;
import com.mitano.clife.MainApp;
import com.mitano.clife.R;
import com.mitano.clife.auth.CommonParams;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.auth.SignHelper;
import com.mitano.clife.bean.Alert;
import com.mitano.clife.bean.Device;
import com.mitano.clife.bean.result.GetAlarmSettingResult;
import com.mitano.dev.library.log.Logger;
import com.mitano.dev.library.net.HttpRequest;
import com.mitano.dev.library.net.json.JsonUtil;
import com.mitano.dev.library.view.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.timroes.android.listview.EnhancedListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AlarmSettingActivity
    extends BaseFragmentActivity
{

    private EnhancedListView alarmList;
    private ImageView headIcon;
    private TextView nameView;
    private Device device;

    /**
     * Shows the alerts list; updateAlerts notifies it after changing the contents.
     */
    AlarmAdapter adapter;
    /**
     * The same list instance lives for the whole screen. updateAlerts clears and refills it rather
     * than replacing it, and uploadAlerts serializes it.
     */
    ArrayList<Alert> alerts = new ArrayList<Alert>();

    /**
     * When true and a device is known, back uploads instead of closing the screen.
     */
    boolean hasChanges = false;

    private LoadingDialog loadingDialog;

    /**
     * Passed to setPageName in onCreate.
     */
    private final String pageName = "AlarmSettingActivity";

    private ImageView addButton;

    /**
     * Replaces the contents in place, so the adapter keeps the same backing list. An empty result
     * list leaves the screen empty.
     */
    void updateAlerts(GetAlarmSettingResult result) {
        alerts.clear();
        alerts.addAll(result.getAlertList());
        adapter.notifyDataSetChanged();
    }

    private void loadAlerts() {
        // Without a resolved device nothing is requested and the list stays empty.
        if (device != null) {
            loadingDialog.setMessage("正在加载提醒设置...");
            loadingDialog.show();
            Map<String, String> params = new HashMap<String, String>();
            String userID = MainApp.userInfo.getUserID();
            String deviceID = device.getDeviceID();
            params.put("userID", userID);
            params.put("deviceID", deviceID);
            params.put("sessionID", MainApp.userInfo.getSessionID());
            params.put("processID", "getMedNote");
            // The signature covers only userID followed by deviceID; sessionID and the common
            // parameters are not part of it.
            params.put("verify", SignHelper.sign(userID + deviceID));
            // Common parameters go in last and overwrite any matching key.
            params.putAll(CommonParams.getCommonParams(context));
            new HttpRequest(context, loadingDialog).post(
                    ServerUrls.medNoteUrl, params, GetAlarmSettingResult.class, new GetAlarmSettingCallback(this, currentActivity));
        }
    }

    /**
     * Sends the full current list, not just the changed entries, with the same signature scheme as
     * loadAlerts.
     */
    final void uploadAlerts() {
        if (device != null) {
            loadingDialog.setMessage("正在上传提醒设置...");
            loadingDialog.show();
            Map<String, String> params = new HashMap<String, String>();
            String userID = MainApp.userInfo.getUserID();
            String deviceID = device.getDeviceID();
            // The list is serialized twice, once for the log and once for the request.
            Logger.debug("alerts = " + JsonUtil.toJson(alerts));

            params.put("userID", userID);
            params.put("deviceID", deviceID);
            params.put("alertList", JsonUtil.toJson(alerts));
            params.put("sessionID", MainApp.userInfo.getSessionID());
            params.put("processID", "setMedNote");
            params.put("verify", SignHelper.sign(userID + deviceID));
            params.putAll(CommonParams.getCommonParams(context));
            new HttpRequest(context, loadingDialog).post(
                    ServerUrls.medNoteUrl, params, GetAlarmSettingResult.class, new SaveAlarmSettingCallback(this, currentActivity));
        }
    }

    protected void showUploadFailDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(getString(R.string.upload_fail));
        // The positive button goes to AlarmConfirmDialogListener and the negative button to
        // AlarmCancelDialogListener.
        builder.setPositiveButton("再次上传", new AlarmConfirmDialogListener(this));
        builder.setNegativeButton("直接退出", new AlarmCancelDialogListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(pageName);
        com.umeng.analytics.MobclickAgent.onEvent(context, "alarmSetting");
        setContentView(R.layout.activity_alarmsetting);
        TextView titleView = (TextView) findViewById(R.id.sub_title_text);
        titleView.setText(getString(R.string.alert_setting));
        addButton = (ImageView) findViewById(R.id.sub_title_right);
        addButton.setImageResource(R.drawable.add_white);
        addButton.setVisibility(View.VISIBLE);
        addButton.setOnClickListener(addClickListener);
        headIcon = (ImageView) findViewById(R.id.head_icon);
        nameView = (TextView) findViewById(R.id.name);
        alarmList = (EnhancedListView) findViewById(R.id.alarm_list);
        // A swipe in either direction dismisses a row and is reported to AlarmSwipeListener.
        alarmList.setDismissCallback(new AlarmSwipeListener(this));
        alarmList.enableSwipeToDismiss();
        alarmList.setSwipeDirection(EnhancedListView.SwipeDirection.BOTH);

        adapter = new AlarmAdapter(this);
        alarmList.setAdapter(adapter);

        String deviceId = getIntent().getStringExtra("deviceid");
        // A missing or empty extra leaves device null, so neither load nor upload sends anything,
        // and back simply finishes.
        if (deviceId != null && !"".equals(deviceId)) {
            device = DeviceManager.getInstance().getDeviceById(deviceId);
            if (device != null) {
                // The name is set only when present. A null or empty icon URL falls back to the
                // default head image.
                if (device.getName() != null) nameView.setText(device.getName());
                String iconUrl = device.getIconUrl();
                if (iconUrl != null && !"".equals(iconUrl)) {
                    ImageLoader.getInstance().displayImage(iconUrl, headIcon, MainApp.createHeadImageOptions());
                } else {
                    headIcon.setImageResource(R.drawable.head_icon_default);
                }
            }
        }
        // Must exist before loadAlerts, which sets its message and shows it.
        loadingDialog = LoadingDialog.create(context);
        loadAlerts();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unsaved changes of a known device turn back into an upload. The key is consumed either way.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Handled on key-down. The key is consumed whether the screen uploads or finishes.
            if (hasChanges && device != null) {
                uploadAlerts();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    com.sleepbot.datetimepicker.time.TimePickerDialog.OnTimeSetListener timeSetListener = new AlarmTimeSetListener(this);

    /**
     * Field initializers run before onCreate, so addButton receives a non-null listener even
     * though this declaration comes later in the class.
     */
    private View.OnClickListener addClickListener = new AlarmAddClickListener(this);

}
