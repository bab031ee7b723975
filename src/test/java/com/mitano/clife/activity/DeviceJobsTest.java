/*
 * Drives the watch screens under Robolectric against the test server and helpers from AppTestBase
 * (server, register, signIn, login, post, params, await). A test signs in or registers first, then
 * builds an activity, clicks its views and follows each started intent by building the next screen
 * from it. Results come back to the caller through receiveResult. DeviceManager is a singleton
 * that tests read after a screen acts and clear before signing in as a second user. The seeded
 * account holds watch 860001 under key 100000000001, and key 100000000002 gives the new watch
 * 860002.
 */
package com.mitano.clife.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mitano.clife.AppTestBase;
import com.mitano.clife.DeviceManager;
import com.mitano.clife.MainApp;
import com.mitano.clife.R;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.bean.result.AddDeviceResult;
import com.mitano.clife.bean.result.BindPhoneListResult;
import com.mitano.clife.bean.result.CheckOnlineResult;
import com.mitano.clife.bean.result.LoginResult;
import com.mitano.dev.library.net.BaseResult;
import com.mitano.dev.library.net.json.JsonUtil;
import com.mitano.dev.library.upload.FileStore;
import com.mitano.dev.library.upload.TimerManager;
import com.zf.myzxing.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;

/**
 * Watches and their wearers: adding a watch (typed key, scanner, security-phone code, the
 * "no device" logout), the device information screen, its SOS phones and unbinding.
 */
public class DeviceJobsTest extends AppTestBase {
	/**
	 * User name of an account the server already has, with password abc123, holding watch 860001
	 * as its only user; FamilyJobsTest reuses it.
	 */
	static final String SEEDED = "13800000000";

	/** The next screen the activity started, once it has. */
	static Intent started(Activity from, Class<?> screen) throws InterruptedException {
		// The start can follow an asynchronous server reply, so this polls with peek, which leaves
		// the intent queued; the get below consumes it, so a later call sees the screen started
		// after this one.
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Compares class names, so a start of the wrong screen fails here rather than in a later
		// step.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static void awaitToast(String text) throws InterruptedException {
		// Only the latest toast is compared, and it appears after the server reply, hence the
		// polling.
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aWatchIsAddedByItsTypedKeyAndItsProfileOpens() throws Exception {
		// A fresh account has no watch, so the typed key binds a new one.
		register("13911110001");
		signIn("13911110001", "pass12");
		// The "nodevice" tag matches the extra DeviceInfoActivity passes after the last watch is
		// unbound.
		AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AddDeviceActivity.class).putExtra("tag", "nodevice"))
				.setup().get();
		EditText key = add.findViewById(R.id.device_key);
		key.setText("100000000002");
		// Twelve digits are grouped four by four with dashes as typed: "100000000002" shows as
		// "1000-0000-0002".
		assertEquals("1000-0000-0002", key.getText().toString());
		add.findViewById(R.id.btn_activate).performClick();

		assertEquals("860002", started(add, FamilyInfoSettingActivity.class).getStringExtra("deviceid"));
		// isFirst "1" marks this account as the first to bind the watch; a later binder gets "0".
		assertEquals("1", DeviceManager.getInstance().getDeviceById("860002").getIsFirst());
	}

	@Test
	public void aBindingReplyWithoutItsWatchesKeepsTheListAndOpensNothing() throws Exception {
		signIn(SEEDED, "abc123");
		AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();
		// A success reply (state "1") whose deviceList is empty.
		BaseResult reply = JsonUtil.fromJson("{\"state\":\"1\",\"isFirst\":\"1\",\"deviceList\":[]}", AddDeviceResult.class);
		// The handler is built directly with its listener, activity and key, and fed the reply
		// without any request being made.
		new AddDeviceResultHandler(new AddDeviceSubmitListener(add), add, "100000000002").onSuccess("", reply);
		// The list still holds 860001 from sign-in, so the empty reply replaced nothing.
		assertEquals("860001", DeviceManager.getInstance().getDeviceList().get(0).getDeviceID());
		assertNull(shadowOf(add).getNextStartedActivity());
	}

	@Test
	public void aScannedKeyIsFormattedAndAUsedOrWrongKeyIsShown() throws Exception {
		signIn(SEEDED, "abc123");
		AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();
		// The right subtitle button opens the scanner.
		add.findViewById(R.id.sub_title_right).performClick();
		Intent scan = started(add, CaptureActivity.class);
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		((EditText) capture.findViewById(android.R.id.edit)).setText("100000000001");
		capture.findViewById(android.R.id.button1).performClick();
		// Hands the scanner's result code and intent back as if it had returned, so the key field
		// is filled through onActivityResult.
		shadowOf(add).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		EditText key = add.findViewById(R.id.device_key);
		assertEquals("1000-0000-0001", key.getText().toString());

		add.findViewById(R.id.btn_activate).performClick();
		// Key 100000000001 is already on this account, so the used-key toast shows.
		awaitToast("您已绑定该设备");
		key.setText("");
		// A key the server has no watch for, giving the wrong-key toast.
		key.setText("999900001111");
		add.findViewById(R.id.btn_activate).performClick();
		awaitToast("激活码无效");
		// Neither failure opens a screen.
		assertNull(shadowOf(add).getNextStartedActivity());
	}

	@Test
	public void aWatchSomeoneElseHoldsIsAddedWithTheCodeSentToItsSecurityPhone() throws Exception {
		register("13911110003");
		signIn("13911110003", "pass12");
		AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();
		((EditText) add.findViewById(R.id.device_key)).setText("100000000001");
		// The key belongs to the seeded account's watch, so the app asks for a code instead of
		// binding at once.
		add.findViewById(R.id.btn_activate).performClick();
		Intent next = started(add, AddDeviceByAuthCodeActivity.class);
		AddDeviceByAuthCodeActivity byCode = Robolectric.buildActivity(AddDeviceByAuthCodeActivity.class, next)
				.setup().get();
		// The security phone is the seeded number shown with its middle four digits hidden.
		assertTrue(((TextView) byCode.findViewById(R.id.security_phone)).getText().toString().endsWith("138****0000"));

		EditText code = byCode.findViewById(R.id.authcode_input);
		code.setText("0");
		byCode.findViewById(R.id.btn_activate).performClick();
		awaitToast("验证码错误");
		// The code goes to the holder's security phone, not to the new user, so it is read from
		// the seeded number.
		code.setText(server.lastCode(SEEDED));
		byCode.findViewById(R.id.btn_activate).performClick();
		assertEquals("860001", started(byCode, FamilyInfoSettingActivity.class).getStringExtra("deviceid"));
		// isFirst "0" because this account joins a watch someone else already holds.
		assertEquals("0", DeviceManager.getInstance().getDeviceById("860001").getIsFirst());
	}

	@Test
	public void theSecurityPhoneCodeCanBeAskedForAgainOnceTheMinuteIsOver() throws Exception {
		register("13911110005");
		signIn("13911110005", "pass12");
		// Opens the code screen the way AddDeviceActivity does, with the key, type "3" and the
		// masked phone.
		AddDeviceByAuthCodeActivity byCode = Robolectric.buildActivity(AddDeviceByAuthCodeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AddDeviceByAuthCodeActivity.class)
						.putExtra("deviceKey", "100000000001").putExtra("type", "3").putExtra("securityPhone", "138****0000"))
				.setup().get();
		View again = byCode.findViewById(R.id.btn_get_authcode);
		// The resend button stays disabled while the countdown runs.
		assertFalse(again.isEnabled());
		Field count = TimerManager.class.getDeclaredField("count");
		count.setAccessible(true);
		// Sets TimerManager's static count to 1 through reflection, so the countdown ends on its
		// next tick instead of after the full minute.
		count.setInt(null, 1);
		await(again::isEnabled);
		again.performClick();
		await(() -> server.lastCode(SEEDED) != null);
		((EditText) byCode.findViewById(R.id.authcode_input)).setText(server.lastCode(SEEDED));
		byCode.findViewById(R.id.btn_activate).performClick();
		assertEquals("860001", started(byCode, FamilyInfoSettingActivity.class).getStringExtra("deviceid"));
	}

	@Test
	public void withNoDeviceTheLogoutButtonEndsTheSession() throws Exception {
		// The session is kept to check on the server after logout.
		String session = signIn(SEEDED, "abc123").getUserInfo().getSessionID();
		AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AddDeviceActivity.class).putExtra("tag", "nodevice"))
				.setup().get();
		add.findViewById(R.id.btn_logout).performClick();
		// The logout button only opens a confirm dialog; its positive button does the logout.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();

		assertEquals("logout", started(add, LoginActivity.class).getStringExtra("from"));
		// The stored session is emptied.
		assertEquals("", new FileStore(add, "sessionid").read());
		// checkOnline answers "-1" for the old session, so the logout reached the server and not
		// just local storage.
		assertEquals("-1", post(ServerUrls.userUrl, params("checkOnline", null, "sessionID", session),
				CheckOnlineResult.class).getState());
	}

	/**
	 * Opens the information screen for 860001; a sign-in must come first.
	 */
	DeviceInfoActivity deviceInfo() {
		return Robolectric.buildActivity(DeviceInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DeviceInfoActivity.class).putExtra("deviceid", "860001"))
				.setup().get();
	}

	static void clickRow(ListView list, int position) {
		// Builds the row view from the adapter and passes id 0, so the click works without the
		// list being laid out.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	@Test
	public void theOnlyUserUnbindsFromDeviceInformationAndIsAskedToAddAWatch() throws Exception {
		signIn(SEEDED, "abc123");
		DeviceInfoActivity info = deviceInfo();
		assertEquals(DeviceManager.getInstance().getDeviceById("860001").getName(),
				((TextView) info.findViewById(R.id.name)).getText().toString());
		// The SOS phone list has five rows, filled or empty.
		assertEquals(5, ((ListView) info.findViewById(R.id.waring_phone_list)).getAdapter().getCount());

		// With a single user the unbind button asks for confirmation in a dialog, and the wait
		// below covers the dialog showing later.
		info.findViewById(R.id.btn_unbing).performClick();
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		// After the last watch is gone the app sends the user to add one, tagged "nodevice".
		assertEquals("nodevice", started(info, AddDeviceActivity.class).getStringExtra("tag"));
		assertTrue(DeviceManager.getInstance().getDeviceList().isEmpty());
		// A fresh sign-in confirms the server dropped the binding too, not only DeviceManager.
		assertTrue(signIn(SEEDED, "abc123").getDeviceList().isEmpty());
	}

	@Test
	public void anSosPhoneIsBoundWithItsCodeAndUnboundWithTheAccountsCode() throws Exception {
		signIn(SEEDED, "abc123");
		DeviceInfoActivity info = deviceInfo();
		ListView phones = info.findViewById(R.id.waring_phone_list);
		clickRow(phones, 0);
		Intent bindIntent = started(info, BindingWarningPhoneActivity.class);
		// An empty "phone" extra puts the screen in binding mode for row 0.
		assertEquals("", bindIntent.getStringExtra("phone"));
		BindingWarningPhoneActivity bind = Robolectric.buildActivity(BindingWarningPhoneActivity.class, bindIntent)
				.setup().get();
		EditText number = bind.findViewById(R.id.phone_number);
		number.setText(SEEDED);
		bind.findViewById(R.id.btn_finish).performClick();
		// The account's own number is refused with a toast before any request.
		assertEquals(bind.getString(R.string.can_not_bind_this_phonenumber), ShadowToast.getTextOfLatestToast());
		number.setText("13912345678");
		bind.findViewById(R.id.btn_get_authcode).performClick();
		// The binding code is sent to the new SOS number itself.
		await(() -> server.lastCode("13912345678") != null);
		((EditText) bind.findViewById(R.id.authcode_input)).setText(server.lastCode("13912345678"));
		bind.findViewById(R.id.btn_finish).performClick();
		await(bind::isFinishing);
		// Only the result code is passed back; DeviceInfoActivity updates row 0 from it.
		shadowOf(info).receiveResult(bindIntent, shadowOf(bind).getResultCode(), null);
		assertEquals("13912345678", info.adapter.getPhone(0));

		noCountdown();
		clickRow(phones, 0);
		// Row 0 now holds a number, so the same screen opens in unbinding mode with it filled in.
		Intent unbindIntent = started(info, BindingWarningPhoneActivity.class);
		BindingWarningPhoneActivity unbind = Robolectric.buildActivity(BindingWarningPhoneActivity.class,
				unbindIntent).setup().get();
		assertEquals("13912345678", ((EditText) unbind.findViewById(R.id.phone_number)).getText().toString());
		unbind.findViewById(R.id.btn_get_authcode).performClick();
		// Unbinding is confirmed with a code sent to the account's own number, not the SOS phone.
		await(() -> server.lastCode(SEEDED) != null);
		((EditText) unbind.findViewById(R.id.authcode_input)).setText(server.lastCode(SEEDED));
		unbind.findViewById(R.id.btn_finish).performClick();
		await(unbind::isFinishing);
		shadowOf(info).receiveResult(unbindIntent, shadowOf(unbind).getResultCode(), null);
		assertEquals("", info.adapter.getPhone(0));
	}

	@Test
	public void theWatchsUserListCanBeSerialized() throws Exception {
		String userID = signIn(SEEDED, "abc123").getUserInfo().getUserID();
		BindPhoneListResult users = post(ServerUrls.wearableServletUrl, params("getWearableUserList", "860001" + userID,
				"deviceID", "860001", "userID", userID, "sessionID", MainApp.userInfo.getSessionID()), BindPhoneListResult.class);
		// The seeded account is the only user of 860001.
		assertEquals(1, users.getUserList().size());
		// writeObject throws if any object reachable from the result is not Serializable, so
		// reaching the end passes the test.
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(users);
	}

	@Test
	public void thePrimaryUserUnbindsHandingTheWatchToTheChosenUser() throws Exception {
		String other = "13911110004";
		register(other);
		// A second account binds the watch over HTTP as the code screen would: type "2" has the
		// server send a code to the seeded phone, and type "3" with that code completes the
		// binding.
		LoginResult login = post(ServerUrls.userUrl, params("login", other + "pass12",
				"userName", other, "password", "pass12"), LoginResult.class);
		String userID = login.getUserInfo().getUserID();
		String session = login.getUserInfo().getSessionID();
		post(ServerUrls.wearableUrl, params("bindingWearable", userID + "100000000001" + "2", "userID", userID,
				"deviceKey", "100000000001", "type", "2", "sessionID", session), AddDeviceResult.class);
		String code = server.lastCode(SEEDED);
		assertEquals("1", post(ServerUrls.wearableUrl, params("bindingWearable", userID + "100000000001" + "3" + code,
				"userID", userID, "deviceKey", "100000000001", "type", "3", "verifyCode", code, "sessionID", session),
				AddDeviceResult.class).getState());

		signIn(SEEDED, "abc123");
		DeviceInfoActivity info = deviceInfo();
		// With another user on the watch, unbinding opens the chooser screen instead of a dialog.
		info.findViewById(R.id.btn_unbing).performClick();
		Intent choose = started(info, UnbindDeviceActivity.class);
		UnbindDeviceActivity unbind = Robolectric.buildActivity(UnbindDeviceActivity.class, choose).setup().get();
		unbind.findViewById(R.id.btn_goto_authcode).performClick();
		// Asking for a code before choosing the new security phone only shows a toast.
		assertEquals(unbind.getString(R.string.please_select_new_security_phone), ShadowToast.getTextOfLatestToast());
		clickRow(unbind.phoneList, 0);
		unbind.findViewById(R.id.btn_goto_authcode).performClick();
		// The code goes to the chosen user's phone.
		await(() -> server.lastCode(other) != null);
		((EditText) unbind.findViewById(R.id.authcode_input)).setText(server.lastCode(other));
		unbind.findViewById(R.id.btn_ok).performClick();
		await(unbind::isFinishing);
		shadowOf(info).receiveResult(choose, shadowOf(unbind).getResultCode(), null);

		assertEquals("nodevice", started(info, AddDeviceActivity.class).getStringExtra("tag"));
		// Clears the seeded account's list so the next sign-in shows only the other user's
		// watches.
		DeviceManager.getInstance().clearAll();
		// The chosen user now holds the watch as its first user.
		assertEquals("1", signIn(other, "pass12").getDeviceList().get(0).getIsFirst());
	}
}
