/*
 * Unbinds a phone from a wearable device, using two pages built in onCreate: a main page with the
 * bound-phone list and an auth-code page. The device is looked up in DeviceManager by the
 * "deviceid" extra, and the phone numbers come from the "phonelist" extra. Click listeners drive
 * the pages and call unbind, which posts a signed request whose reply goes to
 * UnbindDeviceResultHandler. Back, pause and resume consult pageState and authCodeShown to decide
 * which page to show and whether the countdown runs.
 */
package com.mitano.clife.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitano.clife.DeviceManager;
import com.mitano.clife.MainApp;
import com.mitano.clife.R;
import com.mitano.clife.auth.AuthCodeHelper;
import com.mitano.clife.auth.CommonParams;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.auth.SignHelper;
import com.mitano.clife.bean.Device;
import com.mitano.clife.bean.result.UnBindDeviceResult;
import com.mitano.dev.library.log.Logger;
import com.mitano.dev.library.net.HttpRequest;
import com.mitano.dev.library.view.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UnbindDeviceActivity extends BaseActivity {
	ListView phoneList;

	PhoneListAdapter adapter;

	private ImageView headIcon;

	private Device device;

	private LoadingDialog loadingDialog;
	String[] phoneNumbers;

	/**
	 * Starts at -1, before any row has been selected.
	 */
	int selectedIndex = -1;

	String newMainPhone = "";

	private AdapterView.OnItemClickListener onItemClickListener = new UnbindDeviceItemClickListener(
			this);

	private View mainView;

	View authCodeView;

	/**
	 * Set to 1 while mainView is showing, both in onCreate and on back. From state 2, back returns
	 * to mainView instead of finishing. It stays -1 only until onCreate sets it.
	 */
	int pageState = -1;

	private String phoneNumber = "";

	/**
	 * When true, pause stops the AuthCodeHelper countdown and resume restarts it; back from state
	 * 2 clears the flag.
	 */
	boolean authCodeShown = false;

	private View.OnClickListener onClickListener = new UnbindDeviceClickListener(
			this);

	private void initMainView() {
		mainView = getLayoutInflater().inflate(R.layout.activity_unbinddevice,
				null);
		headIcon = (ImageView) mainView.findViewById(R.id.head_icon);
		phoneList = (ListView) mainView.findViewById(R.id.bind_phone_list);
		TextView tv = (TextView) mainView.findViewById(R.id.sub_title_text);
		tv.setText(getString(R.string.unbindPhone));
		mainView.findViewById(R.id.btn_goto_authcode).setOnClickListener(
				onClickListener);
	}

	private void initAuthCodeView() {
		authCodeView = getLayoutInflater().inflate(
				R.layout.activity_unbind_authcode, null);
		TextView tv = (TextView) authCodeView.findViewById(R.id.sub_title_text);
		tv.setText(getString(R.string.unbindband));
		tv = (TextView) authCodeView.findViewById(R.id.tips);
		// The tip is composed once, from newMainPhone's value at the time onCreate runs.
		tv.setText(getString(R.string.unbindband_tips1) + newMainPhone
				+ getString(R.string.unbindband_tips2));

		authCodeView.findViewById(R.id.btn_ok).setOnClickListener(
				onClickListener);
	}

	/**
	 * Posts the unbind form only when AuthCodeHelper accepts the entered code. type is both sent
	 * as a field and folded into the signature, which covers deviceID + userID + type in that
	 * order. Needs onCreate to have run first, since it uses device and loadingDialog.
	 */
	final void unbind(String type) {
		String authCode = AuthCodeHelper.getInstance().getAuthCode();
		if (AuthCodeHelper.getInstance().checkAuthCode()) {
			MobclickAgent.onEvent(context, "unbindPhone");
			Map<String, String> fields = new HashMap<String, String>();
			fields.put("deviceID", device.getDeviceID());
			fields.put("userID", MainApp.userInfo.getUserID());
			fields.put("verifyCode", authCode);
			fields.put("phoneNumber", phoneNumber);
			fields.put("newMainPhone", newMainPhone);
			fields.put("type", type);
			fields.put("sessionID", MainApp.userInfo.getSessionID());
			fields.put("processID", "unBindingWearable");
			fields.put("verify",
					SignHelper.sign(device.getDeviceID()
							+ MainApp.userInfo.getUserID() + type));
			// Common params are merged last and replace any same-named field above.
			fields.putAll(CommonParams.getCommonParams(context));

			HttpRequest request = new HttpRequest(context, loadingDialog);
			request.post(
					ServerUrls.wearableServletUrl,
					fields,
					UnBindDeviceResult.class,
					new UnbindDeviceResultHandler(this, baseActivity));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setActivityName("UnbindDeviceActivity");
		// Both pages are inflated up front, so switching pages is just setContentView with a kept
		// view, and each page's listeners stay attached.
		initMainView();
		initAuthCodeView();

		this.setContentView(mainView);
		pageState = 1;

		String id = getIntent().getStringExtra("deviceid");
		// device stays null when the extra is missing or empty, or when DeviceManager has no such
		// ID; a device with no icon URL gets the default head icon.
		if (id != null && !"".equals(id)) {
			device = DeviceManager.getInstance().getDeviceById(id);
			if (device != null) {
				String iconUrl = device.getIconUrl();
				if (iconUrl != null && !"".equals(iconUrl)) {
					ImageLoader.getInstance().displayImage(iconUrl, headIcon,
							MainApp.createHeadImageOptions());
				} else {
					headIcon.setImageResource(R.drawable.head_icon_default);
				}
			}
		}

		phoneNumbers = getIntent().getStringArrayExtra("phonelist");
		for (int i = 0; i < phoneNumbers.length; i++) {
			Logger.debug("i = " + i + "  = " + phoneNumbers[i]);
		}
		adapter = new PhoneListAdapter(this);
		phoneList.setAdapter(adapter);
		phoneList.setOnItemClickListener(onItemClickListener);
		// Created at the end of onCreate; unbind hands it to HttpRequest.
		loadingDialog = LoadingDialog.create(context).setMessage("正在请求中...");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Only the back key is handled here and always returns true; every other key goes to the
		// base class.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (pageState == 2) {
				pageState = 1;
				authCodeShown = false;
				this.setContentView(mainView);
			} else {
				finish();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (authCodeShown) {
			AuthCodeHelper.getInstance().stopCountdown();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (authCodeShown) {
			AuthCodeHelper.getInstance().refreshCountdown(this.activity,
					4);
		}
	}

}
