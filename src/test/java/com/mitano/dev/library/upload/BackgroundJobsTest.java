/*
 * Checks three start-up jobs of the app. The crash handler sets itself as the default handler when
 * it is built, logs the whole cause chain, shows a toast and then passes the throwable on to the
 * handler that was set before it. The image cache clean-up deletes only files older than fifteen
 * days. MainApp.onCreate runs all of these. Each test that changes the default handler puts the
 * earlier one back in its finally block.
 */
package com.mitano.dev.library.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import com.mitano.clife.AppTestBase;
import com.mitano.clife.MainApp;
import com.mitano.clife.activity.SplashActivity;
import com.mitano.dev.library.log.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The crash handler MainApp installs, and the image cache clean-up it runs at start.
 */
public class BackgroundJobsTest extends AppTestBase {

	@Test
	public void aCrashIsLoggedWithItsCausesThenGoesToThePreviousHandlerAsANullOneDoes() throws Exception {
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// The slot starts non-null, so the assertNull at the end proves that a null throwable was
		// passed on, not that the previous handler was never called.
		Throwable[] previous = {new Throwable()};
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> previous[0] = e);
		try {
			CrashHandler handler = new CrashHandler(RuntimeEnvironment.getApplication(), SplashActivity.class);
			// Only the constructor ran, so building the handler is what installs it.
			assertEquals(handler, Thread.getDefaultUncaughtExceptionHandler());
			assertTrue("MainApp turns the log on from the manifest", Logger.DEBUG);

			handler.uncaughtException(Thread.currentThread(),
					new RuntimeException("outer", new IllegalStateException("inner")));
			// This takes the first INFO line under Logger.TAG that starts with "error info = ".
			// get() throws if there is none, so a missing log line fails the test.
			String logged = ShadowLog.getLogsForTag(Logger.TAG).stream().filter(l -> l.type == Log.INFO)
					.map(l -> l.msg).filter(m -> m.startsWith("error info = ")).findFirst().get();
			assertTrue(logged.contains("java.lang.RuntimeException: outer"));
			assertTrue(logged.contains("java.lang.IllegalStateException: inner"));
			assertEquals("抱歉，程序异常错误，即将退出应用！", ShadowToast.getTextOfLatestToast());
			// The previous handler gets the same throwable the crash handler was given.
			assertEquals("the previous handler ends the process", "outer", previous[0].getMessage());

			handler.uncaughtException(Thread.currentThread(), null);
			assertNull(previous[0]);
		} finally {
			// Restoring the handler keeps later tests from running with the capturing lambda.
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void onlyCacheFilesOlderThanFifteenDaysAreCleared() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// A day is 86,400,000 ms. The L makes every product long, and 30 days (2,592,000,000 ms)
		// would overflow an int.
		long day = 24 * 3600 * 1000L;
		long now = System.currentTimeMillis();
		File old = new File(ImageCache.getImageCacheDir(app), "old.png");
		File fresh = new File(ImageCache.getImageCacheDir(app), "fresh.png");
		File keptDir = new File(ImageCache.getImageCacheDir(app), "dir");
		assertTrue(old.createNewFile() && fresh.createNewFile() && keptDir.mkdir());
		// 16 days is past the fifteen-day limit and 14 is within it, so the two files fall on
		// either side of the cut.
		assertTrue(old.setLastModified(now - 16 * day) && fresh.setLastModified(now - 14 * day));
		// The directory is older than both files yet is kept, so only plain files are cleared.
		assertTrue(keptDir.setLastModified(now - 30 * day));

		ImageCache.clearExpiredFiles(app);
		assertFalse(old.exists());
		assertTrue(fresh.exists() && keptDir.exists());
	}

	@Test
	public void theAppStartTurnsTheLogOnAndSetsUpImagesCrashesAndTheCacheCleanUp() throws Exception {
		MainApp app = (MainApp) RuntimeEnvironment.getApplication();
		File old = new File(ImageCache.getImageCacheDir(app), "old.png");
		assertTrue(old.createNewFile() && old.setLastModified(System.currentTimeMillis() - 16 * 24 * 3600 * 1000L));
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// DEBUG and the image loader are reset first, so only onCreate can set them again.
		Logger.DEBUG = false;
		ImageLoader.getInstance().destroy();
		try {
			app.onCreate();
			assertTrue(Logger.DEBUG);
			assertTrue(ImageLoader.getInstance().isInited());
			assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
			assertFalse(old.exists());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}
}
