package com.mitano.clife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitano.clife.bean.Device;
import com.mitano.dev.library.upload.DeviceInfo;
import com.mitano.dev.library.upload.FileStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.time.Duration;
import java.util.Date;
import java.util.Deque;


/**
 * Starts the app here: the server stand-in on the address of R.string.server_url (AppTestBase), then
 * the app's launcher activity under Robolectric. Each screen the app reaches is printed (view ids and texts)
 * and saved as target/screens/NN-Name.png; the screens the app opens are followed. Where a screen
 * waits for the user, the next entry of -Dstart.taps is done: an id is tapped if that screen shows
 * it, "swipe" turns its pager a page on (the default walks the guide to its last button, "go").
 *
 * With -Dstart.account=PHONE:PASSWORD (the seed has 13800000000:abc123) the account is signed in
 * first, its watches send today's readings, and the taps default to the main screen's tabs.
 *
 * Run: mvn -q test -Dtest=StartApp [-Dstart.account=13800000000:abc123] [-Dstart.taps=swipe,go,btn_login]
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		String account = System.getProperty("start.account", "");
		String defaultTaps = "swipe,swipe,swipe,go";
		if (!account.isEmpty()) {
			// Signed in as the sign-in screen leaves it, with today's readings from the account's watches.
			signIn(account.split(":")[0], account.split(":")[1]);
			new FileStore(RuntimeEnvironment.getApplication(), "version")
					.write(String.valueOf(DeviceInfo.getVersionCode(RuntimeEnvironment.getApplication())));
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			for (Device device : DeviceManager.getInstance().getDeviceList()) {
				server.feedPosition(device.getDeviceID(), "116.400000", "39.900000", "0", "", 80);
				for (int hour = 6; hour <= 12; hour++) {
					server.feedHeartRate(device.getDeviceID(), String.format("%s %02d:10", today, hour), 60 + hour * 2);
					server.feedSteps(device.getDeviceID(), String.format("%s %02d:10", today, hour), 150 * hour, 10);
				}
			}
			MainApp.userInfo = null;
			DeviceManager.getInstance().clearAll();
			defaultTaps = "heartrate,sport,service,health";
		}
		Deque<String> taps = new ArrayDeque<>(Arrays.asList(System.getProperty("start.taps", defaultTaps).split(",")));
		File dir = new File("target/screens");
		dir.mkdirs();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = start(intent);
		for (int screen = 1; activity != null && screen <= 20; screen++) {
			settle(activity, 6000);
			show(activity, new File(dir, String.format("%02d-%s.png", screen, activity.getClass().getSimpleName())));
			Intent next = shadowOf(activity).getNextStartedActivity();
			while (next == null && !taps.isEmpty()) {
				String tap = taps.poll();
				ViewPager pager = "swipe".equals(tap) ? findPager(activity.getWindow().getDecorView()) : null;
				View view = "swipe".equals(tap) ? pager : find(activity, tap);
				if (pager != null) {
					System.out.println("-- swipe");
					pager.setCurrentItem(pager.getCurrentItem() + 1, false);
					settle(activity, 500);
					show(activity, new File(dir, String.format("%02d-%s.png", ++screen, activity.getClass().getSimpleName())));
				} else if (view != null) {
					System.out.println("-- tap " + name(view));
					view.performClick();
					settle(activity, 1500);
					if (!hasStartedActivities(activity)) {
						show(activity, new File(dir, String.format("%02d-%s.png", ++screen, activity.getClass().getSimpleName())));
					}
				}
				next = shadowOf(activity).getNextStartedActivity();
			}
			activity = next == null ? null : start(next);
		}
	}

	@SuppressWarnings("unchecked")
	private static Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Lets the screen's own work (timers, requests, background tasks) run for up to millis. */
	private static void settle(Activity activity, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end && !hasStartedActivities(activity)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean hasStartedActivities(Activity activity) {
		return shadowOf(activity).peekNextStartedActivity() != null;
	}

	private static ViewPager findPager(View view) {
		if (view instanceof ViewPager) {
			return (ViewPager) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ViewPager pager = findPager(((ViewGroup) view).getChildAt(i));
			if (pager != null) {
				return pager;
			}
		}
		return null;
	}

	private static View find(Activity activity, String idName) {
		int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
		View view = id == 0 ? null : activity.findViewById(id);
		return view != null && view.isShown() ? view : null;
	}

	private static void show(Activity activity, File png) throws Exception {
		View root = activity.getWindow().getDecorView().getRootView();
		System.out.println("== " + activity.getClass().getName() + "  -> " + png);
		print(root, "  ");
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		if (view.getId() != View.NO_ID || !text.isEmpty()) {
			System.out.println(indent + name(view) + " " + view.getClass().getSimpleName() + text);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}

	private static String name(View view) {
		try {
			return view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException e) {
			return "#" + Integer.toHexString(view.getId());
		}
	}
}
