/*
 * Second step of adding a device, using a verification code. onCreate reads deviceKey, type and
 * securityPhone from the intent and sets the layout. initViews then shows the security-phone hint,
 * passes the device key to the shared AuthCodeHelper, attaches it with code 8 and starts its
 * countdown immediately. The countdown stops in onPause and is refreshed with the same code 8 in
 * onResume.
 */
package com.mitano.clife.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mitano.clife.R;
import com.mitano.clife.auth.AuthCodeHelper;

public class AddDeviceByAuthCodeActivity
    extends BaseActivity
{

    /**
     * 激活码
     */
    String deviceKey;
    String type;
    private String securityPhone;
    private TextView securityPhoneView;
    private View.OnClickListener activateListener = new AddDeviceActivateClickListener(this);

    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.sub_title_text);
        titleView.setText(getString(R.string.add_device));
        securityPhoneView = (TextView) findViewById(R.id.security_phone);
        // Without a securityPhone extra, the hint keeps its layout text.
        if (securityPhone != null) {
            securityPhoneView.setText(getString(R.string.security_phone_tips) + securityPhone);
        }
        // The key is handed over before attach and startCountdown, so the helper already holds it
        // when the countdown begins.
        AuthCodeHelper.getInstance().setDeviceKey(deviceKey);
        AuthCodeHelper.getInstance().attach(activity, 8);
        AuthCodeHelper.getInstance().startCountdown();

        findViewById(R.id.btn_activate).setOnClickListener(activateListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityName("AddDeviceByAuthCodeActivity");
        deviceKey = getIntent().getStringExtra("deviceKey");
        type = getIntent().getStringExtra("type");
        securityPhone = getIntent().getStringExtra("securityPhone");
        setContentView(R.layout.activity_adddevice_authcode);
        /**
         * 初始化ui
         */
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the shared countdown while the screen is hidden.
        AuthCodeHelper.getInstance().stopCountdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same code 8 as initViews, since the helper instance is shared with other
        // screens.
        AuthCodeHelper.getInstance().refreshCountdown(activity, 8);
    }

}
