/*
 * Handles clicks on the registration screen. The agreement link opens the user agreement screen.
 * The register button checks the phone number, password, auth code and agreement box, then posts a
 * signed reg request whose reply goes to RegCallback. Checks run in order and the first failure
 * stops the flow, with a toast for the phone, password format and agreement checks.
 */
package com.mitano.clife.activity;

import android.content.Intent;
import android.view.View;

import com.mitano.clife.R;
import com.mitano.clife.auth.AuthCodeHelper;
import com.mitano.clife.auth.CommonParams;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.auth.SignHelper;
import com.mitano.clife.bean.result.RegResult;
import com.mitano.dev.library.net.HttpRequest;
import com.mitano.dev.library.upload.Validator;
import com.mitano.dev.library.view.LoadingDialog;
import com.github.johnpersano.supertoasts.ToastHelper;

import java.util.HashMap;
import java.util.Map;

class RegClickListener implements View.OnClickListener {
	final RegActivity activity;

	RegClickListener(RegActivity regActivity) {
		activity = regActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_agreement:
			com.umeng.analytics.MobclickAgent.onEvent(activity.context, "userAgreement");
			Intent intent = new Intent(activity.context,
					UserAgreementActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.btn_reg:
			String phoneNumber = activity.phoneInput.getText().toString();
			// Empty input gets its own message before the format check runs.
			if ("".equals(phoneNumber)) {
				ToastHelper.show(activity.context,
						R.string.please_input_phonenumber);
			} else if (!Validator
					.isPhoneNumber(phoneNumber)) {
				ToastHelper.show(
						activity.context,
						R.string.please_input_correct_phone_number);
			} else {
				String newPassword = activity.passwordHelper.getPassword();
				// A failed checkPassword stops here with no toast from this method.
				if (!activity.passwordHelper.checkPassword()) {

				} else if (Validator
						.isAlphanumeric(newPassword)
						&& Validator.isValidPassword(newPassword)) {
					String authCode = AuthCodeHelper.getInstance()
							.getAuthCode();
					// A failed auth code check stops without a toast from this method.
					if (AuthCodeHelper.getInstance().checkAuthCode()) {
						if (!activity.agreementCheck.isChecked()) {
							ToastHelper.show(
									activity.context,
									R.string.please_read_agree_agreement);
						} else {
							com.umeng.analytics.MobclickAgent.onEvent(activity.context, "reg");
							Map<String, String> params = new HashMap<String, String>();
							params.put("phoneNumber",
									phoneNumber);
							params.put("password", newPassword);
							params.put("verifyCode", authCode);
							params.put("processID",
									"reg");

							// The signed text is phone number, password and auth code joined in
							// that order.
							params.put("verify",
									SignHelper.sign(phoneNumber + newPassword
											+ authCode));
							params.putAll(CommonParams
									.getCommonParams(activity.context));
							// The request carries a loading dialog created for this screen.
							HttpRequest request = new HttpRequest(
									activity.context, LoadingDialog
											.create(activity.context));
							// Posts to userUrl and parses the reply as RegResult.
							request.post(ServerUrls.userUrl, params,
									RegResult.class, new RegCallback(this,
											activity.context));
						}
					}
				} else {
					ToastHelper.show(
							activity.context,
							R.string.please_input_correct_password);
				}
			}
			break;
		}
	}
}
