package com.baidu.frontia.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Baidu push service (a remote service that cannot be reached here).
 * start binds the app: later, on the main thread, the app's push receiver (the receiver declared
 * in its manifest that extends FrontiaPushMessageReceiver) gets onBind with error code 0 and the
 * ids below. deliverMessage is the service's side of a push: tests call it to hand the bound app
 * a message, which reaches the receiver's onMessage the same way. Each delivery goes to a new
 * receiver instance, as a broadcast would.
 */
public final class PushService {
	public static final String USER_ID = "push-user-1";
	public static final String CHANNEL_ID = "push-channel-1";

	private static volatile Context boundContext;
	private static int requestCount;

	private PushService() {
	}

	public static void start(Context context, String apiKey) {
		Context app = context.getApplicationContext();
		boundContext = app;
		Intent intent = new Intent(FrontiaPushMessageReceiver.ACTION_BIND);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_ERROR, 0);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_APP_ID, apiKey);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_USER_ID, USER_ID);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_CHANNEL_ID, CHANNEL_ID);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_REQUEST_ID, String.valueOf(++requestCount));
		deliver(app, intent);
	}

	/**
	 * Hands a message to the app, as a push would. Returns false, delivering nothing, when the
	 * app has not been bound by start.
	 */
	public static boolean deliverMessage(Context context, String message, String customContent) {
		Context app = context.getApplicationContext();
		if (app != boundContext) {
			return false;
		}
		Intent intent = new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_MESSAGE, message);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_CUSTOM_CONTENT, customContent);
		deliver(app, intent);
		return true;
	}

	private static void deliver(final Context app, final Intent intent) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				FrontiaPushMessageReceiver receiver = findReceiver(app);
				if (receiver != null) {
					receiver.onReceive(app, intent);
				}
			}
		});
	}

	private static FrontiaPushMessageReceiver findReceiver(Context app) {
		try {
			PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
					PackageManager.GET_RECEIVERS);
			if (info.receivers == null) {
				return null;
			}
			for (ActivityInfo receiver : info.receivers) {
				Class<?> type;
				try {
					type = Class.forName(receiver.name, true, app.getClassLoader());
				} catch (ClassNotFoundException e) {
					continue;
				}
				if (FrontiaPushMessageReceiver.class.isAssignableFrom(type)) {
					return (FrontiaPushMessageReceiver) type.newInstance();
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("push receiver cannot be made", e);
		}
		return null;
	}
}
