/*
 * Drives the app's push handling against the test server inherited from AppTestBase, first signed
 * in with a main screen open and then signed out. Binding runs through PushHelper.initPush and the
 * main looper, and it leaves its result in the clife_push preferences and MainApp.token.
 * deliverNext pulls one queued push from the server, feeds it to PushService.deliverMessage and
 * returns only the broadcasts raised while the main looper drains. The stores, the notification
 * posted under id 1 and the MainActivity fields then show where each kind of message landed.
 */
package com.mitano.clife.receiver;

import static com.mitano.clife.health.ChartJobsTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.frontia.api.PushService;
import com.mitano.clife.AppTestBase;
import com.mitano.clife.FreeInquireStore;
import com.mitano.clife.MainActivity;
import com.mitano.clife.MainApp;
import com.mitano.clife.MainScreenJobsTest;
import com.mitano.clife.MessageStore;
import com.mitano.clife.R;
import com.mitano.clife.activity.SplashActivity;
import com.mitano.clife.auth.PushHelper;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.bean.result.PayInfoResult;
import com.mitano.clife.view.AvatarBadge;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.server.Push;

/**
 * The push service binds the app and hands it what the server pushes; each kind of message lands
 * in its store, notification, broadcast and the open main screen.
 */
public class PushJobsTest extends AppTestBase {
	/**
	 * Recipient given to pushNotice and addFreeInquiry in the first test.
	 */
	private static final String PHONE = "13800000000";
	private final Application app = RuntimeEnvironment.getApplication();

	/** Signs in with a second watch, so the first one is selected and the other has a row in the wearer list. */
	private void signInAndBind() throws Exception {
		MainScreenJobsTest.signInWith("100000000002");
		PushHelper.initPush(app);
		// Runs whatever initPush left on the main looper, so the bind preferences are written
		// before the caller reads them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Hands the next push the server produced to the app and returns its broadcasts. */
	private List<Intent> deliverNext() {
		Push push = server.pollPush();
		assertTrue(PushService.deliverMessage(app, push.message, null));
		// Clearing comes after deliverMessage returns but before idling, so the list holds only
		// broadcasts sent while the main looper drains.
		shadowOf(app).clearBroadcastIntents();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getBroadcastIntents();
	}

	private Notification shown() {
		// Every check reads id 1, so it sees whichever notification last used that id.
		return shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(1);
	}

	/**
	 * Creates a paid inquiry through the payment URL and returns its inquiry id; the second
	 * parameter joins the user id, doctor id and price, so user "7" gives "7130".
	 */
	private String inquiry() throws InterruptedException {
		String userID = MainApp.userInfo.getUserID();
		return post(ServerUrls.paymentUrl, params("getPayUrl", userID + "1" + "30", "userID", userID, "doctorID", "1",
				"price", "30", "payType", "0", "sessionID", MainApp.userInfo.getSessionID()), PayInfoResult.class)
				.getInquireID();
	}

	@Test
	public void theBoundAppGetsEachKindOfPushIntoItsStoreNotificationAndScreen() throws Exception {
		signInAndBind();
		// Binding must leave the bind flag set, the push service's user id stored and its channel
		// id in MainApp.token.
		SharedPreferences bind = app.getSharedPreferences("clife_push", 0);
		assertTrue(bind.getBoolean("bind", false));
		assertEquals(PushService.USER_ID, bind.getString("userId", ""));
		assertEquals(PushService.CHANNEL_ID, MainApp.token);
		// Each try queues a notice and consumes it at once, so it retries until the server sends
		// pushes to the bound channel and leaves no push for deliverNext.
		await(() -> {
			server.pushNotice(PHONE, "uploaded?");
			return PushService.CHANNEL_ID.equals(server.pollPush().channelID);
		});
		// The main screen is opened only after binding, so the pushes below reach an open
		// MainActivity.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		// A warning for the watch that is not selected must be broadcast with its device id, shown
		// as notification text and badged on that watch's row.
		server.pushWarning("860002", "1", "离开安全区域");
		Intent warning = deliverNext().get(0);
		assertEquals("860002", warning.getStringExtra("deviceID"));
		assertEquals("离开安全区域", shown().extras.getString(Notification.EXTRA_TEXT));
		assertTrue("the location badge lists the watch", ((List<?>) field(main, "locationDeviceIds")).contains("860002"));
		// The row is found by its tag, the device id; its badge is the second child of the head
		// icon layout's parent.
		View icon = ((View) field(main, "devicePopupList")).findViewWithTag("860002").findViewById(R.id.head_icon_layout);
		assertTrue("the map tab badges the row", ((ViewGroup) icon.getParent()).getChildAt(1).isShown());
		MainScreenJobsTest.openWearers(main);
		assertTrue("and again when the list opens", ((AvatarBadge) field(main, "firstBadge")).isShown());

		// A reply to a free inquiry raises no broadcast, is recorded in FreeInquireStore and shows
		// a fixed notification text rather than the answer.
		String free = server.addFreeInquiry(PHONE, "头晕怎么办", "1", "60");
		server.answerFreeInquiry(free, "多休息");
		assertTrue(deliverNext().isEmpty());
		assertTrue(FreeInquireStore.getInstance(app).containsInquireId(free));
		assertEquals("您的免费提问有了回复", shown().extras.getString(Notification.EXTRA_TEXT));

		// With no observer, a doctor's reply is broadcast with its inquireID and kept in
		// MessageStore.
		String paid = inquiry();
		server.doctorReply(paid, "按时服药");
		assertEquals(paid, deliverNext().get(0).getStringExtra("inquireID"));
		assertTrue(MessageStore.getInstance(app).hasMessage(paid));

		// One-element array, so the lambda can write the message it receives.
		String[] seen = new String[1];
		String open = inquiry();
		MessageDispatcher.getInstance().addObserver(open, (id, message) -> seen[0] = message);
		// With an observer for the inquiry, the reply goes to the observer alone: nothing is
		// broadcast and nothing is stored.
		server.doctorReply(open, "明天复诊");
		assertTrue(deliverNext().isEmpty());
		// The observer is removed before the assertions, so a failure cannot leave it registered
		// on the shared dispatcher.
		MessageDispatcher.getInstance().removeObserver(open, null);
		assertEquals("明天复诊", seen[0]);
		assertFalse(MessageStore.getInstance(app).hasMessage(open));

		// A plain notice raises no broadcast, and its notification opens SplashActivity.
		server.pushNotice(PHONE, "系统维护通知");
		assertTrue(deliverNext().isEmpty());
		assertEquals(SplashActivity.class.getName(),
				shadowOf(shown().contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void signedOutPushesAreKeptOrAlertedAndUnbindClears() throws Exception {
		// Not signed in, yet binding still sets the flag.
		PushHelper.initPush(app);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(app.getSharedPreferences("clife_push", 0).getBoolean("bind", false));

		// A type "0" warning is broadcast with its type and its text saved under "warning" in the
		// clife preferences.
		server.pushWarning("860001", "0", "心率过高");
		Intent warning = deliverNext().get(0);
		assertEquals("0", warning.getStringExtra("type"));
		assertTrue(app.getSharedPreferences("clife", 0).getString("warning", "").contains("心率过高"));

		// A type "4" reply whose inquireID is not numeric is neither broadcast nor stored, but it
		// still raises a notification that opens SplashActivity.
		PushService.deliverMessage(app, "{\"type\":\"4\",\"inquireID\":\"x7\",\"title\":\"医生回复了您\"}", null);
		shadowOf(app).clearBroadcastIntents();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
		assertFalse("only numeric ids are kept", MessageStore.getInstance(app).hasMessage("x7"));
		assertEquals(SplashActivity.class.getName(),
				shadowOf(shown().contentIntent).getSavedIntent().getComponent().getClassName());

		shadowOf(app).clearBroadcastIntents();
		// Clearing happens before delivery here, so a broadcast sent inside deliverMessage would
		// also be caught.
		PushService.deliverMessage(app, "not json", null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("a message that is not JSON is dropped", shadowOf(app).getBroadcastIntents().isEmpty());

		// Unbinding must clear the flag and blank the user id; the defaults true and null make the
		// asserts pass only if values were written.
		new MyPushMessageReceiver().onUnbind(app, 0, "1");
		assertFalse(app.getSharedPreferences("clife_push", 0).getBoolean("bind", true));
		assertEquals("", app.getSharedPreferences("clife_push", 0).getString("userId", null));
	}

	@Test
	public void theConnectionReceiverIsRegisteredForConnectivityChanges() {
		Intent change = new Intent("android.net.conn.CONNECTIVITY_CHANGE");
		assertTrue(shadowOf(app).getReceiversForIntent(change).stream()
				.anyMatch(r -> r instanceof ConnectionChangeReceiver));
		// Delivering the broadcast and draining the looper checks that the receiver handles it
		// without throwing.
		app.sendBroadcast(change);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
