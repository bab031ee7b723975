/*
 * Password recovery screen. initView titles the page, attaches the shared AuthCodeHelper with
 * argument 7 and the phone field, and lets PasswordHelper bind its views. It sends the next button
 * to a RetrievePasswordClickListener built with this activity. onPause stops the helper's
 * countdown, and onResume refreshes it.
 */
package com.mitano.clife.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mitano.clife.R;
import com.mitano.clife.auth.AuthCodeHelper;
import com.mitano.clife.auth.PasswordHelper;

public class RetrievePasswordActivity extends BaseActivity {

    EditText phoneInput;
    PasswordHelper passwordHelper = new PasswordHelper();
    private View.OnClickListener clickListener = new RetrievePasswordClickListener(this);

    private void initView() {
        final TextView headSubTitle = (TextView) findViewById(R.id.sub_title_text);
        headSubTitle.setText(getString(R.string.retrievePwd));
        phoneInput = (EditText) findViewById(R.id.retrievePwd_phone_number);
        // attach here and refreshCountdown in onResume both get 7, while registration and
        // rebinding use 1.
        AuthCodeHelper.getInstance().attach(activity, 7);
        AuthCodeHelper.getInstance().setPhoneInput(phoneInput);
        passwordHelper.bindViews(activity);
        findViewById(R.id.btn_next).setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityName("RetrievePasswordActivity");
        setContentView(R.layout.activity_retrievepwd);
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AuthCodeHelper.getInstance().stopCountdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AuthCodeHelper.getInstance().refreshCountdown(activity, 7);
    }
}
