package com.mitano.clife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.mitano.clife.auth.CommonParams;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.auth.SignHelper;
import com.mitano.clife.bean.result.LoginResult;
import com.mitano.clife.bean.result.RegResult;
import com.mitano.clife.bean.result.SendVerifyCodeResult;
import com.mitano.dev.library.net.BaseResult;
import com.mitano.dev.library.net.HttpRequest;
import com.mitano.dev.library.net.RequestCallback;
import com.mitano.dev.library.upload.FileStore;
import com.mitano.dev.library.upload.TimerManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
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
		noCountdown();
	}

	/** The SMS code countdown is one for the process: one left running keeps "get code" from sending. */
	protected static void noCountdown() throws Exception {
		Field timer = TimerManager.class.getDeclaredField("timer");
		timer.setAccessible(true);
		if (timer.get(TimerManager.getInstance()) != null) {
			((Timer) timer.get(TimerManager.getInstance())).cancel();
			Thread.sleep(20); // a tick already running still ends
		}
		Field handler = TimerManager.class.getDeclaredField("handler");
		handler.setAccessible(true);
		((Handler) handler.get(null)).removeCallbacksAndMessages(null);
		Field count = TimerManager.class.getDeclaredField("count");
		count.setAccessible(true);
		count.setInt(null, 0);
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

	/** A call's parameters as the app builds them: its own, processID, the verify sign, then the common ones. */
	protected static Map<String, String> params(String processID, String signed, String... pairs) {
		Map<String, String> params = new HashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			params.put(pairs[i], pairs[i + 1]);
		}
		params.put("processID", processID);
		if (signed != null) {
			params.put("verify", SignHelper.sign(signed));
		}
		params.putAll(CommonParams.getCommonParams(RuntimeEnvironment.getApplication()));
		return params;
	}

	protected static LoginResult login(String phone, String password) throws InterruptedException {
		return post(ServerUrls.userUrl, params("login", phone + password, "userName", phone, "password", password),
				LoginResult.class);
	}

	/** Logs in at the server and keeps the user, session and watches as LoginResultCallback does. */
	protected static LoginResult signIn(String phone, String password) throws InterruptedException {
		LoginResult login = login(phone, password);
		assertEquals(login.getMessage(), "1", login.getState());
		MainApp.userInfo = login.getUserInfo();
		new FileStore(RuntimeEnvironment.getApplication(), "sessionid").write(login.getUserInfo().getSessionID());
		DeviceManager.getInstance().getDeviceList().addAll(login.getDeviceList());
		return login;
	}

	/** An account with no watch, made on the server as the sign-up screen makes one. */
	protected void register(String phone) throws InterruptedException {
		post(ServerUrls.userUrl, params("sendVerifyCode", phone + "1", "phoneNumber", phone, "type", "1"),
				SendVerifyCodeResult.class);
		String code = server.lastCode(phone);
		RegResult reg = post(ServerUrls.userUrl, params("reg", phone + "pass12" + code,
				"phoneNumber", phone, "password", "pass12", "verifyCode", code), RegResult.class);
		assertEquals(reg.getMessage(), "1", reg.getState());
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
