/*
 * Sends a request to bind a device once the activate button is tapped and the entered auth code
 * passes its check. It takes the device key and type from the owning activity and the user and
 * session ids from MainApp.userInfo, signs them together with the auth code, and posts them to the
 * wearable URL. AddDeviceCallback handles the reply.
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

class AddDeviceActivateClickListener implements View.OnClickListener{
	
	final AddDeviceByAuthCodeActivity activity;
	
	AddDeviceActivateClickListener(AddDeviceByAuthCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_activate:
			String authCode = AuthCodeHelper.getInstance().getAuthCode();
			// When the check fails, nothing is logged, sent or shown here; the code is read above
			// either way.
			if(AuthCodeHelper.getInstance().checkAuthCode()){
				com.umeng.analytics.MobclickAgent.onEvent(activity.context,"addDevice");
				Map<String,String> params = new HashMap<String,String>();
				params.put("userID", MainApp.userInfo.getUserID());
				params.put("deviceKey", activity.deviceKey);
				params.put("type", activity.type);
				params.put("sessionID", MainApp.userInfo.getSessionID());
				params.put("verifyCode", authCode);
				params.put("processID", "bindingWearable");
				// The signature covers userID, deviceKey, type and the code, joined in that order
				// with no separator, so any change to that order changes the signature.
				params.put("verify", SignHelper.sign(MainApp.userInfo.getUserID()+
						activity.deviceKey+activity.type+authCode));
				
				// The request shows a loading dialog on the activity's context while it runs.
				HttpRequest request = new HttpRequest(activity.context, LoadingDialog.create(activity.context));
				request.post(ServerUrls.wearableUrl, params, AddDeviceResult.class, new AddDeviceCallback(this, activity.context));
			}
			break;
		}
	}
}
