/*
 * Checks Downloader against a real HTTP server bound to a free local port (port 0). Downloads run
 * off the test thread, and their callbacks are reached by sleeping and idling the main looper
 * until two events are recorded or about five seconds (500 rounds of 10 ms) pass. One test starts
 * two Downloaders for a present and a missing file; the other holds the TaskExecutor busy so that
 * two downloads on one Downloader are both queued before either runs.
 */
package com.mitano.dev.library.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.mitano.dev.library.net.download.DownloadCallback;
import com.mitano.dev.library.net.download.Downloader;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

/**
 * A download writes the whole file and reports success; a missing file reports failure.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {

	@Test
	public void downloadWritesTheFileOrReportsFailure() throws Exception {
		// Bytes run 0, 1, …, wrapping every 256, so a truncated or shifted file changes the last
		// byte checked below.
		final byte[] data = new byte[3000];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Only this path has a handler; the JDK server answers 404 for gone.amr because no context
		// prefix matches it.
		server.createContext("/files/voice.amr", exchange -> {
			exchange.sendResponseHeaders(200, data.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(data);
			}
		});
		server.start();
		try {
			Context context = RuntimeEnvironment.getApplication();
			String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
			final StringBuilder events = new StringBuilder();
			DownloadCallback callback = new DownloadCallback() {
				@Override
				protected void onSuccess(Downloader downloader) {
					events.append("ok:").append(downloader.getName()).append(';');
				}

				@Override
				protected void onFailure(Downloader downloader) {
					events.append("failed:").append(downloader.getName()).append(';');
				}
			};
			File target = new File(context.getCacheDir(), "voice.amr");
			new Downloader(context).download("voice.amr", base + "voice.amr", target.getPath(), callback);
			new Downloader(context).download("gone.amr", base + "gone.amr",
					new File(context.getCacheDir(), "gone.amr").getPath(), callback);
			// split drops the trailing empty piece, so "ok:a;" splits to length 1 and
			// "ok:a;failed:b;" to 2; the loop stops after both events.
			for (int i = 0; i < 500 && events.toString().split(";").length < 2; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}

			assertEquals(true, events.toString().contains("ok:voice.amr;"));
			assertEquals(true, events.toString().contains("failed:gone.amr;"));
			assertEquals(data.length, target.length());
			assertEquals(data[2999], Files.readAllBytes(target.toPath())[2999]);
			// A failed download must leave no non-empty file behind.
			assertFalse(new File(context.getCacheDir(), "gone.amr").length() > 0);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void twoDownloadsOnOneDownloaderEachWriteTheirOwnFile() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Each reply echoes its own request path, so a file holding the other file's path shows
		// the two downloads got mixed up.
		server.createContext("/files/", exchange -> {
			byte[] data = exchange.getRequestURI().getPath().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, data.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(data);
			}
		});
		server.start();
		// Released only once both downloads are queued, so both download calls on the same
		// Downloader happen before either starts.
		CountDownLatch queued = new CountDownLatch(1);
		try {
			// Both executor threads are busy until the two downloads are queued.
			for (int i = 0; i < 2; i++) {
				TaskExecutor.getInstance().execute(() -> {
					try {
						queued.await();
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				});
			}
			Context context = RuntimeEnvironment.getApplication();
			String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
			final StringBuilder events = new StringBuilder();
			DownloadCallback callback = new DownloadCallback() {
				@Override
				protected void onSuccess(Downloader downloader) {
					events.append("ok;");
				}

				@Override
				protected void onFailure(Downloader downloader) {
					events.append("failed;");
				}
			};
			File first = new File(context.getCacheDir(), "first.amr");
			File second = new File(context.getCacheDir(), "second.amr");
			Downloader downloader = new Downloader(context);
			downloader.download("first.amr", base + "first.amr", first.getPath(), callback);
			downloader.download("second.amr", base + "second.amr", second.getPath(), callback);
			queued.countDown();
			for (int i = 0; i < 500 && events.toString().split(";").length < 2; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}

			// Exactly two successes, and no failure or extra callback.
			assertEquals("ok;ok;", events.toString());
			assertEquals("/files/first.amr", new String(Files.readAllBytes(first.toPath()), StandardCharsets.UTF_8));
			assertEquals("/files/second.amr", new String(Files.readAllBytes(second.toPath()), StandardCharsets.UTF_8));
		} finally {
			// Also releases the blocking tasks if the test fails before the countDown above, so
			// the executor threads are not held for later tests.
			queued.countDown();
			server.stop(0);
		}
	}
}
