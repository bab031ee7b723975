/*
 * Screen for adding a device by activation key. onCreate reads the type extra (default "2") and
 * the tag extra and sets the layout. When tag is "nodevice" it also closes every other activity
 * and shows a logout button. initViews hooks up the key field, attaches the shared AuthCodeHelper
 * with code 5, and shows its verification-code area only for type "1". Back logs out in no-device
 * mode and otherwise finishes. The helper's countdown stops in onPause and is refreshed in
 * onResume. A key returned under request code 1 is written into the key field.
 */
package com.mitano.clife.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mitano.clife.MainApp;
import com.mitano.clife.R;
import com.mitano.clife.auth.AuthCodeHelper;
import com.mitano.clife.auth.CommonParams;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.bean.result.UnBindDeviceResult;
import com.mitano.clife.view.CustomDialog;
import com.mitano.dev.library.activity.AppManager;
import com.mitano.dev.library.log.Logger;
import com.mitano.dev.library.net.HttpRequest;
import com.mitano.dev.library.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class AddDeviceActivity extends BaseActivity {

    /**
     * 激活码输入框
     */
    EditText keyEditText;
    /**
     * Verification mode from the intent. "1" shows the auth-code area; any other value hides it.
     */
    String type;
    /**
     * Set to true only in onCreate, when tag is "nodevice".
     */
    boolean noDeviceMode = false;
    private String tag; // 如果为nodevice代表： 无任何设备的情况

    /**
     * onActivityResult compares against this value; results with any other request code are
     * ignored.
     */
    final int requestCode = 1;

    /**
     * 没有激活码
     */
    private View.OnClickListener clickListener = new AddDeviceClickListener(this);

    /**
     * 启用设备
     */
    private View.OnClickListener activateListener = new AddDeviceSubmitListener(this);

    /**
     * Attached to the key field in initViews, so it sees every edit, including text set from
     * onActivityResult.
     */
    private TextWatcher textWatcher = new DeviceKeyFormatWatcher(this);

    private void initViews() {
        keyEditText = (EditText) findViewById(R.id.device_key);
        keyEditText.addTextChangedListener(textWatcher);
        // AuthCodeHelper is a single shared instance, so it is attached to this activity here. The
        // value 5 is the same one passed on resume.
        AuthCodeHelper.getInstance().attach(activity, 5);
        AuthCodeHelper.getInstance().setPhoneNumber(MainApp.userInfo.getPhoneNumber());

        findViewById(R.id.btn_activate).setOnClickListener(activateListener);
        findViewById(R.id.nocode).setOnClickListener(clickListener);

        // The string comparison also hides the area for a null type, although onCreate defaults
        // type to "2".
        if ("1".equals(type)) {
            AuthCodeHelper.getInstance().getContainer().setVisibility(View.VISIBLE);
        } else {
            AuthCodeHelper.getInstance().getContainer().setVisibility(View.GONE);
        }

    }

    /**
     * 用户登出
     */
    final void logout() {
        com.umeng.analytics.MobclickAgent.onEvent(context, "logout");
        Map<String, String> params = new HashMap<String, String>();
        String sessionID = MainApp.userInfo.getSessionID();
        params.put("sessionID", sessionID);
        params.put("processID", "logout");
        params.putAll(CommonParams.getCommonParams(context));
        // Unlike the field-held dialog on the account screen, a new loading dialog is created on
        // each call.
        LoadingDialog dialog = LoadingDialog.create(context);
        new HttpRequest(context, dialog).post(
                ServerUrls.userUrl, params, UnBindDeviceResult.class, new AddDeviceLogoutResultHandler(this, baseActivity));
    }

    protected void showLogoutDialog() {
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage(getString(R.string.logout_tips)).setPositiveButton(R.string.ok,
                new AddDeviceLogoutClickListener(this)).setNegativeButton(R.string.cancel, new AddDeviceDismissListener(this, dialog));
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful result that carries an intent is read. Its "msg" extra becomes the key
        // text, and a null msg leaves the field unchanged.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK && intent != null) {
            String msg = intent.getStringExtra("msg");
            Logger.debug("msg = [" + msg + "]");
            if (msg != null) {
                // The field is cleared before the new value is set, so the watcher sees two
                // separate changes.
                keyEditText.setText("");
                keyEditText.setText(msg);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityName("AddDeviceActivity");
        // type:1 需要验证码  2不需要验证码
        type = getIntent().getStringExtra("type");
        // A missing extra is treated as "2", so the verification-code area ends up hidden.
        if (type == null) type = "2";
        setContentView(R.layout.activity_adddevice);
        tag = getIntent().getStringExtra("tag");
        // The null check comes first because tag is read straight from the intent and may be
        // absent.
        if (tag != null && tag.equals("nodevice")) {
            // Other activities are closed and this one is registered, so back has nowhere to
            // return to. The logout button reuses clickListener.
            AppManager.getInstance().finishOtherActivities(this);
            AppManager.getInstance().addActivity(this);
            noDeviceMode = true;
            // The logout button is shown only in no-device mode. It shares the listener used by
            // the no-code link and the title-bar right entry.
            findViewById(R.id.btn_logout).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_logout).setOnClickListener(clickListener);
        }
        TextView titleView = (TextView) findViewById(R.id.sub_title_text);
        titleView.setText(getString(R.string.add_device));
        findViewById(R.id.sub_title_right).setOnClickListener(clickListener);
        /**
         * 初始化ui
         */
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handled on key-down only. In no-device mode MainApp.logout is called; otherwise the
        // screen finishes. Returning true stops the default back handling in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (tag != null && tag.equals("nodevice")) {
                MainApp.logout(activity);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the shared countdown while this screen is not in front.
        AuthCodeHelper.getInstance().stopCountdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-attaches the countdown with the same code 5 as initViews, because the helper instance
        // is shared with other screens.
        AuthCodeHelper.getInstance().refreshCountdown(activity, 5);

    }

}
