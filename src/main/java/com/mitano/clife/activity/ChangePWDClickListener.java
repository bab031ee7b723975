/*
 * Submits a password change on click. The auth code is checked through AuthCodeHelper and the new
 * password is validated by the activity's pwdHelper. Only if both pass is a signed form posted to
 * the user URL, with ChangePWDCallback handling the reply. If either check fails, nothing is sent.
 */
package com.mitano.clife.activity;

import android.view.View;

import com.mitano.clife.MainApp;
import com.mitano.clife.auth.AuthCodeHelper;
import com.mitano.clife.auth.CommonParams;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.auth.SignHelper;
import com.mitano.clife.bean.result.DefaultResultBean;
import com.mitano.dev.library.net.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class ChangePWDClickListener implements View.OnClickListener {

	final ChangePWDActivity activity;

	ChangePWDClickListener(ChangePWDActivity baseActivity) {
		this.activity = baseActivity;
	}

	@Override
	public void onClick(View v) {

		// The same authCode value feeds both verifyCode and the signature below.
		String authCode = AuthCodeHelper.getInstance().getAuthCode();
		if (AuthCodeHelper.getInstance().checkAuthCode()) {
			String newPassword = activity.pwdHelper.getPassword();
			boolean success = activity.pwdHelper.checkPassword();
			if (success) {
				MobclickAgent.onEvent(activity.context, "chanePWD");
				Map<String, String> fields = new HashMap<String, String>();
				fields.put("userID", MainApp.userInfo.getUserID());
				fields.put("verifyCode", authCode);
				fields.put("newPWD", newPassword);
				fields.put("sessionID", MainApp.userInfo.getSessionID());
				fields.put("processID", "chanagePassword");
				// Signed over userID + authCode + newPassword, concatenated in this order with no
				// separator.
				fields.put("verify", SignHelper.sign(MainApp.userInfo
						.getUserID() + authCode + newPassword));
				// Common params are added last, so any key they share with the fields above
				// overrides it.
				fields.putAll(CommonParams.getCommonParams(activity.context));

				HttpRequest request = new HttpRequest(activity.context,
						activity.loadingDialog);
				request.post(ServerUrls.userUrl, fields,
						DefaultResultBean.class, new ChangePWDCallback(
								ChangePWDClickListener.this,
								activity.baseActivity));
			}
		} ;
	}
};
