/*
 * Checks the entered device key and posts a signed binding request to the wearable URL, with
 * AddDeviceResultHandler handling the reply. The signature input joins userID, the dash-free key
 * and the type, plus the verify code for type "1" only, in the same order the parameters are
 * added. sessionID and processID are sent but are not signed.
 */
package com.mitano.clife.activity;

import android.view.View;

import com.mitano.clife.MainApp;
import com.mitano.clife.R;
import com.mitano.clife.auth.AuthCodeHelper;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.auth.SignHelper;
import com.mitano.clife.bean.result.AddDeviceResult;
import com.mitano.dev.library.net.HttpRequest;
import com.mitano.dev.library.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

class AddDeviceSubmitListener implements View.OnClickListener {

	final AddDeviceActivity activity;

	AddDeviceSubmitListener(AddDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String deviceKey = activity.keyEditText.getText().toString();
		// An empty field shows a hint and sends nothing.
		if ("".equals(deviceKey)) {
			com.github.johnpersano.supertoasts.ToastHelper.show(activity.context,
					R.string.hint_please_input_authcode);
		} else {
			// Strips the display dashes: for example, "1234-5678-9" becomes "123456789".
			String realCode = deviceKey.replace("-", "");
			String verifyCode = AuthCodeHelper.getInstance().getAuthCode();
			// For type "1" the auth code must pass checkAuthCode before anything is sent; other
			// types skip the check.
			if("1".equals(activity.type)){
				if(!AuthCodeHelper.getInstance().checkAuthCode()){
					return;
				}
			}
			Map<String, String> params = new HashMap<String, String>();
			StringBuilder sb = new StringBuilder();
			params.put("userID", MainApp.userInfo.getUserID());
			sb.append(MainApp.userInfo.getUserID());
			params.put("deviceKey", realCode);
			sb.append(realCode);
			params.put("type", activity.type);
			sb.append(activity.type);
			// The verify code is added to both the parameters and the signature only for type "1",
			// so both sides agree on what was signed.
			if("1".equals(activity.type)){
				params.put("verifyCode", verifyCode);
				sb.append(verifyCode);
			}
			params.put("sessionID", MainApp.userInfo.getSessionID());
			params.put("processID", "bindingWearable");
			params.put("verify", SignHelper.sign(sb.toString()));
			HttpRequest httpRequest = new HttpRequest(activity.context,
					LoadingDialog.create(activity.context));
			httpRequest.post(ServerUrls.wearableUrl, params,
					AddDeviceResult.class, new AddDeviceResultHandler(this,
							activity.context, realCode));
		}
	}
}
