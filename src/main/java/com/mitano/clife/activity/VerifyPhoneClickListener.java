/*
 * Handles Next on the phone verification screen. It checks the phone number, then the auth code,
 * then the agreement box. Only when all pass does it post a signed bindingPhone request to the
 * user URL, handled by VerifyPhoneResultHandler. A failed number or agreement check shows its own
 * toast, while a failed code check just returns.
 */
package com.mitano.clife.activity;

import android.view.View;

import com.mitano.clife.MainApp;
import com.mitano.clife.R;
import com.mitano.clife.auth.AuthCodeHelper;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.auth.SignHelper;
import com.mitano.clife.bean.result.VerifyPhoneResult;
import com.mitano.dev.library.net.HttpRequest;
import com.mitano.dev.library.upload.Validator;
import com.mitano.dev.library.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

class VerifyPhoneClickListener implements View.OnClickListener {

	final VerifyPhoneActivity activity;

	VerifyPhoneClickListener(VerifyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next:
			String phoneNumber = activity.phoneNumberEdit.getText().toString();
			// Empty input and an invalid number get different messages, and
			// Validator.isPhoneNumber decides validity.
			if ("".equals(phoneNumber)) {
				com.github.johnpersano.supertoasts.ToastHelper.show(activity.context,
						R.string.please_input_phonenumber);
			} else if(!Validator.isPhoneNumber(phoneNumber)){
				com.github.johnpersano.supertoasts.ToastHelper.show(activity.context,
						R.string.please_input_correct_phone_number);
			} else {
				// The same verifyCode value goes into both the parameters and the signature.
				String verifyCode = AuthCodeHelper.getInstance().getAuthCode();
				if(!AuthCodeHelper.getInstance().checkAuthCode()){
					return;
				}
				// The agreement is checked only after the code has passed, so an unchecked box
				// blocks the request even with a valid code.
				if (activity.agreementCheckBox.isChecked()) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("phoneNumber", phoneNumber);
					params.put("userID", MainApp.userInfo.getUserID());
					params.put("verifyCode", verifyCode);
					params.put("sessionID", MainApp.userInfo.getSessionID());
					params.put("processID", "bindingPhone");
					// The signature covers the phone number, userID, verify code and sessionID
					// joined in that order; processID is not part of it.
					params.put(
							"verify",
							SignHelper.sign(phoneNumber
									+ MainApp.userInfo.getUserID()
									+ verifyCode
									+ MainApp.userInfo.getSessionID()));
					HttpRequest httpRequest = new HttpRequest(
							activity.context,
							LoadingDialog.create(activity.context));
					httpRequest.post(ServerUrls.userUrl, params,
							VerifyPhoneResult.class,
							new VerifyPhoneResultHandler(this, activity.context));
				} else {
					com.github.johnpersano.supertoasts.ToastHelper.show(activity.context,
							R.string.please_read_agree_agreement);
				}
			}
			break;
		}
	}

}
