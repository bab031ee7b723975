/*
 * Startup screen that decides where the app goes first. onCreate finishes at once if
 * MainApp.exitPending is already set. Otherwise it sets the flag, tints the status bar and reads
 * the stored session ID. Without a session ID it sets startState to 2 and runs a SplashDelayTask.
 * With one, it posts a checkOnline request whose SplashCheckOnlineCallback receives this activity.
 * enterMain opens phone verification, the add-device screen when no device is known, or the main
 * screen, and finishes this activity each time. isNewVersion records the installed version code
 * and opens the intro pages when it changed.
 */
package com.mitano.clife.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.mitano.clife.DeviceManager;
import com.mitano.clife.MainActivity;
import com.mitano.clife.MainApp;
import com.mitano.clife.R;
import com.mitano.clife.auth.CommonParams;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.bean.result.CheckOnlineResult;
import com.mitano.dev.library.net.HttpRequest;
import com.mitano.dev.library.upload.DeviceInfo;
import com.mitano.dev.library.upload.FileStore;
import com.mitano.dev.library.upload.SystemBarTint;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动欢迎页面
 */
public class SplashActivity extends BaseActivity {

	private String sessionId = "";
	Long startTime;
	Long splashDuration = 4000L;
	/**
	 * Field initializers run in order, so remainingDelay starts with splashDuration's value,
	 * 4000L.
	 */
	Long remainingDelay = splashDuration;
	/**
	 * Stays -1 until set. onCreate sets it to 2 when no session ID is stored.
	 */
	int startState = -1;
	/** Set from the session check: the phone is to be verified before the add-watch or main screen. */
	boolean verifyPhone = false;

	private void checkOnline() {
		Map<String, String> checkParams = new HashMap<String, String>();
		checkParams.put("sessionID", sessionId);
		checkParams.put("processID", "checkOnline");
		checkParams.putAll(CommonParams.getCommonParams(context));
		// The callback gets this activity, so the flags above and enterMain are within its reach.
		new HttpRequest(context).post(ServerUrls.userUrl, checkParams, CheckOnlineResult.class, new SplashCheckOnlineCallback(this, context));
	}


	/**
	 * 全局设置界面沉浸式状态栏
	 */
	private void applyStatusBarStyle(Activity activity) {
		SystemBarTint tintManager = new SystemBarTint(activity);
		// enable status bar tint
		tintManager.setStatusBarVisible(true);
		tintManager.setStatusBarColor(activity.getResources().getColor(R.color.white));

		// The navigation bar is tinted only on KitKat or later and only when the device has a
		// software navigation bar.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && DeviceInfo.hasSoftwareNavigation(activity)) {
			tintManager.setNavBarVisible(true);
			tintManager.setNavBarColor(activity.getResources().getColor(R.color.white));
		}
	}


	final void enterMain() {

		// Verification comes first. For example, with verifyPhone false and an empty device list,
		// the add-device screen opens; with one device, the main screen opens.
		if (verifyPhone) {
			startActivity(new Intent(context, VerifyPhoneActivity.class));
			finish();
		} else if(DeviceManager.getInstance().getDeviceList().size()<=0){
			openAddDevice();
		}else {
			Intent intent = new Intent(context, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}
	private void openViewPage(){
		Intent intent = new Intent(context, ViewPageActivity_.class);
		startActivity(intent);
	}

	private void openAddDevice(){
		Intent intent = new Intent(context, AddDeviceActivity.class);
		// CLEAR_TOP plus the "tag" extra "nodevice" start the add-device screen in its
		// first-device mode.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("tag", "nodevice");
		startActivity(intent);
		finish();
	}


	final void openWelcome() {
		Intent intent = new Intent(context, WelcomeActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Returns false only when the stored text equals the current version code. Otherwise it writes
	 * the current code, starts the intro pages without finishing this activity, and returns true.
	 * For example, stored "12" and installed 13 rewrites the file to "13" and returns true, and
	 * the next launch returns false.
	 */
	final boolean isNewVersion() {
		boolean flag=true;
		FileStore versionFile=new FileStore(context, "version");
		if (versionFile.exists()) {
			if(String.valueOf(DeviceInfo.getVersionCode(context)).equals(versionFile.read())){
				flag=false;
			}else {
				versionFile.write(String.valueOf(DeviceInfo.getVersionCode(context)));
				openViewPage();
			}
		}else {
			versionFile.write(String.valueOf(DeviceInfo.getVersionCode(context)));
			openViewPage();
		}
		return flag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This method sets the flag on its first pass. If the flag is already set, this activity
		// closes without showing anything.
		if(MainApp.exitPending) {
			finish();
		} else {
			MainApp.exitPending = true;
			applyStatusBarStyle(activity);
			setActivityName("SplashActivity");
			setContentView(R.layout.activity_splash);
			sessionId = new FileStore(context, "sessionid").read();
			startTime = System.currentTimeMillis();
			// Null and empty both count as no session, so no online check is made.
			if (sessionId == null || "".equals(sessionId)) {
				startState = 2;
				new SplashDelayTask(this).execute("");
			} else {
				checkOnline();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed on key down, so the splash cannot be dismissed with it.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
