/*
 * Checks the phone number and password typed into LoginActivity, then posts a signed login request
 * to ServerUrls.userUrl behind a loading dialog. The reply goes to LoginResultCallback, which
 * reaches the activity through this listener. Input that fails a check produces no request.
 */
package com.mitano.clife.activity;

import android.view.View;

import com.mitano.clife.MainApp;
import com.mitano.clife.R;
import com.mitano.clife.auth.CommonParams;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.auth.SignHelper;
import com.mitano.clife.bean.result.LoginResult;
import com.mitano.dev.library.net.HttpRequest;
import com.mitano.dev.library.upload.Validator;
import com.mitano.dev.library.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

class LoginClickListener implements View.OnClickListener {

	final LoginActivity activity;
	
	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// 检查手机号码格式，符合规则后发起登录请求
		String number = activity.usernameInput.getText().toString();
		// An empty number and a bad format get separate messages. The request goes out only when
		// both checks pass and passwordHelper.checkPassword() holds.
		if ("".equals(number)) {
			com.github.johnpersano.supertoasts.ToastHelper.show(activity.context,
					R.string.please_input_phonenumber);
		} else if (!Validator.isPhoneNumber(number)) {
			com.github.johnpersano.supertoasts.ToastHelper.show(activity.context,
					R.string.please_input_correct_phone_number);
		} else {
			// pwd is read before the check, but it is sent only when checkPassword returns true.
			String pwd = activity.passwordHelper.getPassword();
			if (activity.passwordHelper.checkPassword()) {
				// The analytics "login" event fires only for a request that is actually sent.
				com.umeng.analytics.MobclickAgent.onEvent(activity.context, "login");
				Map<String, String> requestParams = new HashMap<String, String>();
				requestParams.put("userName", number);
				requestParams.put("password", pwd);
				// The push ids are sent as "pushUserId|token", and only when both parts are
				// non-empty.
				if(!"".equals(MainApp.pushUserId) && !"".equals(MainApp.token))
					requestParams.put("token", MainApp.pushUserId + "|" + MainApp.token);
				
				requestParams.put("processID", "login");

				// verify signs the number and password joined with no separator, e.g. "123" and
				// "abc" sign "123abc".
				requestParams.put("verify",
						SignHelper.sign(number + pwd));

				// Added last, so a common parameter with the same key replaces a value put above.
				requestParams.putAll(CommonParams.getCommonParams(activity.context));

				HttpRequest request = new HttpRequest(activity.context,
						LoadingDialog.create(activity.context));
				// LoginResultCallback casts the result to LoginResult, so this class argument must
				// stay in step with it.
				request.post(ServerUrls.userUrl, requestParams,
						LoginResult.class, new LoginResultCallback(this, activity.context));
			}
		}
	}
	
}
