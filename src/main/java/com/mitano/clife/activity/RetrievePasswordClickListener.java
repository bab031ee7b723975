/*
 * Handles the next button on the password recovery screen. It checks the phone number, auth code
 * and new password, then posts a signed forgetPassword request whose reply
 * RetrievePasswordCallback handles. An empty or malformed phone number gets a toast; a failed auth
 * code or password check stops without a toast from this method.
 */
package com.mitano.clife.activity;

import android.view.View;

import com.mitano.clife.R;
import com.mitano.clife.auth.AuthCodeHelper;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.auth.SignHelper;
import com.mitano.clife.bean.result.ForgetPasswordResult;
import com.mitano.dev.library.net.HttpRequest;
import com.mitano.dev.library.upload.Validator;
import com.mitano.dev.library.view.LoadingDialog;
import com.github.johnpersano.supertoasts.ToastHelper;

import java.util.HashMap;
import java.util.Map;

class RetrievePasswordClickListener implements View.OnClickListener {
	final RetrievePasswordActivity activity;

	RetrievePasswordClickListener(RetrievePasswordActivity retrievePasswordActivity) {
		activity = retrievePasswordActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			String phoneNumber = activity.phoneInput.getText().toString();
			// The auth code and password are read before any check runs.
			String authCode = AuthCodeHelper.getInstance()
					.getAuthCode();
			String newPassword = activity.passwordHelper.getPassword();
			if ("".equals(phoneNumber)) {
				ToastHelper.show(activity.context,
						R.string.please_input_phonenumber);
			} else if (!Validator.isPhoneNumber(phoneNumber)) {
				ToastHelper.show(activity.context,
						R.string.please_input_correct_phone_number);
			} else if (AuthCodeHelper.getInstance()
					.checkAuthCode()
					&& activity.passwordHelper.checkPassword()) {
				com.umeng.analytics.MobclickAgent.onEvent(activity.context, "findPassword");
				Map<String, String> findPasswordParams = new HashMap<String, String>();
				findPasswordParams.put("phoneNumber", phoneNumber);
				findPasswordParams.put("verifyCode", authCode);
				findPasswordParams.put("newPWD", newPassword);
				findPasswordParams.put("processID",
						"forgetPassword");
				// The signed text is phone number, auth code and new password in that order, which
				// differs from the registration order of phone, password, code.
				findPasswordParams.put("verify",
						SignHelper.sign(phoneNumber + authCode
								+ newPassword));
				// LoadingDialog.create supplies the loading view for this request.
				HttpRequest findPasswordRequest = new HttpRequest(
						activity.context, LoadingDialog
								.create(activity.context));
				// Posts to userUrl and parses the reply as ForgetPasswordResult.
				findPasswordRequest
						.post(ServerUrls.userUrl, findPasswordParams,
								ForgetPasswordResult.class,
								new RetrievePasswordCallback(this,
										activity.context));
			}
			break;
		}
	}
}
