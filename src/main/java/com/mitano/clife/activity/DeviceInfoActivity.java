/*
 * Shows one device, found through DeviceManager by the deviceid intent extra, with its name, head
 * icon and up to five warning phone numbers in a list. Taps on the name, the alarm text, the
 * unbind button and the list rows go to separate listener classes. Both network methods post
 * signed parameters to the wearable servlet and hand the results to callback classes. A
 * DeviceManager listener is registered in onCreate and removed in onDestroy. onActivityResult
 * refreshes the numbers, or leaves the screen, after an edit or an unbind.
 */
package com.mitano.clife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitano.clife.MainApp;
import com.mitano.clife.R;
import com.mitano.clife.DeviceManager;
import com.mitano.clife.DeviceChangeListener;
import com.mitano.clife.bean.Device;
import com.mitano.clife.bean.result.BindPhoneListResult;
import com.mitano.clife.bean.result.BindPhoneListResult.BindPhone;
import com.mitano.clife.bean.result.UnBindDeviceResult;
import com.mitano.clife.auth.CommonParams;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.auth.SignHelper;
import com.mitano.clife.view.CustomDialog;
import com.mitano.dev.library.net.HttpRequest;
import com.mitano.dev.library.log.Logger;
import com.mitano.dev.library.view.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DeviceInfoActivity extends BaseActivity {
    private ListView warningPhoneList;
    /**
     * With RESULT_OK, this request code makes onActivityResult reload the warning phones from
     * device.
     */
    final int warningPhoneRequest = 17;
    /**
     * With RESULT_OK, this request code sends the user to add a device when none is left, and
     * otherwise finishes.
     */
    final int unbindRequest = 18;
    private final int mainUnbindRequest = 19;
    private Button unbindButton;
    // 设备头像
    private ImageView headIcon;
    // 设备名称
    private TextView nameView;
    // 是否报警
    private TextView alarmView;
    private AdapterView.OnItemClickListener itemClickListener = new WarningPhoneItemClickListener(this);

    private View.OnClickListener clickListener = new DeviceInfoMenuClickListener(this);

    /**
     * Five fixed slots for warning numbers, where "" marks an empty slot; entries are overwritten
     * in place and never replaced by a new array.
     */
    private String[] warningPhones = new String[5];
    // 设备号
    String deviceId = "";
    // 加载框
    private LoadingDialog loadingDialog;
    // 当前设备
    Device device;
    private DeviceChangeListener deviceListener = new DeviceInfoChangeListener(this);
    // 号码适配
    WarningPhoneAdapter adapter;

    /**
     * Does nothing for a null or empty id. If DeviceManager has no device for the id, device
     * becomes null and the views and slots stay as they were. Otherwise only the first five
     * warning numbers are copied, so a device with 7 numbers fills slots 0 to 4. Slots past the
     * copied count are not touched here.
     */
    final void loadDevice(String deviceId) {
        Logger.debug("initData deviceID = " + deviceId);
        if (deviceId == null || "".equals(deviceId)) {
            return;
        }
        // 更新头像与告警号码
        this.device = DeviceManager.getInstance().getDeviceById(deviceId);

        if (this.device != null) {
            if (this.device.getName() != null) {
                this.nameView.setText(this.device.getName());
            }

            String iconUrl = this.device.getIconUrl();

            if (iconUrl != null && !"".equals(iconUrl)) {
                ImageLoader.getInstance().displayImage(iconUrl, this.headIcon, MainApp.createHeadImageOptions());
            } else {
                this.headIcon.setImageResource(R.drawable.head_icon_default);
            }

            // Assumes getWarningPhoneList() is non-null for a found device.
            int size = this.device.getWarningPhoneList().size();

            if (size > 5) {
                size = 5;
            }

            for (int i = 0; i < size; i++) {
                this.warningPhones[i] = this.device.getWarningPhoneList().get(i).getPhone();
            }
        }
    }

    /**
     * Requests the users bound to this device. It dereferences device, so it needs a loaded
     * device. The verify value signs deviceID + userID, and the result goes to
     * BindPhoneListCallback.
     */
    final void loadBindPhones() {
        String processID = "getWearableUserList";
        String deviceID = this.device.getDeviceID();
        String userID = MainApp.userInfo.getUserID();
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceID", deviceID);
        params.put("userID", userID);
        params.put("sessionID", MainApp.userInfo.getSessionID());
        params.put("processID", processID);
        String baseVerify = deviceID + userID;
        String verify = SignHelper.sign(baseVerify);

        params.put("verify", verify);
        params.putAll(CommonParams.getCommonParams(this.context));

        HttpRequest request = new HttpRequest(this.context, this.loadingDialog);
        request.post(ServerUrls.wearableServletUrl, params, BindPhoneListResult.class, new BindPhoneListCallback(this, this.baseActivity));
    }

    // 绑定用户列表
    ArrayList<BindPhone> bindPhones = new ArrayList<BindPhone>();

    /**
     * Unbinds this device using the given type, which is also signed as part of deviceID + userID
     * + type. The result is handled by UnBindDeviceCallback. It needs a loaded device and the
     * loadingDialog created in onCreate.
     */
    final void unbindDevice(String type) {
        com.umeng.analytics.MobclickAgent.onEvent(this.context, "unBindDevice");

        String processID = "unBindingWearable";
        String deviceID = this.device.getDeviceID();
        String userID = MainApp.userInfo.getUserID();

        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceID", deviceID);
        params.put("userID", userID);
        params.put("type", type);
        params.put("sessionID", MainApp.userInfo.getSessionID());
        params.put("processID", processID);
        String baseVerify = deviceID + userID + type;
        String verify = SignHelper.sign(baseVerify);

        params.put("verify", verify);

        params.putAll(CommonParams.getCommonParams(this.context));

        HttpRequest request = new HttpRequest(this.context, this.loadingDialog);
        request.post(ServerUrls.wearableServletUrl, params, UnBindDeviceResult.class, new UnBindDeviceCallback(this, this.baseActivity));
    }

    /**
     * Asks for confirmation; the OK and cancel listeners are separate classes, and the cancel one
     * receives the dialog.
     */
    protected void showUnbindDialog() {
        final CustomDialog settingDialog = new CustomDialog(this);
        settingDialog.setMessage(this.getString(R.string.Are_you_sure_unbinddevice))
                .setPositiveButton(R.string.ok, new UnbindConfirmClickListener(this))
                .setNegativeButton(R.string.cancel, new UnbindDismissListener(this, settingDialog));
        settingDialog.show();
    }

    /**
     * Same confirmation flow with its own message, and here both listeners receive the dialog.
     */
    protected void showUnbindMainDialog() {
        final CustomDialog settingDialog = new CustomDialog(this);
        settingDialog.setMessage(this.getString(R.string.Are_you_sure_unbindmaindevice))
                .setPositiveButton(R.string.ok, new UnbindMainConfirmClickListener(this, settingDialog))
                .setNegativeButton(R.string.cancel, new UnbindMainDismissListener(this, settingDialog));
        settingDialog.show();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == warningPhoneRequest && resultCode == RESULT_OK) {
            if (device == null) {
                return;
            }
            // All five slots are cleared before refilling, so removed numbers disappear: 3 numbers
            // before and 1 after leaves slots 1 and 2 as "".
            warningPhones[0] = "";
            warningPhones[1] = "";
            warningPhones[2] = "";
            warningPhones[3] = "";
            warningPhones[4] = "";
            int size = device.getWarningPhoneList().size();
            if (size > 5) {
                size = 5;
            }
            for (int i = 0; i < size; i++) {
                warningPhones[i] = device.getWarningPhoneList().get(i).getPhone();
            }
            adapter.notifyDataSetChanged();
        } else if (requestCode == unbindRequest && resultCode == RESULT_OK) {
            // With no device left, the user goes to the add-device screen; otherwise this screen
            // closes.
            if (DeviceManager.getInstance().getDeviceList().size() <= 0) {
                MainApp.gotoAddDevice(this.activity);
            } else {
                this.finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityName("DeviceInfoActivity");
        com.umeng.analytics.MobclickAgent.onEvent(context, "deviceInfo");
        setContentView(R.layout.activity_deviceinfo);
        headIcon = (ImageView) this.findViewById(R.id.head_icon);
        ((TextView) this.findViewById(R.id.sub_title_text)).setText(this.getResources().getText(R.string.myfamily));
        nameView = (TextView) this.findViewById(R.id.name);
        nameView.setOnClickListener(clickListener);
        alarmView = (TextView) this.findViewById(R.id.alarm);
        alarmView.setOnClickListener(clickListener);
        warningPhoneList = (ListView) this.findViewById(R.id.waring_phone_list);
        unbindButton = (Button) this.findViewById(R.id.btn_unbing);
        unbindButton.setOnClickListener(clickListener);
        // Slots start as "" so any slot loadDevice does not fill holds "" instead of null.
        warningPhones[0] = "";
        warningPhones[1] = "";
        warningPhones[2] = "";
        warningPhones[3] = "";
        warningPhones[4] = "";
        deviceId = this.getIntent().getStringExtra("deviceid");

        // The slots are filled before the adapter is created below.
        loadDevice(deviceId);

        adapter = new WarningPhoneAdapter(this, warningPhones);
        warningPhoneList.setAdapter(adapter);
        warningPhoneList.setOnItemClickListener(itemClickListener);
        // loadingDialog is only created here, after loadDevice, so the request methods that use it
        // must run after onCreate.
        loadingDialog = LoadingDialog.create(context).setMessage(this.getString(R.string.loading));
        // Paired with removeListener in onDestroy.
        DeviceManager.getInstance().addListener(deviceListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DeviceManager.getInstance().removeListener(deviceListener);
    }
}
