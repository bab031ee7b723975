/*
 * Runs HttpRequest and UploadRequest against a real local HTTP server whose /api handler counts
 * hits, records the raw query and body, and answers with the status and reply each test sets. The
 * handler runs on the server's thread, so the fields shared with it are volatile. The request
 * callback appends one tagged entry per callback to events and keeps the parsed result. awaitEvent
 * idles the main looper until an entry appears, which is where the tests expect callbacks to be
 * delivered.
 */
package com.mitano.dev.library.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.mitano.dev.library.upload.UploadCallback;
import com.mitano.dev.library.upload.UploadRequest;
import com.mitano.dev.library.view.LoadingDialog;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * HttpRequest against a real HTTP server on this machine: success, the failure paths and no network.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

	/**
	 * The JSON keys state and message are read back through these fields in the assertions.
	 */
	public static class Reply extends BaseResult {
		String state;
		String message;
	}

	private HttpServer server;
	private String base;
	/**
	 * Set by the test thread and read by the handler thread; last* and hits go the other way.
	 */
	private volatile int status = 200;
	private volatile String reply = "";
	private volatile String lastBody;
	private volatile String lastQuery;
	private volatile int hits;

	private final StringBuilder events = new StringBuilder();
	private BaseResult result;

	private final RequestCallback callback = new RequestCallback() {
		@Override
		protected void onSuccess(String tag, BaseResult r) {
			events.append("success;");
			result = r;
		}

		@Override
		protected void onError(String tag, String url, String method) {
			events.append("error:").append(method).append(';');
		}

		@Override
		protected void onNetworkUnavailable(String tag, String url, String method) {
			events.append("offline:").append(method).append(';');
		}
	};

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api", exchange -> {
			hits++;
			lastQuery = exchange.getRequestURI().getRawQuery();
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[256];
			// Reads until read returns 0 or -1, so the whole request body is captured.
			for (int n; (n = in.read(buffer)) > 0; ) {
				body.write(buffer, 0, n);
			}
			lastBody = body.toString("UTF-8");
			byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
			// A length of -1 tells the JDK server to send no body, so an empty reply is a truly
			// empty response.
			exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/**
	 * Up to 500 rounds of idling and 10 ms sleeps until any event, then one final idle for
	 * callbacks posted after the last check.
	 */
	private void awaitEvent() throws InterruptedException {
		for (int i = 0; i < 500 && events.length() == 0; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Map<String, String> params() {
		// Insertion order is kept, so the encoded form can be compared as one exact string.
		Map<String, String> params = new LinkedHashMap<>();
		params.put("processID", "login");
		// Space, &, = and a non-ASCII character check encoding: they become +, %26, %3D and the
		// UTF-8 bytes %E4%B8%AD.
		params.put("name", "a b&c=中");
		return params;
	}

	@Test
	public void postSendsTheFormAndDeliversTheParsedResultClosingTheDialog() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LoadingDialog dialog = LoadingDialog.create(activity);
		reply = "{\"state\":\"1\",\"message\":\"ok\"}";

		// The dialog is shown while the request is in flight and must be closed once the result
		// arrives.
		new HttpRequest(activity, dialog).post(base, params(), Reply.class, callback);
		assertTrue(dialog.isShowing());
		awaitEvent();

		assertEquals("success;", events.toString());
		assertEquals("1", ((Reply) result).state);
		assertEquals("processID=login&name=a+b%26c%3D%E4%B8%AD", lastBody);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void getPutsTheParametersInTheQuery() throws Exception {
		Context context = Robolectric.buildActivity(Activity.class).setup().get();
		// A state of "0" still counts as success, so HttpRequest leaves judging state to the
		// caller.
		reply = "{\"state\":\"0\",\"message\":\"bad\"}";

		new HttpRequest(context).get(base, params(), "UTF-8", Reply.class, callback);
		awaitEvent();

		assertTrue(events.toString().startsWith("success;"));
		assertEquals("bad", ((Reply) result).message);
		assertEquals("processID=login&name=a+b%26c%3D%E4%B8%AD", lastQuery);
	}

	@Test
	public void aNon200AnEmptyOrAMalformedReplyIsOneError() throws Exception {
		Context context = Robolectric.buildActivity(Activity.class).setup().get();
		// A 500 with valid JSON, an empty 200 and a non-JSON 200, each tried with post and with
		// get.
		String[][] cases = {{"500", "{\"state\":\"1\"}"}, {"200", ""}, {"200", "<html>not json"}};
		for (String[] c : cases) {
			status = Integer.parseInt(c[0]);
			reply = c[1];
			for (String method : new String[] {"post", "get"}) {
				events.setLength(0);
				result = null;
				if ("post".equals(method)) {
					new HttpRequest(context).post(base, params(), Reply.class, callback);
				} else {
					new HttpRequest(context).get(base, params(), "UTF-8", Reply.class, callback);
				}
				awaitEvent();
				// Waiting and idling again after the first event would catch a second callback,
				// which the exact comparison would then reject.
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
				// The message names the case, so a failure shows which status and reply broke.
				assertEquals(c[0] + " " + c[1], "error:" + method + ";", events.toString());
				assertNull(result);
			}
		}
	}

	@Test
	public void anUploadAnsweredWithAnErrorStatusFails() throws Exception {
		Context context = Robolectric.buildActivity(Activity.class).setup().get();
		// A valid JSON body under a 500 status must still fail the upload.
		status = 500;
		reply = "{\"state\":\"1\"}";
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("processID", "sportShare"));
		new UploadRequest(context, base, params, "picture", Reply.class, new UploadCallback() {
			@Override
			public void onSuccess(BaseResult r) {
				events.append("success;");
			}

			@Override
			public void onFailure() {
				events.append("failure;");
			}
		}).upload();
		awaitEvent();

		assertEquals("failure;", events.toString());
		// The request did reach the server with its form parameter.
		assertTrue(lastBody.contains("sportShare"));
	}

	@Test
	public void withNoNetworkNothingIsSentAndTheCallerIsTold() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network, so the request must stop before contacting the server.
		shadowOf(manager).setActiveNetworkInfo(null);
		LoadingDialog dialog = LoadingDialog.create(activity);

		new HttpRequest(activity, dialog).get(base, params(), "UTF-8", Reply.class, callback);
		shadowOf(Looper.getMainLooper()).idle();

		// Only one idle here, so the offline callback has to come straight through the main looper
		// without waiting on any thread.
		assertEquals("offline:get;", events.toString());
		assertEquals(0, hits);
		assertFalse(dialog.isShowing());
	}
}
