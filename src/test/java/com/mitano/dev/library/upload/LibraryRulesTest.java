/*
 * Runs under Robolectric and checks small library rules. FileStore keeps a named value in a file.
 * The TimerManager singleton counts down on a background thread and posts its callbacks to the
 * main looper, which the tests idle by hand. The file also checks text fitting, the auto-scrolling
 * view, Validator's patterns and DateUtils' parsing and formatting. Because TimerManager is
 * shared, each test removes its listeners, and the second timer test puts totalCount back to 60.
 */
package com.mitano.dev.library.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.mitano.dev.library.view.AutoScrollTextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The library rules the app's jobs rest on: the stored session file, the code countdown, the
 * input checks and the dates.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest {

	@Test
	public void fileStoreWritesReadsBackAndReplaces() {
		Context context = RuntimeEnvironment.getApplication();
		FileStore store = new FileStore(context, "sessionid");
		assertFalse(store.exists());
		// A name with no file reads as the empty string, not null.
		assertEquals("", store.read());

		assertTrue(store.write("abc123"));
		assertTrue(store.exists());
		// A new FileStore with the same name reads the value, so it lives in the file, not in the
		// object.
		assertEquals("abc123", new FileStore(context, "sessionid").read());
		// Writing an empty string succeeds and replaces the old value.
		assertTrue(store.write(""));
		assertEquals("", store.read());
	}

	/** A countdown listener that notes each call it gets. */
	private static TimerListener recording(final List<String> events) {
		return new TimerListener() {
			@Override
			public void onFinish() {
				events.add("finish");
			}

			@Override
			public void onTick(int count) {
				events.add("tick");
			}

			@Override
			public void onStart() {
				events.add("start");
			}
		};
	}

	@Test
	public void theCountdownStartsTicksDownAndFinishesOnceEvenWhenAListenerLeaves() throws Exception {
		final List<String> events = new ArrayList<>();
		TimerListener listener = recording(events);
		TimerListener leaving = new TimerListener() {
			@Override
			public void onFinish() {
			}

			@Override
			public void onTick(int count) {
				// This listener removes itself while ticks are being dispatched. The other
				// listener must still get every tick.
				TimerManager.getInstance().removeListener(this);
			}

			@Override
			public void onStart() {
			}
		};
		// addListener returns the manager, so calls chain.
		TimerManager manager = TimerManager.getInstance().addListener(leaving).addListener(listener);
		manager.start(0, 2);
		assertTrue(manager.isRunning());
		// A second start while the countdown runs must not restart it. The test expects one
		// "start" first and exactly 60 ticks in all.
		manager.start(0, 2);
		// The wait is bounded at 300 × 10 ms, about 3 s. Idling the main looper on each pass runs
		// the callbacks that were posted to it.
		for (int i = 0; i < 300 && !events.contains("finish"); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		manager.removeListener(listener);

		assertEquals("start", events.get(0));
		// 60 is the default totalCount, the value the next test restores.
		assertEquals(60, events.stream().filter("tick"::equals).count());
		assertEquals("finish", events.get(events.size() - 1));
		assertFalse(manager.isRunning());
		assertEquals(0, manager.getCount());
	}

	@Test
	public void aCountdownStartedAfterTheLastTickIsTheOnlyOneCounting() throws Exception {
		final List<String> events = new ArrayList<>();
		TimerListener listener = recording(events);
		TimerManager manager = TimerManager.getInstance().addListener(listener);
		// Two ticks keep this test short.
		manager.totalCount = 2;
		try {
			manager.start(0, 200);
			// The main looper is not idled here, so the first run's callbacks stay queued while
			// the test waits for the run to end.
			for (int i = 0; i < 300 && manager.isRunning(); i++) {
				Thread.sleep(5);
			}
			manager.start(0, 200);
			for (int i = 0; i < 300 && events.lastIndexOf("finish") <= events.lastIndexOf("start"); i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			// The extra 450 ms and a final idle let any late tick from the first countdown show
			// up. Such a tick would break the expected list below.
			Thread.sleep(450);
			shadowOf(Looper.getMainLooper()).idle();

			assertEquals(Arrays.asList("start", "tick", "tick", "finish"),
					events.subList(events.lastIndexOf("start"), events.size()));
		} finally {
			manager.removeListener(listener);
			// The singleton outlives this test, so the default count is put back.
			manager.totalCount = 60;
		}
	}

	@Test
	public void anEmptyTextFitsNoSizeAndTheScrollingTextViewIsMadeFromAttributes() throws Exception {
		// Running the call on another thread with a 5 s limit means a call that never returns
		// fails the test with a TimeoutException instead of stopping the run.
		assertEquals(0f, Executors.newSingleThreadExecutor().submit(() -> TextMeasure.fitTextSize(100f, ""))
				.get(5, TimeUnit.SECONDS), 0f);

		AutoScrollTextView view = new AutoScrollTextView(RuntimeEnvironment.getApplication(),
				Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "news").build());
		assertEquals("news", view.getText().toString());
		// One click on the view sets its scrolling flag.
		view.onClick(view);
		assertTrue(view.scrolling);
	}

	@Test
	public void validatorChecksPhonesPasswordsAndUrls() {
		assertTrue(Validator.isPhoneNumber("13800138000"));
		// From these cases, a phone number needs 11 digits and a leading 1.
		assertFalse(Validator.isPhoneNumber("23800138000"));
		assertFalse(Validator.isPhoneNumber("1380013800"));
		assertTrue(Validator.isValidPassword("abc_12"));
		// From these cases, a password of 5 characters, 15 characters or one with a space is
		// rejected, while "abc_12" passes.
		assertFalse(Validator.isValidPassword("abc12"));
		assertFalse(Validator.isValidPassword("abcdefghijklmno"));
		assertFalse(Validator.isValidPassword("abc 123"));
		assertTrue(Validator.isAlphanumeric("AB12cd"));
		assertFalse(Validator.isAlphanumeric("AB-12"));
		assertTrue(Validator.isUrl("http://127.0.0.1/a/b.apk"));
		assertFalse(Validator.isUrl("ftp://host/x"));
	}

	@Test
	public void datesParseFormatAndOffset() throws Exception {
		// Text that does not parse gives 0 rather than an exception.
		assertEquals(0, DateUtils.parseToMillis("yyyy-MM-dd", "not a date"));
		long millis = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-02-29 08:05").getTime();
		assertEquals(millis, DateUtils.parseToMillis("yyyy-MM-dd HH:mm", "2024-02-29 08:05"));
		// kk counts hours 1 to 24, so 08 prints the same as with HH.
		assertEquals("2024-02-29 08:05", DateUtils.formatMillis("yyyy-MM-dd kk:mm", millis));

		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		// The offset is counted from today, matching the Calendar moved back one day above.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime()),
				DateUtils.formatOffsetDate(Calendar.DAY_OF_MONTH, -1, "yyyy-MM-dd"));
	}
}
