/*
 * Signs the seeded account in and drives MainActivity under Robolectric against the server
 * AppTestBase starts. It checks tab switching, the wearer popup, the side menu, warning badges,
 * the five-watch limit, the update offer and the handling of an offline start and an ended
 * session. signInWith binds any extra watch keys on the server before the final sign-in, so the
 * login reply already lists them. Each test then builds the activity and uses await to let its
 * requests finish. exitCodeOf catches the process exit that the second back press asks for.
 */
package com.mitano.clife;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.mitano.clife.activity.AboutActivity_;
import com.mitano.clife.activity.AccountSettingActivity;
import com.mitano.clife.activity.AddDeviceActivity;
import com.mitano.clife.activity.DeviceInfoActivity;
import com.mitano.clife.activity.LoginActivity;
import com.mitano.clife.activity.MyFavoritActivity_;
import com.mitano.clife.activity.MyInquireActivity;
import com.mitano.clife.activity.SettingActivity;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.bean.result.AddDeviceResult;
import com.mitano.clife.bean.result.DefaultResultBean;
import com.mitano.clife.bean.result.LoginResult;
import com.mitano.dev.library.upload.FileStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import java.security.Permission;


/**
 * The main screen of a signed-in family: its tabs, device popup, side menu, back key, the version
 * check and the departments it loads on opening.
 */
public class MainScreenJobsTest extends AppTestBase {

	/** Signs the seeded account in as the app's LoginResultCallback does; binds the extra watch keys first. */
	public static void signInWith(String... keys) throws Exception {
		// Each key is bound under a fresh login, because the binding call needs that login's
		// userID and sessionID. The verify sign joins userID, key and type "2" in that order.
		for (String key : keys) {
			LoginResult login = login("13800000000", "abc123");
			String userID = login.getUserInfo().getUserID();
			AddDeviceResult bound = post(ServerUrls.wearableUrl, params("bindingWearable", userID + key + "2",
					"userID", userID, "deviceKey", key, "type", "2", "sessionID", login.getUserInfo().getSessionID()),
					AddDeviceResult.class);
			assertEquals(bound.getMessage(), "1", bound.getState());
		}
		// The kept sign-in comes after all bindings, so its device list includes every watch just
		// bound. With no keys it only signs in.
		signIn("13800000000", "abc123");
	}

	/** Picks a row of the header's wearer popup: a deviceID, "all" or "add". */
	public static void openWearers(MainActivity main) {
		(main.personChangeView.getVisibility() == View.VISIBLE ? main.personChangeView : main.personAllView).performClick();
	}

	public static void pickWearer(MainActivity main, String tag) {
		// Opens the popup from whichever header view is visible: the single-wearer view, or the
		// all-wearers view after "all" was picked. It then clicks the row with that tag.
		openWearers(main);
		main.devicePopupList.findViewWithTag(tag).performClick();
	}

	/** Runs what must end the process and gives its exit code, keeping the test's process alive. */
	@SuppressWarnings("removal")
	static int exitCodeOf(Runnable run) {
		final int[] code = {-1};
		// checkExit records the status and throws, so System.exit unwinds as a SecurityException
		// instead of ending the JVM. checkPermission denies nothing, which also lets the manager
		// be removed again.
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
			// Removed in finally so later code runs without the manager, even when run throws some
			// other exception.
			System.setSecurityManager(null);
		}
		// Stays -1 when run never tried to exit.
		return code[0];
	}

	@Test
	public void theMainScreenSwitchesTabsWearersAndMenuAndExitsOnTheSecondBack() throws Exception {
		// One extra key, so the family holds the seeded watch 860001 and the newly bound 860002.
		signInWith("100000000002");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Opening the screen loads the departments; waiting for exactly four entries shows that
		// the load finished before the first name is checked.
		await(() -> MainApp.depts.size() == 4);
		assertEquals("全部科室", MainApp.depts.get(0).getName());
		assertNull("no update dialog while the version is current", ShadowDialog.getLatestDialog());

		main.findViewById(R.id.sport).performClick();
		// The sport tab is page index 2 of the pager, and its tab view becomes selected.
		assertEquals(2, main.viewPager.getCurrentItem());
		assertTrue(main.findViewById(R.id.sport).isSelected());

		// The first watch of the device list is selected when the screen opens.
		assertEquals("860001", DeviceManager.getInstance().getSelectedDevice().getDeviceID());
		main.personChangeView.performClick();
		assertTrue(main.devicePopup.isShowing());
		main.devicePopupList.findViewWithTag("860002").performClick();
		assertEquals("860002", DeviceManager.getInstance().getSelectedDevice().getDeviceID());
		// Picking a wearer row also closes the popup.
		assertTrue(!main.devicePopup.isShowing());
		// The popup's list is searched again after it closed. "all" clears the selection to null
		// and swaps the header to the all-wearers view.
		main.devicePopupList.findViewWithTag("all").performClick();
		assertNull(DeviceManager.getInstance().getSelectedDevice());
		assertEquals(View.VISIBLE, main.personAllView.getVisibility());
		main.devicePopupList.findViewWithTag("add").performClick();
		// The add row starts AddDeviceActivity as a plain start, not one that waits for a result.
		assertEquals(AddDeviceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		main.findViewById(R.id.content_menu).performClick();
		main.findViewById(R.id.menu_account).performClick();
		// The account entry is started for a result; AccountJobsTest feeds that result back to the
		// main screen after a logout.
		assertEquals(AccountSettingActivity.class.getName(),
				shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only shows the exit hint toast and leaves the activity running.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(main.getString(R.string.app_exit), ShadowToast.getTextOfLatestToast());
		assertTrue(!main.isFinishing());
		// The second press with the same event exits with status 0. The activity is already
		// finishing, so finish runs before the exit call, since nothing after that call runs.
		assertEquals(0, exitCodeOf(() -> main.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
		assertTrue(main.isFinishing());
	}

	@Test
	public void aNewerVersionOffersTheUpdateWhoseApkGoesToTheInstaller() throws Exception {
		signInWith();
		// Any bytes serve as the package; the test only checks that they arrive unchanged in the
		// file handed to the installer.
		byte[] apk = "PK new apk".getBytes("UTF-8");
		// With version 2 announced as the newest, opening the main screen must show the update
		// dialog without any click.
		server.setNewestVersion(2, "新版本", apk);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		await(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.find_new_version),
				((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
		// Accepting closes the dialog and starts the download. The install intent comes later, so
		// it is awaited.
		dialog.findViewById(R.id.dialog_positive).performClick();
		assertTrue(!dialog.isShowing());

		await(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The intent's data URI points at the downloaded file, which is compared byte for byte
		// with what the server served.
		assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	static String started(MainActivity main) {
		// Consumes the next started intent, so each call moves one intent further along.
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void theSideMenuEntriesOpenTheirScreens() throws Exception {
		signInWith("100000000002");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Parallel arrays: entries[i] must open screens[i].
		int[] entries = {R.id.menu_favorite, R.id.menu_inquire, R.id.menu_setting, R.id.menu_about};
		Class<?>[] screens = {MyFavoritActivity_.class, MyInquireActivity.class, SettingActivity.class, AboutActivity_.class};
		for (int i = 0; i < entries.length; i++) {
			// The side menu is reopened before each entry so that every click hits a visible menu.
			main.findViewById(R.id.content_menu).performClick();
			main.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), started(main));
		}
		ListView family = main.findViewById(R.id.menu_family_list);
		assertEquals("two watches and the add row", 3, family.getAdapter().getCount());
		// Row 1 is the second watch, 860002; clicking it opens that watch's info screen with the
		// ID in the "deviceid" extra. Both position and id are passed as 1.
		family.performItemClick(family.getAdapter().getView(1, null, family), 1, 1);
		Intent info = shadowOf(main).getNextStartedActivity();
		assertEquals(DeviceInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals("860002", info.getStringExtra("deviceid"));
		// Row 2, after the two watches, is the add row.
		family.performItemClick(family.getAdapter().getView(2, null, family), 2, 2);
		assertEquals(AddDeviceActivity.class.getName(), started(main));

		// One byte is enough here, because only the dialog's appearance after "check update" is
		// awaited.
		server.setNewestVersion(2, "新版本", new byte[1]);
		main.findViewById(R.id.menu_check_update).performClick();
		await(() -> ShadowDialog.getLatestDialog() != null);
	}

	@Test
	public void warningsBadgeTheirTabAndTheWatchesRowUntilSeen() throws Exception {
		signInWith("100000000002");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Broadcast type "0" for 860002 shows the heart-rate popup, and tapping the heart-rate tab
		// hides it.
		Intent heart = new Intent("com.clife.action.broadcast").putExtra("deviceID", "860002").putExtra("type", "0");
		main.sendBroadcast(heart);
		// Idling the main looper delivers the broadcast to the screen's receiver.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.heartRatePopup.isShown());
		main.findViewById(R.id.heartrate).performClick();
		assertTrue(!main.heartRatePopup.isShown());

		main.personChangeView.performClick();
		View row = main.devicePopupList.findViewWithTag("860002");
		assertTrue(main.firstBadge.isShown());
		// The badge must sit next to the warned watch's head icon in the same row, so both share
		// one parent.
		assertTrue(main.firstBadge.getParent() == row.findViewById(R.id.head_icon_layout).getParent());
		row.performClick();
		main.personChangeView.performClick();
		assertTrue("seen once its watch was picked", !main.firstBadge.isShown());

		// Type "1" on the other watch shows the location popup instead, and the location tab
		// clears it.
		main.sendBroadcast(new Intent("com.clife.action.broadcast").putExtra("deviceID", "860001").putExtra("type", "1"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.locationPopup.isShown());
		main.findViewById(R.id.location).performClick();
		assertTrue(!main.locationPopup.isShown());
	}

	@Test
	public void aWarningIsHeardOnceAfterTheScreenWasLeftAndResumed() throws Exception {
		signInWith("100000000002");
		// The screen goes through pause and resume before the broadcast. The check below requires
		// exactly one wrapper level between the row and its icon layout, meaning one badge.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().pause().resume().get();
		main.sendBroadcast(new Intent("com.clife.action.broadcast").putExtra("deviceID", "860002").putExtra("type", "1"));
		shadowOf(Looper.getMainLooper()).idle();
		View row = main.devicePopupList.findViewWithTag("860002");
		assertTrue("one badge on the row", row == row.findViewById(R.id.head_icon_layout).getParent().getParent());
	}

	@Test
	public void aFamilyHoldsAtMostFiveWatches() throws Exception {
		// Four extra keys plus the seeded watch make five.
		signInWith("100000000002", "100000000003", "100000000004", "100000000005");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.personChangeView.performClick();
		assertNotNull(main.devicePopupList.findViewWithTag("860005"));
		assertNull("no add row for a sixth watch", main.devicePopupList.findViewWithTag("add"));
		// The side menu's family list also has five watch rows and no add row.
		assertEquals(5, ((ListView) main.findViewById(R.id.menu_family_list)).getAdapter().getCount());
	}

	@Test
	public void theOpeningMainScreenSaysWhenOfflineAndSendsAnEndedSessionToLogin() throws Exception {
		signInWith();
		// The active network is set to null and restored afterwards, so the second half of the
		// test runs online.
		ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = net.getActiveNetworkInfo();
		shadowOf(net).setActiveNetworkInfo(null);
		MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		// startsWith allows the toast to carry more text after the offline message.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(offline.getString(R.string.no_available_netconnection)));
		// No screen is started while offline.
		assertNull(shadowOf(offline).getNextStartedActivity());

		shadowOf(net).setActiveNetworkInfo(online);
		// Logging out directly on the server ends the session that the app still holds in
		// MainApp.userInfo and in its session file.
		assertEquals("1", post(ServerUrls.userUrl, params("logout", null, "sessionID", MainApp.userInfo.getSessionID()),
				DefaultResultBean.class).getState());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With an ended session the main screen must start something. The checks require it to go
		// to login with "from" set to "relogin", having emptied the stored session and the device
		// list.
		await(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("relogin", login.getStringExtra("from"));
		assertEquals("", new FileStore(main, "sessionid").read());
		assertTrue(DeviceManager.getInstance().getDeviceList().isEmpty());
	}
}
