/*
 * Registration screen. initView ticks the agreement checkbox and gives the phone field to the
 * shared AuthCodeHelper, attached with argument 1. It lets PasswordHelper bind its views and
 * routes the register button and the agreement link through one RegClickListener. It then titles
 * the page and requests the keyboard for the phone field. onPause stops the helper's countdown,
 * and onResume refreshes it with the same argument, 1.
 */
package com.mitano.clife.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mitano.clife.R;
import com.mitano.clife.auth.AuthCodeHelper;
import com.mitano.clife.auth.PasswordHelper;
import com.mitano.dev.library.upload.ApkUtils;

/**
 * 用户注册
 */
public class RegActivity extends BaseActivity {

	 EditText phoneInput;
	 PasswordHelper passwordHelper = new PasswordHelper();
	 CheckBox agreementCheck;
	private View.OnClickListener clickListener = new RegClickListener(this);

	private void initView() {
		agreementCheck = (CheckBox) findViewById(R.id.select_useragreement);
		// The agreement starts ticked, so the user has to untick it to decline.
		agreementCheck.setChecked(true);
		phoneInput = (EditText) findViewById(R.id.reg_phone_number);
		AuthCodeHelper.getInstance().attach(activity, 1);
		AuthCodeHelper.getInstance().setPhoneInput(phoneInput);
		// Runs after setContentView in onCreate, because PasswordHelper looks up its views in this
		// activity.
		passwordHelper.bindViews(activity);
		findViewById(R.id.btn_reg).setOnClickListener(clickListener);
		findViewById(R.id.user_agreement).setOnClickListener(clickListener);

		final TextView headSubTitle = (TextView) findViewById(R.id.sub_title_text);
		headSubTitle.setText(getString(R.string.reg_account));
		ApkUtils.showKeyboard(phoneInput);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityName("RegActivity");
		setContentView(R.layout.activity_reg);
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
		AuthCodeHelper.getInstance().refreshCountdown(activity, 1);
	}
}
