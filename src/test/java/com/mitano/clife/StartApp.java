package com.mitano.clife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import standin.server.StandinServer;

/**
 * Starts the app here: the server stand-in on the address of R.string.server_url, then the app's
 * launcher activity under Robolectric. Each screen the app reaches is printed (view ids and texts)
 * and saved as target/screens/NN-Name.png; the screens the app opens are followed. Where a screen
 * waits for the user, the next entry of -Dstart.taps is done: an id is tapped if that screen shows
 * it, "swipe" turns its pager a page on (the default walks the guide to its last button, "go").
 *
 * Run: mvn -q test -Dtest=StartApp [-Dstart.taps=swipe,swipe,swipe,go,btn_login]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		StandinServer server = new StandinServer();
		server.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
		try {
			Deque<String> taps = new ArrayDeque<>(Arrays.asList(System.getProperty("start.taps", "swipe,swipe,swipe,go").split(",")));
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
						settle(activity, 500);
					}
					next = shadowOf(activity).getNextStartedActivity();
				}
				activity = next == null ? null : start(next);
			}
		} finally {
			server.stop();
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
			shadowOf(Looper.getMainLooper()).idle();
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
