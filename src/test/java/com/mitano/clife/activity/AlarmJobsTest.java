/*
 * Drives the medication-alarm screen under Robolectric against the test server. medNote posts
 * straight to the server to seed or read a device's alarm list. pickTime and tap work the screen's
 * own controls, and settle advances the main looper until an animated removal finishes. medNote
 * reads the user ID and session from MainApp.userInfo, so each test signs in before calling it or
 * opening the screen. freshAnimations runs before every test so animation state from one test
 * cannot change timing in the next.
 */
package com.mitano.clife.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.mitano.clife.AppTestBase;
import com.mitano.clife.R;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.MainApp;
import com.mitano.clife.bean.result.DefaultResultBean;
import com.mitano.clife.bean.result.GetAlarmSettingResult;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import de.timroes.android.listview.EnhancedListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Medication alarms of a watch: loaded, added with the time picker, switched, swiped away and
 * back, and saved when leaving.
 */
public class AlarmJobsTest extends AppTestBase {

	/**
	 * The caller's key/value pairs go first, then concat appends userID, deviceID and sessionID.
	 * For example, medNote("getMedNote") sends only those three pairs, while the setMedNote call
	 * adds alertList in front of them.
	 */
	private GetAlarmSettingResult medNote(String call, String... pairs) throws InterruptedException {
		String userID = com.mitano.clife.MainApp.userInfo.getUserID();
		return post(ServerUrls.medNoteUrl, params(call, userID + "860001",
				concat(pairs, "userID", userID, "deviceID", "860001",
						"sessionID", com.mitano.clife.MainApp.userInfo.getSessionID())), GetAlarmSettingResult.class);
	}

	/**
	 * Copies a into a longer array and writes b after it. An a of 2 entries and a b of 6 give 8
	 * entries, with a's first. An empty a yields just b.
	 */
	private static String[] concat(String[] a, String... b) {
		String[] all = java.util.Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		return all;
	}

	/**
	 * The looper is idled after the title button's click so the picker fragment is attached before
	 * it is looked up by tag. It is idled again after done so the screen has handled the chosen
	 * time before the caller asserts.
	 */
	private static void pickTime(AlarmSettingActivity alarms, int hour, int minute) {
		alarms.findViewById(R.id.sub_title_right).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TimePickerDialog picker = (TimePickerDialog) alarms.getSupportFragmentManager().findFragmentByTag("timepicker");
		View view = picker.getView();
		((RadialPickerLayout) view.findViewById(com.fourmob.datetimepicker.R.id.time_picker)).setTime(hour, minute);
		view.findViewById(com.fourmob.datetimepicker.R.id.done_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Down and up go out at the same instant and the same point, so the view sees a tap and not a
	 * drag. An x of 0 touches the view's left edge.
	 */
	private static void tap(View view, float x) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
	}

	/** The list animates on nineoldandroids, whose handler and lists outlive a test: each test starts afresh. */
	@Before
	public void freshAnimations() throws Exception {
		// Clearing the animations empties the running lists. Setting the static sAnimationHandler
		// to a new ThreadLocal drops the handler bound to the previous test's looper, so a new one
		// is created on first use.
		com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
		java.lang.reflect.Field handler = com.nineoldandroids.animation.ValueAnimator.class
				.getDeclaredField("sAnimationHandler");
		handler.setAccessible(true);
		handler.set(null, new ThreadLocal<>());
	}

	/** The swipe-away animation runs on the looper's clock: advance it until done holds. */
	private static void settle(java.util.function.BooleanSupplier done) throws InterruptedException {
		// At most 100 rounds, each advancing 100 ms of looper time with a short real sleep
		// between. After about 10 s of looper time the assertion fails instead of looping on.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
		assertTrue("not settled", done.getAsBoolean());
	}

	@Test
	public void alarmsAreLoadedAddedSwitchedSwipedAndSavedOnLeaving() throws Exception {
		signIn(DeviceJobsTest.SEEDED, "abc123");
		// Seeds one alarm at 07:30, switched on, directly on the server so the screen's first load
		// has a row.
		assertEquals("1", medNote("setMedNote", "alertList", "[{\"alertID\":\"\",\"alertTime\":\"07:30\",\"isOpen\":\"1\"}]")
				.getState());
		AlarmSettingActivity alarms = Robolectric.buildActivity(AlarmSettingActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AlarmSettingActivity.class).putExtra("deviceid", "860001"))
				.setup().get();
		await(() -> alarms.alerts.size() == 1);

		// Picking the time that already exists only toasts and adds nothing. The new time 21:05 is
		// appended after it, which is why index 1 holds it.
		pickTime(alarms, 7, 30);
		assertEquals(alarms.getString(R.string.alarm_exist_reset), ShadowToast.getTextOfLatestToast());
		pickTime(alarms, 21, 5);
		assertEquals(2, alarms.alerts.size());
		assertEquals("21:05", alarms.alerts.get(1).getAlertTime());

		EnhancedListView list = alarms.findViewById(R.id.alarm_list);
		// Lets the list lay out its rows before the first row's switch is tapped. Tapping at x 0
		// turns the 07:30 alarm off.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		tap(list.getChildAt(0).findViewById(R.id.open_state), 0);
		assertEquals("0", alarms.alerts.get(0).getIsOpen());

		// Removing row 0 animates the 07:30 alarm away. The 21:05 alarm, still on, then fills the
		// reused first row, and thumbX above 0 shows the switch took that alarm's on state rather
		// than the off state left from the row's previous alarm.
		list.delete(0);
		settle(() -> alarms.alerts.size() == 1);
		assertEquals("1", alarms.alerts.get(0).getIsOpen());
		assertTrue("the reused switch's thumb moved to the on end",
				(int) com.mitano.clife.health.ChartJobsTest.field(list.getChildAt(0).findViewById(R.id.open_state), "thumbX") > 0);
		// mUndoButton is private in EnhancedListView, so it is reached by reflection. Clicking it
		// brings 07:30 back at index 0.
		java.lang.reflect.Field undo = EnhancedListView.class.getDeclaredField("mUndoButton");
		undo.setAccessible(true);
		((View) undo.get(list)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("07:30", alarms.alerts.get(0).getAlertTime());

		// Back saves and finishes the screen. Reading from the server afterwards shows both
		// alarms, with 07:30 still off, so the save carried both the switch change and the undone
		// removal.
		alarms.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		await(alarms::isFinishing);
		GetAlarmSettingResult saved = medNote("getMedNote");
		assertEquals(2, saved.getAlertList().size());
		assertEquals("07:30", saved.getAlertList().get(0).getAlertTime());
		assertEquals("0", saved.getAlertList().get(0).getIsOpen());
	}

	@Test
	public void aRefusedSaveOffersToUploadAgainOrToLeave() throws Exception {
		signIn(DeviceJobsTest.SEEDED, "abc123");
		AlarmSettingActivity alarms = Robolectric.buildActivity(AlarmSettingActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AlarmSettingActivity.class).putExtra("deviceid", "860001"))
				.setup().get();
		// Gives the first load time to answer before idling the looper applies its result.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		pickTime(alarms, 8, 0);
		String userID = MainApp.userInfo.getUserID();
		// Unbinding device 860001 from the signed-in user on the server makes the save that back
		// triggers be refused.
		assertEquals("1", post(ServerUrls.wearableServletUrl, params("unBindingWearable", "860001" + userID + "1",
				"deviceID", "860001", "userID", userID, "type", "1", "newMainPhone", "",
				"sessionID", MainApp.userInfo.getSessionID()), DefaultResultBean.class).getState());

		alarms.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(alarms.getString(R.string.upload_fail), shadowOf(failed).getMessage().toString());
		// The failure dialog's positive button uploads again, which fails again and shows a new
		// dialog while the screen stays open. That dialog's negative button then finishes the
		// screen.
		failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != failed);
		assertTrue(!alarms.isFinishing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(alarms.isFinishing());
	}
}
