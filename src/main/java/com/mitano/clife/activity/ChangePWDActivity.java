/*
 * Sets up the change-password screen. It points the shared AuthCodeHelper singleton at this
 * activity with the user's stored phone number and lets PasswordHelper bind its input views. Taps
 * on the OK button go to ChangePWDClickListener. The code countdown is stopped in onPause and
 * refreshed in onResume.
 */
package com.mitano.clife.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.mitano.clife.MainApp;
import com.mitano.clife.R;
import com.mitano.clife.auth.AuthCodeHelper;
import com.mitano.clife.auth.PasswordHelper;
import com.mitano.dev.library.view.LoadingDialog;

public class ChangePWDActivity extends BaseActivity {
    private Button okButton = null;
    LoadingDialog loadingDialog;
    private View.OnClickListener submitListener = new ChangePWDClickListener(this);
    PasswordHelper pwdHelper = new PasswordHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityName("ChangePWDActivity");
        setContentView(R.layout.activity_changepwd);

        // The 6 here is the same value passed to refreshCountdown in onResume.
        AuthCodeHelper.getInstance().attach(this.activity, 6);
        AuthCodeHelper.getInstance().setPhoneNumber(MainApp.userInfo.getPhoneNumber());

        this.pwdHelper.bindViews(this.activity);

        okButton = (Button) this.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(submitListener);

        this.loadingDialog = LoadingDialog.create(this.context).setMessage(this.getString(R.string.loading));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here and refreshing in onResume keeps the singleton's countdown tied to the
        // screen while it is visible.
        AuthCodeHelper.getInstance().stopCountdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AuthCodeHelper.getInstance().refreshCountdown(activity, 6);
    }
}
