/*
 * Collects the phone number for the auth-code step. After the layout is set, initViews binds the
 * phone field and agreement box and hands the Next click to VerifyPhoneClickListener. It also
 * attaches AuthCodeHelper to this screen with the phone field as input. The countdown stops on
 * pause and is refreshed on resume, using the same 5 passed at attach.
 */
package com.mitano.clife.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mitano.clife.R;
import com.mitano.clife.auth.AuthCodeHelper;

/**
 * 获取验证码界面
 * 
 */
public class VerifyPhoneActivity extends BaseActivity {
	EditText phoneNumberEdit;

	CheckBox agreementCheckBox;


	private View.OnClickListener nextClickListener = new VerifyPhoneClickListener(
			this);

	private void initViews() {
		phoneNumberEdit = (EditText) this.findViewById(R.id.phone_number);
		agreementCheckBox = (CheckBox) this
				.findViewById(R.id.select_useragreement);
		this.findViewById(R.id.next).setOnClickListener(nextClickListener);
		AuthCodeHelper.getInstance().attach(this.activity,
				5);
		AuthCodeHelper.getInstance().setPhoneInput(phoneNumberEdit);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setActivityName("VerifyPhoneActivity");
		this.setContentView(R.layout.activity_verify_phone);
		TextView tv = (TextView) this.findViewById(R.id.sub_title_text);
		tv.setText(this.getString(R.string.verify_phone));
		
		// Must follow setContentView, because findViewById finds nothing before a layout is set.
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AuthCodeHelper.getInstance().stopCountdown();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AuthCodeHelper.getInstance().refreshCountdown(this.activity,
				5);
	}
}
