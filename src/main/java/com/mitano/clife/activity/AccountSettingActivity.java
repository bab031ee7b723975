/*
 * Account settings screen. onCreate binds the layout, shows the current user's phone number, and
 * routes the logout button and the rebind-phone and change-password entries to one shared click
 * listener. Logging out goes through a confirm dialog. Its positive button leads to logout, which
 * posts a logout request carrying the session ID and the common parameters while the loading
 * dialog built in onCreate is shown.
 */
package com.mitano.clife.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mitano.clife.MainApp;
import com.mitano.clife.R;
import com.mitano.clife.auth.CommonParams;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.bean.result.UnBindDeviceResult;
import com.mitano.clife.view.CustomDialog;
import com.mitano.dev.library.net.HttpRequest;
import com.mitano.dev.library.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class AccountSettingActivity
    extends BaseActivity
{

    private Button logoutButton;
    private TextView rebindPhoneView;
    private TextView userPhoneView;
    private LoadingDialog loadingDialog;

    /**
     * 用户登出
     */
    final void logout() {
        // The analytics event is recorded before the request is sent, so it is counted even if the
        // request fails.
        com.umeng.analytics.MobclickAgent.onEvent(context, "logout");
        Map<String, String> params = new HashMap<String, String>();
        String sessionID = MainApp.userInfo.getSessionID();
        params.put("sessionID", sessionID);
        params.put("processID", "logout");
        // Common parameters are added last, so any key they share with sessionID or processID
        // overwrites those values.
        params.putAll(CommonParams.getCommonParams(context));
        // loadingDialog is created in onCreate, so logout must run after onCreate. The response is
        // parsed as UnBindDeviceResult and handed to AccountSettingResultHandler.
        new HttpRequest(context, loadingDialog).post(
                ServerUrls.userUrl, params, UnBindDeviceResult.class, new AccountSettingResultHandler(this, baseActivity));
    }

    protected void showLogoutDialog() {
        final CustomDialog dialog = new CustomDialog(this);
        // The negative listener receives the dialog itself so that it can dismiss it.
        dialog.setMessage(getString(R.string.logout_tips)).setPositiveButton(R.string.ok,
                new AccountSettingLogoutClickListener(this)).setNegativeButton(R.string.cancel, new AccountSettingDismissListener(this,
                dialog));
        dialog.show();
    }

    /**
     * A single listener instance serves the logout button, the rebind-phone entry and the
     * change-password entry.
     */
    private View.OnClickListener clickListener = new AccountSettingClickListener(
            this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityName("AccountSettingActivity");
        setContentView(R.layout.activity_accountsetting);
        TextView titleText = (TextView) findViewById(R.id.sub_title_text);
        titleText.setText(getString(R.string.user_setting));
        logoutButton = (Button) findViewById(R.id.btn_logout);
        logoutButton.setOnClickListener(clickListener);
        rebindPhoneView = (TextView) findViewById(R.id.rebindphone);
        rebindPhoneView.setOnClickListener(clickListener);
        userPhoneView = (TextView) findViewById(R.id.user_phone);
        // The label and the stored number are concatenated with no separator in between.
        userPhoneView.setText(getString(R.string.current_user) + MainApp.userInfo.getPhoneNumber());
        findViewById(R.id.changepwd).setOnClickListener(clickListener);
        loadingDialog = LoadingDialog.create(context).setMessage(getString(R.string.loading));
    }

}
