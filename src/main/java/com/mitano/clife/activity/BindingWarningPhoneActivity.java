/*
 * Binds or unbinds a warning phone number for one device. onCreate picks the mode from the "phone"
 * extra. An empty value means bind: the phone field is editable and AuthCodeHelper is attached
 * with code 3. A non-empty value means unbind: that number is shown read-only, the helper gets the
 * account's own phone and code 9. The device comes from the "deviceid" extra via DeviceManager.
 * submitBind and submitUnbind validate the number, check the verification code, sign, and post to
 * the wearable servlet.
 */
package com.mitano.clife.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitano.clife.DeviceManager;
import com.mitano.clife.MainApp;
import com.mitano.clife.R;
import com.mitano.clife.auth.AuthCodeHelper;
import com.mitano.clife.auth.CommonParams;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.auth.SignHelper;
import com.mitano.clife.bean.Device;
import com.mitano.clife.bean.result.BindWarnningPhoneResult;
import com.mitano.clife.bean.result.UnBindWarningPhoneResult;
import com.mitano.dev.library.net.HttpRequest;
import com.mitano.dev.library.upload.Validator;
import com.mitano.dev.library.view.LoadingDialog;
import com.github.johnpersano.supertoasts.ToastHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定预警电话
 * 
 * 
 */
public class BindingWarningPhoneActivity
    extends BaseActivity
{

    /**
     * 传入的电话号码
     */
    String intentPhone;

    /**
     * Created at the end of onCreate and passed to both requests.
     */
    private LoadingDialog loadingDialog;

    /**
     * 设备
     */
    Device device;

    /**
     * 绑定的手机号
     */
    private EditText phoneEditText;

    /**
     * 输入的手机号码
     */
    private String phone;

    private RelativeLayout passwordContainer;

    /**
     * 完成按钮
     */
    private Button finishButton;

    /**
     * 绑定按钮
     */
    private View.OnClickListener finishListener = new BindingWarningPhoneClickListener(
            this);

    /**
     * 提交解绑
     */
    final void submitUnbind() {
        // Checks run in order: empty, phone format, then the verification code. Only the first
        // failure shows a toast, and a request is sent only when all checks pass.
        phone = phoneEditText.getText().toString();
        if ("".equals(phone)) {
            ToastHelper.show(context, com.mitano.clife.R.string.please_input_phonenumber);
        } else if (!Validator.isPhoneNumber(phone)) {
            ToastHelper.show(context, com.mitano.clife.R.string.please_input_correct_phone_number);
        } else {

            String verifyCode = AuthCodeHelper.getInstance().getAuthCode();
            // If checkAuthCode returns false, nothing is sent and no toast is shown here.
            if (AuthCodeHelper.getInstance().checkAuthCode()) {
                com.umeng.analytics.MobclickAgent.onEvent(context, "bindingWarningPhone");
                Map<String, String> params = new HashMap<String, String>();

                // Requires device, which is set only when a non-empty deviceid extra was supplied.
                String deviceID = device.getDeviceID();
                String userID = MainApp.userInfo.getUserID();
                params.put("deviceID", deviceID);
                params.put("userID", userID);
                params.put("verifyCode", verifyCode);
                params.put("phoneNumber", phone);
                params.put("processID", "unBindingWarningPhone");
                params.put("sessionID", MainApp.userInfo.getSessionID());
                // Signs deviceID, userID, phone and verifyCode concatenated in that order.
                // submitBind uses the same order.
                params.put("verify", SignHelper.sign(deviceID + userID
                        + phone + verifyCode));
                params.putAll(CommonParams.getCommonParams(context));
                new HttpRequest(context, loadingDialog).post(
                        ServerUrls.wearableServletUrl, params, UnBindWarningPhoneResult.class,
                        new UnbindWarningPhoneCallback(this, context));
            }

        }
    }

    /**
     * 提交绑定
     */
    final void submitBind() {
        phone = phoneEditText.getText().toString();
        if ("".equals(phone)) {
            ToastHelper.show(context, com.mitano.clife.R.string.please_input_phonenumber);
        } else if (!Validator.isPhoneNumber(phone)) {
            ToastHelper.show(context, com.mitano.clife.R.string.please_input_correct_phone_number);
        } else if (MainApp.userInfo.getPhoneNumber().equals(phone)) {
            ToastHelper.show(context, getString(R.string.can_not_bind_this_phonenumber));
        } else {
            String verifyCode = AuthCodeHelper.getInstance().getAuthCode();
            if (AuthCodeHelper.getInstance().checkAuthCode()) {
                Map<String, String> params = new HashMap<String, String>();
                String deviceID = device.getDeviceID();
                String userID = MainApp.userInfo.getUserID();

                params.put("deviceID", deviceID);
                params.put("userID", userID);
                params.put("phoneNumber", phone);
                params.put("verifyCode", verifyCode);
                params.put("processID", "bindingWarningPhone");
                params.put("sessionID", MainApp.userInfo.getSessionID());
                params.put("verify", SignHelper.sign(deviceID + userID
                        + phone + verifyCode));
                params.putAll(CommonParams.getCommonParams(context));
                // Parsed as BindWarnningPhoneResult and handled by BindWarningPhoneCallback, with
                // this activity's context.
                new HttpRequest(context, loadingDialog).post(
                        ServerUrls.wearableServletUrl, params, BindWarnningPhoneResult.class,
                        new BindWarningPhoneCallback(this, context));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityName("BindingWarningPhoneActivity");
        setContentView(R.layout.activity_binding_warning_phone);

        TextView titleView = (TextView) findViewById(R.id.sub_title_text);
        titleView.setText(getString(R.string.warning_phone));
        phoneEditText = (EditText) findViewById(R.id.phone_number);
        passwordContainer = (RelativeLayout) findViewById(R.id.pwd_container);
        finishButton = (Button) findViewById(R.id.btn_finish);
        finishButton.setOnClickListener(finishListener);

        intentPhone = getIntent().getStringExtra("phone");
        // If the extra is missing, neither branch runs: the helper is not attached here and the
        // button keeps its layout text.
        if (intentPhone != null) {
            if ("".equals(intentPhone)) {
                // Bind mode. The helper reads the number from the editable field.
                AuthCodeHelper.getInstance().attach(activity, 3);
                AuthCodeHelper.getInstance().setPhoneInput(phoneEditText);
                phoneEditText.setText("");
                phoneEditText.setEnabled(true);
                finishButton.setText(R.string.finish);
            } else {
                // Unbind mode. The helper is given the account's own phone number, not the warning
                // number shown in the field.
                AuthCodeHelper.getInstance().attach(activity, 9);
                AuthCodeHelper.getInstance().setPhoneNumber(
                        MainApp.userInfo.getPhoneNumber());
                phoneEditText.setText(intentPhone);
                phoneEditText.setEnabled(false);
                finishButton.setText(getString(R.string.unbind));
            }
        }
        String deviceId = getIntent().getStringExtra("deviceid");
        if (deviceId != null && !"".equals(deviceId)) {
            device = DeviceManager.getInstance().getDeviceById(deviceId);
            // Passes the resolved device's ID to the shared helper.
            AuthCodeHelper.getInstance().setDeviceId(device.getDeviceID());
        }
        loadingDialog = LoadingDialog.create(context).setMessage(getString(R.string.loading));
    }

    @Override
    protected void onPause() {
        super.onPause();
        AuthCodeHelper.getInstance().stopCountdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same choice as onCreate. For example, a missing or empty phone extra gives 3 and
        // "138..." gives 9.
        AuthCodeHelper.getInstance().refreshCountdown(activity,
                intentPhone == null || "".equals(intentPhone) ? 3 : 9);

    }

}
