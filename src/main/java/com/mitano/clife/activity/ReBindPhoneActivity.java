/*
 * Changes the phone number bound to the logged-in account. onCreate wires the phone field and the
 * finish button to one ReBindPhoneClickListener and attaches the shared AuthCodeHelper with
 * argument 1 and the phone field. It also builds a loading dialog. submit validates the number
 * and, if it passes, posts an updateBindingPhone request to the user URL. The request carries the
 * user and session IDs, the new number, the code held by AuthCodeHelper, a signature and the
 * common parameters. The reply is parsed as UnBindDeviceResult and passed to ReBindPhoneCallback.
 * The helper's countdown is stopped in onPause and refreshed in onResume.
 */
package com.mitano.clife.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mitano.clife.MainApp;
import com.mitano.clife.R;
import com.mitano.clife.auth.AuthCodeHelper;
import com.mitano.clife.auth.CommonParams;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.auth.SignHelper;
import com.mitano.clife.bean.result.UnBindDeviceResult;
import com.mitano.dev.library.net.HttpRequest;
import com.mitano.dev.library.upload.Validator;
import com.mitano.dev.library.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class ReBindPhoneActivity extends BaseActivity {

	private Button finishButton;
	private EditText phoneInput;
	private LoadingDialog loadingDialog;
	private View.OnClickListener clickListener = new ReBindPhoneClickListener(this);

	/**
	 * 提交新的绑定手机号
	 */
	final void submit() {
		String phoneNumber=phoneInput.getText().toString();
		// Empty input and malformed input get different toasts, and nothing is sent in either
		// case.
		if ("".equals(phoneNumber)) {
			com.github.johnpersano.supertoasts.ToastHelper.show(context, R.string.please_input_phonenumber);
		} else if (!Validator.isPhoneNumber(phoneNumber)) {
			com.github.johnpersano.supertoasts.ToastHelper.show(context, R.string.please_input_correct_phone_number);
		} else {
			com.umeng.analytics.MobclickAgent.onEvent(context, "rebindPhone");
			// The code is not validated here; whatever AuthCodeHelper returns is sent as it is.
			String code = AuthCodeHelper.getInstance().getAuthCode();


			Map<String, String> params = new HashMap<String, String>();
			params.put("userID", MainApp.userInfo.getUserID());
			params.put("newPhoneNumber", phoneNumber);
			params.put("newVerifyCode", code);
			params.put("sessionID", MainApp.userInfo.getSessionID());
			params.put("processID", "updateBindingPhone");
			// Signs user ID, new number and code joined in that order with no separator. For
			// example, user "u1", number "555" and code "42" sign the string "u155542".
			params.put("verify", SignHelper.sign(MainApp.userInfo
					.getUserID()
					+ phoneNumber + code));
			// Added last, so on a key clash the common parameters overwrite the values set above.
			params.putAll(CommonParams.getCommonParams(context));
			new HttpRequest(context, loadingDialog).post(ServerUrls.userUrl,
					params, UnBindDeviceResult.class,
					new ReBindPhoneCallback(this, baseActivity));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setActivityName("ReBindPhoneActivity");
		setContentView(R.layout.activity_rebindphone);
		final TextView headSubTitle = (TextView) findViewById(R.id.sub_title_text);
		headSubTitle.setText(R.string.rebindphone);

		phoneInput = (EditText) findViewById(R.id.new_phone_number);
		phoneInput.setOnClickListener(clickListener);
		finishButton = (Button) findViewById(R.id.btn_finish);
		finishButton.setOnClickListener(clickListener);
		// attach and refreshCountdown both get 1, the same value the registration screen uses.
		AuthCodeHelper.getInstance().attach(activity, 1);
		AuthCodeHelper.getInstance().setPhoneInput(phoneInput);

		loadingDialog = LoadingDialog.create(context).setMessage(
				getString(R.string.loading));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The countdown stops when the page leaves the foreground. onResume restarts it through
		// refreshCountdown with the same argument, 1.
		AuthCodeHelper.getInstance().stopCountdown();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AuthCodeHelper.getInstance().refreshCountdown(activity, 1);
	}

}
