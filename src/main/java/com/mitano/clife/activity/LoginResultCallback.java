/*
 * Acts on the login reply. With state "1" it stores the user info in MainApp, starts push, saves
 * the session id in the "sessionid" file store, fills DeviceManager, opens the next screen and
 * finishes the login activity; any other state leaves the login screen as it is.
 */
package com.mitano.clife.activity;

import android.content.Context;
import android.content.Intent;

import com.mitano.clife.DeviceManager;
import com.mitano.clife.MainActivity;
import com.mitano.clife.MainApp;
import com.mitano.clife.auth.PushHelper;
import com.mitano.clife.bean.result.LoginResult;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.net.BaseResult;
import com.mitano.dev.library.upload.FileStore;

class LoginResultCallback extends ApiResponseCallback {

	final LoginClickListener loginClickListener;
	
	LoginResultCallback(LoginClickListener loginClickListener, Context context) {
		super(context);
		this.loginClickListener = loginClickListener;
	}
	
	@Override
	protected void onSuccess(String processID, BaseResult result) {
		super.onSuccess(processID, result);
		LoginResult loginResult = (LoginResult) result;
		if ("1".equals(loginResult.getState())) {
			MainApp.userInfo = loginResult.getUserInfo(); // 登录成功后将用户信息放在全局变量里面
			PushHelper.initPush(loginClickListener.activity.context);
			// 保存session
			FileStore sessionWriter = new FileStore(loginClickListener.activity.context, "sessionid");
			sessionWriter.write(loginResult.getUserInfo().getSessionID());

			// Zero devices clear DeviceManager's list and lead to AddDeviceActivity tagged
			// "nodevice"; one or more lead to MainActivity. An unverified phone gets
			// VerifyPhoneActivity instead of either.
			int deviceCount = loginResult.getDeviceList().size();
			// A phone not yet verified ("0") is checked by an SMS code before either screen.
			boolean verifyPhone = "0".equals(loginResult.getIsVerifyPhone());
			Intent intentVerify = new Intent(loginClickListener.activity.context, VerifyPhoneActivity.class);
			if (deviceCount == 0) {
				// 清空DeviceManager list
				DeviceManager.getInstance().getDeviceList().clear();
				// 跳转到绑定页面
				Intent intentAddDevice = new Intent(loginClickListener.activity.context,
						AddDeviceActivity.class);
				// CLEAR_TOP is set only on the add-device intent; the verify and main intents
				// carry no flags.
				intentAddDevice.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intentAddDevice.putExtra("tag", "nodevice");
				loginClickListener.activity.startActivity(verifyPhone ? intentVerify : intentAddDevice);
			} else if (deviceCount > 0) {
				// 跳转到主页面
				DeviceManager.getInstance().getDeviceList()
						.addAll(loginResult.getDeviceList());
				Intent intentMain = new Intent(loginClickListener.activity.context, MainActivity.class);
				loginClickListener.activity.startActivity(verifyPhone ? intentVerify : intentMain);
			}
			// Runs on every successful login, whichever screen was started.
			loginClickListener.activity.finish();
		}
	}

	@Override
	protected void onError(String processID, String errorCode, String errorInfo) {
		super.onError(processID, errorCode, errorInfo);
	}
}
