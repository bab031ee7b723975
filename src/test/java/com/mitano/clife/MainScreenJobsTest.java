package com.mitano.clife;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.mitano.clife.activity.AccountSettingActivity;
import com.mitano.clife.activity.AddDeviceActivity;
import com.mitano.clife.auth.CommonParams;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.auth.SignHelper;
import com.mitano.clife.bean.result.AddDeviceResult;
import com.mitano.clife.bean.result.LoginResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import java.security.Permission;

import java.util.HashMap;
import java.util.Map;

/**
 * The main screen of a signed-in family: its tabs, device popup, side menu, back key, the version
 * check and the departments it loads on opening.
 */
public class MainScreenJobsTest extends AppTestBase {

	/** Signs the seeded account in as the app's LoginResultCallback does; binds the extra watch keys first. */
	public static void signIn(String... keys) throws Exception {
		LoginResult login = post(ServerUrls.userUrl, params("login", "13800000000abc123", "userName", "13800000000",
				"password", "abc123"), LoginResult.class);
		for (String key : keys) {
			String userID = login.getUserInfo().getUserID();
			AddDeviceResult bound = post(ServerUrls.wearableUrl, params("bindingWearable", userID + key + "2",
					"userID", userID, "deviceKey", key, "type", "2", "sessionID", login.getUserInfo().getSessionID()),
					AddDeviceResult.class);
			assertEquals(bound.getMessage(), "1", bound.getState());
			login = post(ServerUrls.userUrl, params("login", "13800000000abc123", "userName", "13800000000",
					"password", "abc123"), LoginResult.class);
		}
		MainApp.userInfo = login.getUserInfo();
		DeviceManager.getInstance().getDeviceList().addAll(login.getDeviceList());
	}

	/** Picks a row of the header's wearer popup: a deviceID, "all" or "add". */
	public static void pickWearer(MainActivity main, String tag) {
		(main.personChangeView.getVisibility() == View.VISIBLE ? main.personChangeView : main.personAllView).performClick();
		main.devicePopupList.findViewWithTag(tag).performClick();
	}

	static Map<String, String> params(String processID, String signed, String... pairs) {
		Map<String, String> params = new HashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			params.put(pairs[i], pairs[i + 1]);
		}
		params.put("processID", processID);
		params.put("verify", SignHelper.sign(signed));
		params.putAll(CommonParams.getCommonParams(RuntimeEnvironment.getApplication()));
		return params;
	}

	/** Runs what must end the process and gives its exit code, keeping the test's process alive. */
	@SuppressWarnings("removal")
	static int exitCodeOf(Runnable run) {
		final int[] code = {-1};
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				code[0] = status;
				throw new SecurityException("exit");
			}
		});
		try {
			run.run();
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(null);
		}
		return code[0];
	}

	@Test
	public void theMainScreenSwitchesTabsWearersAndMenuAndExitsOnTheSecondBack() throws Exception {
		signIn("100000000002");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		await(() -> MainApp.depts.size() == 4);
		assertEquals("全部科室", MainApp.depts.get(0).getName());
		assertNull("no update dialog while the version is current", ShadowDialog.getLatestDialog());

		main.findViewById(R.id.sport).performClick();
		assertEquals(2, main.viewPager.getCurrentItem());
		assertTrue(main.findViewById(R.id.sport).isSelected());

		assertEquals("860001", DeviceManager.getInstance().getSelectedDevice().getDeviceID());
		main.personChangeView.performClick();
		assertTrue(main.devicePopup.isShowing());
		main.devicePopupList.findViewWithTag("860002").performClick();
		assertEquals("860002", DeviceManager.getInstance().getSelectedDevice().getDeviceID());
		assertTrue(!main.devicePopup.isShowing());
		main.devicePopupList.findViewWithTag("all").performClick();
		assertNull(DeviceManager.getInstance().getSelectedDevice());
		assertEquals(View.VISIBLE, main.personAllView.getVisibility());
		main.devicePopupList.findViewWithTag("add").performClick();
		assertEquals(AddDeviceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		main.findViewById(R.id.content_menu).performClick();
		main.findViewById(R.id.menu_account).performClick();
		assertEquals(AccountSettingActivity.class.getName(),
				shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(main.getString(R.string.app_exit), ShadowToast.getTextOfLatestToast());
		assertTrue(!main.isFinishing());
		assertEquals(0, exitCodeOf(() -> main.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
		assertTrue(main.isFinishing());
	}

	@Test
	public void aNewerVersionOffersTheUpdateWhoseApkGoesToTheInstaller() throws Exception {
		signIn();
		byte[] apk = "PK new apk".getBytes("UTF-8");
		server.setNewestVersion(2, "新版本", apk);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		await(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.find_new_version),
				((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
		dialog.findViewById(R.id.dialog_positive).performClick();
		assertTrue(!dialog.isShowing());

		await(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}
}
