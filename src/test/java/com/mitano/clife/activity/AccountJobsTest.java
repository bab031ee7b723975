/*
 * Drives the account screens through their views against the server AppTestBase starts, waiting
 * for each screen's requests with await and reading where it goes from its next started intent.
 * type, click and next are the small steps. getCode presses the code button and reads the code
 * back from the server. splash stores a session and the version before building SplashActivity
 * with a short delay, so each start can be checked for a given stored session. Tests that start
 * more than one splash clear MainApp.exitPending between starts.
 */
package com.mitano.clife.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mitano.clife.AppTestBase;
import com.mitano.clife.DeviceManager;
import com.mitano.clife.MainActivity;
import com.mitano.clife.MainApp;
import com.mitano.clife.R;
import com.mitano.clife.auth.PushHelper;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.bean.result.DefaultResultBean;
import com.mitano.dev.library.upload.DeviceInfo;
import com.mitano.dev.library.upload.FileStore;
import com.mitano.dev.library.upload.TimerManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * Start, welcome, sign-up, sign-in and the account screens, driven through their views against
 * the server stand-in.
 */
public class AccountJobsTest extends AppTestBase {
	/**
	 * The seeded account's phone; its password is abc123.
	 */
	private static final String PHONE = "13800000000";

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling runs the work the click posted, such as validation toasts, before the caller
		// asserts.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static Intent next(Activity activity) throws InterruptedException {
		// Blocks until the activity starts something. It then consumes that intent, so repeated
		// calls return started intents in order.
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String screen(Intent intent) {
		return intent.getComponent().getClassName();
	}

	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Presses "get code" and returns the code the server sent to phone. */
	private String getCode(Activity activity, String phone) throws InterruptedException {
		click(activity, R.id.btn_get_authcode);
		// Waits both for the server to record the code and for the countdown to disable the
		// button, so the code exists and the countdown runs before the code is typed.
		await(() -> server.lastCode(phone) != null && !activity.findViewById(R.id.btn_get_authcode).isEnabled());
		return server.lastCode(phone);
	}

	private static SplashActivity splash(String session) {
		new FileStore(RuntimeEnvironment.getApplication(), "sessionid").write(session);
		// The stored version is set to the installed version code, as after an earlier run of the
		// app.
		new FileStore(RuntimeEnvironment.getApplication(), "version")
				.write(String.valueOf(DeviceInfo.getVersionCode(RuntimeEnvironment.getApplication())));
		org.robolectric.android.controller.ActivityController<SplashActivity> controller =
				Robolectric.buildActivity(SplashActivity.class);
		// Set on the built activity before setup runs onCreate, so the shorter 300 ms delay is
		// already in place when the splash starts.
		controller.get().splashDuration = 300L;
		return controller.setup().get();
	}

	@Test
	public void aStoredSessionOpensMainAndAnEndedOneOpensWelcome() throws Exception {
		// A live session from a fresh login opens the main screen and loads the user and the
		// seeded watch.
		SplashActivity live = splash(login(PHONE, "abc123").getUserInfo().getSessionID());
		assertEquals(MainActivity.class.getName(), screen(next(live)));
		assertEquals(PHONE, MainApp.userInfo.getPhoneNumber());
		assertEquals("860001", DeviceManager.getInstance().getDeviceList().get(0).getDeviceID());

		// Cleared before the second start, as AppTestBase does before each test.
		MainApp.exitPending = false;
		String ended = login(PHONE, "abc123").getUserInfo().getSessionID();
		post(ServerUrls.userUrl, params("logout", null, "sessionID", ended), DefaultResultBean.class);
		SplashActivity gone = splash(ended);
		assertEquals(WelcomeActivity.class.getName(), screen(next(gone)));
		// An ended session is also removed from the store.
		assertEquals("", new FileStore(gone, "sessionid").read());
	}

	@Test
	public void welcomeAnimatesAndOpensLoginRegisterAndThePortal() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).create().get();
		// The bottom block's animation is already attached after create alone, with a 600 ms
		// duration.
		assertEquals(600, welcome.findViewById(R.id.bottom_ani).getAnimation().getDuration());
		click(welcome, R.id.btn_dont_have_device);
		// The no-device button opens a web address through the intent's data rather than an app
		// screen.
		assertEquals("http://portal.example", next(welcome).getDataString());
		click(welcome, R.id.btn_login);
		assertEquals(LoginActivity.class.getName(), screen(next(welcome)));
		click(welcome, R.id.btn_reg);
		assertEquals(RegActivity.class.getName(), screen(next(welcome)));
	}

	@Test
	public void signUpWithTheSmsCodeLeadsToAddingAWatch() throws Exception {
		String phone = "13911113333";
		RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
		click(reg, R.id.user_agreement);
		// next consumes the agreement screen's intent, so the sign-up result is the next one.
		assertEquals(UserAgreementActivity.class.getName(), screen(next(reg)));

		type(reg, R.id.reg_phone_number, phone);
		// The phone is typed first because the code button sends to the number in the field.
		type(reg, R.id.authcode_input, getCode(reg, phone));
		type(reg, R.id.password_input, "pass12");
		type(reg, R.id.password_confirm, "pass12");
		click(reg, R.id.btn_reg);

		Intent addDevice = next(reg);
		assertEquals(AddDeviceActivity.class.getName(), screen(addDevice));
		// Sign-up moves on to the watch screen with type "2", keeps the new user in
		// MainApp.userInfo, and the server accepts the new login.
		assertEquals("2", addDevice.getStringExtra("type"));
		assertEquals(phone, MainApp.userInfo.getPhoneNumber());
		assertEquals("1", login(phone, "pass12").getState());
	}

	@Test
	public void signUpRulesEachShowTheirMessage() throws Exception {
		RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
		// Rows hold phone, password, confirmation, code and the expected toast. Passwords of three
		// characters, with an underscore or of fifteen characters are refused, while six letters
		// and digits pass.
		String[][] cases = {
				{"", "pass12", "pass12", "1234", text(R.string.please_input_phonenumber)},
				{"1380000", "pass12", "pass12", "1234", text(R.string.please_input_correct_phone_number)},
				{"13911114444", "", "", "1234", text(R.string.hint_password)},
				{"13911114444", "abc", "abc", "1234", text(R.string.please_input_correct_password)},
				{"13911114444", "pass_12", "pass_12", "1234", text(R.string.please_input_correct_password)},
				{"13911114444", "abcdefghij12345", "abcdefghij12345", "1234", text(R.string.please_input_correct_password)},
				{"13911114444", "pass12", "pass13", "1234", text(R.string.password_not_same)},
				{"13911114444", "pass12", "pass12", "", text(R.string.hint_authcode)},
		};
		for (String[] c : cases) {
			// Reset so that a missing toast fails the row instead of matching the previous row's
			// text.
			ShadowToast.reset();
			type(reg, R.id.reg_phone_number, c[0]);
			type(reg, R.id.password_input, c[1]);
			type(reg, R.id.password_confirm, c[2]);
			type(reg, R.id.authcode_input, c[3]);
			click(reg, R.id.btn_reg);
			assertEquals(c[0] + "/" + c[1], c[4], ShadowToast.getTextOfLatestToast());
		}
		// With phone, passwords and code all valid, the unticked agreement is the only error left.
		reg.agreementCheck.setChecked(false);
		type(reg, R.id.authcode_input, "1234");
		click(reg, R.id.btn_reg);
		assertEquals(text(R.string.please_read_agree_agreement), ShadowToast.getTextOfLatestToast());
		// None of the checks requested a code from the server or started a screen.
		assertTrue(server.lastCode("13911114444") == null && shadowOf(reg).peekNextStartedActivity() == null);

		// The seeded phone is already registered. The server refuses the code with its own
		// message, and the button stays enabled because no countdown starts.
		type(reg, R.id.reg_phone_number, PHONE);
		click(reg, R.id.btn_get_authcode);
		await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(reg.findViewById(R.id.btn_get_authcode).isEnabled());
	}

	@Test
	public void theCodeButtonCountsTheMinuteDownAndComesBackAfterIt() throws Exception {
		RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
		type(reg, R.id.reg_phone_number, "13911115555");
		getCode(reg, "13911115555");
		TextView button = reg.findViewById(R.id.btn_get_authcode);
		// Waiting for the label to read 58 shows the countdown is ticking down while the button
		// stays disabled.
		await(() -> reg.getString(R.string.authcode_button_countdown, 58).equals(button.getText().toString()));
		assertFalse(button.isEnabled());
		// Forcing the shared count to 1 brings the countdown to its end without waiting out the
		// minute, after which the button and its label return.
		Field count = TimerManager.class.getDeclaredField("count");
		count.setAccessible(true);
		count.setInt(null, 1);
		await(button::isEnabled);
		assertEquals(text(R.string.get_authcode), button.getText().toString());
	}

	@Test
	public void signInStoresTheSessionAndOpensMainOrAddDevice() throws Exception {
		LoginActivity withWatch = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(withWatch, R.id.login_username, PHONE);
		type(withWatch, R.id.password_input, "abc123");
		click(withWatch, R.id.btn_login);
		// A successful login finishes the login screen, stores the session ID and keeps the seeded
		// single watch.
		assertEquals(MainActivity.class.getName(), screen(next(withWatch)));
		assertTrue(withWatch.isFinishing());
		assertEquals(MainApp.userInfo.getSessionID(), new FileStore(withWatch, "sessionid").read());
		assertEquals(1, DeviceManager.getInstance().getDeviceList().size());

		// register makes an account with no watch; its login goes to the watch screen tagged
		// "nodevice".
		register("13911116666");
		LoginActivity noWatch = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(noWatch, R.id.login_username, "13911116666");
		type(noWatch, R.id.password_input, "pass12");
		click(noWatch, R.id.btn_login);
		Intent addDevice = next(noWatch);
		assertEquals(AddDeviceActivity.class.getName(), screen(addDevice));
		assertEquals("nodevice", addDevice.getStringExtra("tag"));
	}

	@Test
	public void anUnverifiedPhoneIsCheckedByItsCodeBeforeTheAppGoesOnAndThenNoMore() throws Exception {
		String phone = "13800000001";
		// For this account, whose phone is unverified, a stored session leads from the splash to
		// the verify screen.
		assertEquals(VerifyPhoneActivity.class.getName(), screen(next(splash(login(phone, "abc123").getUserInfo().getSessionID()))));

		MainApp.exitPending = false;
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_username, phone);
		type(login, R.id.password_input, "abc123");
		click(login, R.id.btn_login);
		// Built from the login's intent so the verify screen receives the same extras.
		VerifyPhoneActivity verify = Robolectric.buildActivity(VerifyPhoneActivity.class, next(login)).setup().get();
		type(verify, R.id.phone_number, phone);
		type(verify, R.id.authcode_input, getCode(verify, phone));
		((CheckBox) verify.findViewById(R.id.select_useragreement)).setChecked(true);
		// The agreement box is ticked before next, and the flow then moves on to the watch screen.
		click(verify, R.id.next);
		assertEquals(AddDeviceActivity.class.getName(), screen(next(verify)));

		// The server now reports the phone as verified, and a later splash goes past the verify
		// screen to the watch screen.
		assertEquals("1", login(phone, "abc123").getIsVerifyPhone());
		assertEquals(AddDeviceActivity.class.getName(), screen(next(splash(MainApp.userInfo.getSessionID()))));
	}

	@Test
	public void signInMistakesAreShown() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Rows hold phone, password and the expected toast. A number with a leading 2 is refused
		// as malformed.
		String[][] cases = {
				{"", "abc123", text(R.string.please_input_phonenumber)},
				{"23800000000", "abc123", text(R.string.please_input_correct_phone_number)},
				{PHONE, "", text(R.string.hint_password)},
				{PHONE, "abc", text(R.string.please_input_correct_password)},
		};
		for (String[] c : cases) {
			type(login, R.id.login_username, c[0]);
			type(login, R.id.password_input, c[1]);
			click(login, R.id.btn_login);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// The phone from the last row stays, so only the wrong password reaches the server, and
		// its message becomes the toast.
		type(login, R.id.password_input, "wrong1");
		click(login, R.id.btn_login);
		await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		// A refused login stores no session and keeps the screen open.
		assertEquals("", new FileStore(login, "sessionid").read());
	}

	@Test
	public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.forgetPwd);
		// Built from the login's intent so the reset screen gets its extras.
		RetrievePasswordActivity retrieve = Robolectric.buildActivity(RetrievePasswordActivity.class, next(login))
				.setup().get();
		type(retrieve, R.id.retrievePwd_phone_number, PHONE);
		type(retrieve, R.id.authcode_input, getCode(retrieve, PHONE));
		type(retrieve, R.id.password_input, "newpw1");
		type(retrieve, R.id.password_confirm, "newpw1");
		click(retrieve, R.id.btn_next);

		Intent back = next(retrieve);
		assertEquals(LoginActivity.class.getName(), screen(back));
		// The reset returns to login with "from" set to "logout". The old password is refused
		// afterwards and the new one accepted.
		assertEquals("logout", back.getStringExtra("from"));
		assertEquals("0", login(PHONE, "abc123").getState());
		assertEquals("1", login(PHONE, "newpw1").getState());
	}

	@Test
	public void thePhoneIsVerifiedAndTheNoCodeHelpDials() throws Exception {
		// MainApp.userInfo is filled first, as after a sign-in, before the verify screen is built.
		MainApp.userInfo = login(PHONE, "abc123").getUserInfo();
		VerifyPhoneActivity verify = Robolectric.buildActivity(VerifyPhoneActivity.class).setup().get();
		type(verify, R.id.phone_number, PHONE);
		type(verify, R.id.authcode_input, getCode(verify, PHONE));
		click(verify, R.id.next);
		Intent addDevice = next(verify);
		assertEquals(AddDeviceActivity.class.getName(), screen(addDevice));
		assertEquals("2", addDevice.getStringExtra("type"));

		NoVerifyCodeActivity_ help = Robolectric.buildActivity(NoVerifyCodeActivity_.class).setup().get();
		assertEquals(text(R.string.noverifycode), help.hintView.getText().toString());
		click(help, R.id.btn_callService);
		Intent dial = next(help);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The help button opens the dialer on the service number from resources rather than
		// placing the call.
		assertEquals("tel:" + text(R.string.service_tel), dial.getDataString());
	}

	/**
	 * Fills MainApp.userInfo with the seeded account before building the screen that shows and
	 * changes that account.
	 */
	private AccountSettingActivity accountSetting() throws InterruptedException {
		MainApp.userInfo = login(PHONE, "abc123").getUserInfo();
		return Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
	}

	@Test
	public void loggingOutEndsTheSessionClearsThePushStateAndTheNextStartIsAFreshOne() throws Exception {
		String session = login(PHONE, "abc123").getUserInfo().getSessionID();
		// Built from the splash's intent for a live session, so the main screen opens as it does
		// on a real start.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next(splash(session))).setup().get();
		main.findViewById(R.id.menu_account).performClick();
		Intent toAccount = next(main);
		AccountSettingActivity account = Robolectric.buildActivity(AccountSettingActivity.class, toAccount).setup().get();
		// A push bind state is saved first so that the logout can be seen emptying the
		// "clife_push" preferences.
		PushHelper.saveBindState(account, true, "u", "c");
		assertEquals(text(R.string.current_user) + PHONE,
				((TextView) account.findViewById(R.id.user_phone)).getText().toString());

		click(account, R.id.btn_logout);
		// Logging out asks for confirmation; the positive button confirms it.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		await(account::isFinishing);
		// The account screen finishes with RESULT_OK and an empty session store, and the server
		// reports the old session as ended ("-1").
		assertEquals(Activity.RESULT_OK, shadowOf(account).getResultCode());
		assertEquals("", new FileStore(account, "sessionid").read());
		assertTrue(account.getSharedPreferences("clife_push", 0).getAll().isEmpty());
		assertEquals("-1", post(ServerUrls.userUrl, params("checkOnline", null, "sessionID", session),
				DefaultResultBean.class).getState());

		// Passing that result back to the main screen makes it finish.
		shadowOf(main).receiveResult(toAccount, shadowOf(account).getResultCode(), null);
		assertTrue(main.isFinishing());
		assertEquals("the process lives on; a start from the launcher", WelcomeActivity.class.getName(),
				screen(next(splash(""))));
	}

	@Test
	public void theBoundPhoneIsChangedWithACodeToTheNewNumber() throws Exception {
		AccountSettingActivity account = accountSetting();
		click(account, R.id.rebindphone);
		ReBindPhoneActivity rebind = Robolectric.buildActivity(ReBindPhoneActivity.class, next(account)).setup().get();
		type(rebind, R.id.new_phone_number, "13911117777");
		type(rebind, R.id.authcode_input, getCode(rebind, "13911117777"));
		click(rebind, R.id.btn_finish);

		// Changing the number ends the session and returns to login with "from" set to "logout".
		// The password stays abc123 under the new number.
		Intent back = next(rebind);
		assertEquals(LoginActivity.class.getName(), screen(back));
		assertEquals("logout", back.getStringExtra("from"));
		assertEquals("", new FileStore(rebind, "sessionid").read());
		assertEquals("1", login("13911117777", "abc123").getState());
	}

	@Test
	public void thePasswordIsChangedWithACodeToTheAccountPhone() throws Exception {
		AccountSettingActivity account = accountSetting();
		click(account, R.id.changepwd);
		ChangePWDActivity change = Robolectric.buildActivity(ChangePWDActivity.class, next(account)).setup().get();
		// The code goes to the account's own phone, so this screen has no phone field to fill.
		type(change, R.id.authcode_input, getCode(change, PHONE));
		type(change, R.id.password_input, "newpw2");
		type(change, R.id.password_confirm, "newpw2");
		click(change, R.id.btn_ok);

		assertEquals(LoginActivity.class.getName(), screen(next(change)));
		// The device list is cleared on the way back to login, and the new password works.
		assertTrue(DeviceManager.getInstance().getDeviceList().isEmpty());
		assertEquals("1", login(PHONE, "newpw2").getState());
	}

	@Test
	public void aboutShowsTheVersionAndOpensTheSiteAndSettingShowsItsTitle() throws Exception {
		AboutActivity_ about = Robolectric.buildActivity(AboutActivity_.class).setup().get();
		// The version line ends with " : " followed by the installed version name.
		assertTrue(about.versionText.getText().toString()
				.endsWith(" : " + DeviceInfo.getVersionName(about)));
		click(about, R.id.goto_buy);
		Intent site = next(about);
		// The buy link opens the site address as a view intent.
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://site.example", site.getDataString());

		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals(text(R.string.setting), ((TextView) setting.findViewById(R.id.sub_title_text)).getText().toString());
	}
}
