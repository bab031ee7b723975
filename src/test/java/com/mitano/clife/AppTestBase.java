package com.mitano.clife;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.mitano.dev.library.net.BaseResult;
import com.mitano.dev.library.net.HttpRequest;
import com.mitano.dev.library.net.RequestCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.server.StandinServer;

/**
 * What the app tests share: the server stand-in on the address of R.string.server_url, the
 * process-wide state of the app set back between tests, and waiting for the app's own work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected StandinServer server;

	@Before
	public void startServer() throws Exception {
		server = new StandinServer();
		server.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
		MainApp.exitPending = false;
		MainApp.userInfo = null;
		DeviceManager.getInstance().clearAll();
	}

	@After
	public void stopServer() {
		server.stop();
		ImageLoader.getInstance().destroy();
	}

	/** Runs the main looper until done holds, for at most five seconds. */
	protected static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Posts through the app's own HttpRequest and returns the parsed reply. */
	@SuppressWarnings("unchecked")
	protected static <T extends BaseResult> T post(String url, Map<String, String> params, Class<T> type)
			throws InterruptedException {
		final BaseResult[] reply = new BaseResult[1];
		final boolean[] failed = new boolean[1];
		new HttpRequest(RuntimeEnvironment.getApplication()).post(url, params, type, new RequestCallback() {
			@Override
			protected void onSuccess(String tag, BaseResult result) {
				reply[0] = result;
			}

			@Override
			protected void onError(String tag, String url, String method) {
				failed[0] = true;
			}

			@Override
			protected void onNetworkUnavailable(String tag, String url, String method) {
				failed[0] = true;
			}
		});
		await(() -> reply[0] != null || failed[0]);
		return (T) reply[0];
	}
}
