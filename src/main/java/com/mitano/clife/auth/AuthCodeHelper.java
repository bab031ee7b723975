package com.mitano.clife.auth;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mitano.clife.R;
import com.mitano.clife.bean.result.SendVerifyCodeResult;
import com.mitano.dev.library.net.HttpRequest;
import com.mitano.dev.library.upload.TimerListener;
import com.mitano.dev.library.upload.TimerManager;
import com.mitano.dev.library.upload.Validator;
import com.mitano.dev.library.view.LoadingDialog;
import com.github.johnpersano.supertoasts.ToastHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The verification code block of every screen that asks for an SMS code: the code input
 * (authcode_input), the "get code" button (btn_get_authcode) and the row holding them
 * (authcode_container), looked up in the attached activity.
 * <p>
 * "Get code" sends sendVerifyCode with the phone number, the screen's mode as type and the device
 * id or key the screen gave; on success the 60 s countdown of TimerManager starts, during which
 * the button shows the seconds left. The countdown is one for the whole process: a screen stops
 * listening in onPause (stopCountdown) and repaints from the running count in onResume
 * (refreshCountdown).
 * <p>
 * The number, device id and key belong to the screen that gave them, so a screen resumed after
 * another code screen gets its own back.
 */
public class AuthCodeHelper implements TimerListener {

	private static volatile AuthCodeHelper instance = null;

	/**
	 * What one attached screen gave: its mode and where the phone number comes from.
	 */
	static class Screen {
		int mode;
		EditText phoneInput;
		String phoneNumber;
		String deviceId;
		String deviceKey;
	}

	private final WeakHashMap<Activity, Screen> screens = new WeakHashMap<Activity, Screen>();
	private Activity activity;
	private Screen screen;
	private View container;
	private EditText codeInput;
	private Button getCodeButton;
	/**
	 * A key given before attach (AddDeviceByAuthCodeActivity does so); attach hands it to that
	 * screen.
	 */
	private String deviceKey;
	private View.OnClickListener getCodeListener = new GetAuthCodeClickListener(this);

	private AuthCodeHelper() {
	}

	public static AuthCodeHelper getInstance() {
		if (instance == null) {
			synchronized (AuthCodeHelper.class) {
				if (instance == null) {
					instance = new AuthCodeHelper();
				}
			}
		}
		return instance;
	}

	/**
	 * Binds the code block of the activity's current content view, with the mode sent as type.
	 * Starts the screen afresh: number, device id and key must be given again.
	 */
	public void attach(Activity activity, int mode) {
		Screen newScreen = new Screen();
		newScreen.mode = mode;
		newScreen.deviceKey = deviceKey;
		deviceKey = null;
		screens.put(activity, newScreen);
		bind(activity, newScreen);
	}

	/**
	 * Binds the activity's code block again with the settings it gave before, under the given
	 * mode, and shows the countdown as it stands.
	 */
	public void refreshCountdown(Activity activity, int mode) {
		Screen known = screens.get(activity);
		if (known == null) {
			attach(activity, mode);
		} else {
			known.mode = mode;
			bind(activity, known);
		}
	}

	private void bind(Activity activity, Screen screen) {
		this.activity = activity;
		this.screen = screen;
		container = activity.findViewById(R.id.authcode_container);
		codeInput = (EditText) activity.findViewById(R.id.authcode_input);
		getCodeButton = (Button) activity.findViewById(R.id.btn_get_authcode);
		getCodeButton.setOnClickListener(getCodeListener);
		TimerManager timer = TimerManager.getInstance().addListener(this);
		if (timer.isRunning()) {
			onTick(timer.getCount());
		} else {
			onFinish();
		}
	}

	public void setPhoneInput(EditText phoneInput) {
		screen.phoneInput = phoneInput;
		screen.phoneNumber = null;
	}

	public void setPhoneNumber(String phoneNumber) {
		screen.phoneNumber = phoneNumber;
		screen.phoneInput = null;
	}

	public void setDeviceId(String deviceId) {
		screen.deviceId = deviceId;
	}

	public void setDeviceKey(String deviceKey) {
		this.deviceKey = deviceKey;
	}

	public View getContainer() {
		return container;
	}

	public String getAuthCode() {
		return codeInput.getText().toString().trim();
	}

	/**
	 * False, with a toast, when no code was typed.
	 */
	public boolean checkAuthCode() {
		if ("".equals(getAuthCode())) {
			ToastHelper.show(activity, R.string.hint_authcode);
			return false;
		}
		return true;
	}

	/**
	 * Starts the countdown without asking for a code, for a code the server has already sent.
	 */
	public void startCountdown() {
		TimerManager.getInstance().addListener(this).start(0, 1000);
	}

	/**
	 * Stops showing the countdown on this screen; the countdown itself runs on.
	 */
	public void stopCountdown() {
		TimerManager.getInstance().removeListener(this);
	}

	/**
	 * The same as pressing "get code".
	 */
	public final void sendVerifyCode() {
		if (TimerManager.getInstance().isRunning()) {
			return;
		}
		// A screen that gave a watch's key (mode 8) has no number: the code goes to that watch's
		// security phone, which the server finds from the key.
		String phone = screen.deviceKey != null ? ""
				: screen.phoneInput != null ? screen.phoneInput.getText().toString() : screen.phoneNumber;
		if (screen.deviceKey == null && (phone == null || "".equals(phone))) {
			ToastHelper.show(activity, R.string.please_input_phonenumber);
		} else if (screen.deviceKey == null && !Validator.isPhoneNumber(phone)) {
			ToastHelper.show(activity, R.string.please_input_correct_phone_number);
		} else {
			String type = String.valueOf(screen.mode);
			Map<String, String> params = new HashMap<String, String>();
			// "phoneNumber", as in reg and forgetPassword: the common parameters carry a "phone"
			// of their own (the handset model) and are put in last.
			params.put("phoneNumber", phone);
			params.put("type", type);
			if (screen.deviceId != null) {
				params.put("deviceID", screen.deviceId);
			}
			if (screen.deviceKey != null) {
				params.put("deviceKey", screen.deviceKey);
			}
			params.put("processID", "sendVerifyCode");
			params.put("verify", SignHelper.sign(phone + type));
			params.putAll(CommonParams.getCommonParams(activity));
			new HttpRequest(activity, LoadingDialog.create(activity)).post(ServerUrls.userUrl, params,
					SendVerifyCodeResult.class, new SendVerifyCodeCallback(this, activity));
		}
	}

	@Override
	public void onStart() {
		getCodeButton.setEnabled(false);
	}

	@Override
	public void onTick(int count) {
		getCodeButton.setEnabled(false);
		getCodeButton.setText(activity.getString(R.string.authcode_button_countdown, count));
	}

	@Override
	public void onFinish() {
		getCodeButton.setEnabled(true);
		getCodeButton.setText(R.string.get_authcode);
	}
}
