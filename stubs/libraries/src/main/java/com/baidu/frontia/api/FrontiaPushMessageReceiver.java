/*
 * Turns a broadcast into receiver callbacks: a bind intent calls onBind (error code 0 when
 * missing), a message intent calls onMessage, and other actions are ignored, so the unbind, tag
 * and notification callbacks are never called here.
 */
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Stand-in for the Baidu Frontia push receiver base. onReceive reads what PushService hands it
 * (a bind result or a message) and calls the matching callback; the tag and notification
 * callbacks exist for the app's overrides, nothing here sends those.
 */
public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {
	static final String ACTION_BIND = "com.baidu.frontia.api.BIND";
	static final String ACTION_MESSAGE = "com.baidu.frontia.api.MESSAGE";
	static final String EXTRA_ERROR = "error";
	static final String EXTRA_APP_ID = "app_id";
	static final String EXTRA_USER_ID = "user_id";
	static final String EXTRA_CHANNEL_ID = "channel_id";
	static final String EXTRA_REQUEST_ID = "request_id";
	static final String EXTRA_MESSAGE = "message";
	static final String EXTRA_CUSTOM_CONTENT = "custom_content";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_BIND.equals(intent.getAction())) {
			onBind(context, intent.getIntExtra(EXTRA_ERROR, 0), intent.getStringExtra(EXTRA_APP_ID),
					intent.getStringExtra(EXTRA_USER_ID), intent.getStringExtra(EXTRA_CHANNEL_ID),
					intent.getStringExtra(EXTRA_REQUEST_ID));
		} else if (ACTION_MESSAGE.equals(intent.getAction())) {
			onMessage(context, intent.getStringExtra(EXTRA_MESSAGE),
					intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
		}
	}

	public abstract void onBind(Context context, int errorCode, String appid, String userId,
			String channelId, String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);

	public abstract void onSetTags(Context context, int errorCode, List<String> sucessTags,
			List<String> failTags, String requestId);

	public abstract void onDelTags(Context context, int errorCode, List<String> sucessTags,
			List<String> failTags, String requestId);

	public abstract void onListTags(Context context, int errorCode, List<String> tags,
			String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	public void onNotificationArrived(Context context, String title, String description,
			String customContentString) {
	}

	public abstract void onNotificationClicked(Context context, String title, String description,
			String customContentString);
}
