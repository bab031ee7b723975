package com.mitano.clife.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.mitano.clife.MainApp;
import com.mitano.clife.bean.result.SendTokenResult;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.net.HttpRequest;
import com.baidu.frontia.api.PushService;

import java.util.HashMap;
import java.util.Map;

/**
 * Push service glue. initPush starts the service once the user is signed in; its bind result
 * reaches MyPushMessageReceiver, which saves it here and sends the ids to the server. The bind
 * state lives in the preferences file "clife_push", which clearPrefs empties on logout.
 */
public final class PushHelper {

	private static final String PREFS_NAME = "clife_push";

	private PushHelper() {
	}

	/**
	 * Starts the push service with the api_key given in the manifest's application meta-data.
	 */
	public static void initPush(Context context) {
		PushService.start(context, getApiKey(context));
	}

	private static String getApiKey(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData == null ? null : info.metaData.getString("api_key");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static void saveBindState(Context context, boolean bound, String userId, String channelId) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		editor.putBoolean("bind", bound);
		editor.putString("userId", userId);
		editor.putString("channelId", channelId);
		editor.apply();
	}

	public static void clearPrefs(Context context) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply();
	}

	/**
	 * Sends the push ids of this install to the signed-in account (uploadToken): the channel id as
	 * token and the push user id as pushUserID. Nothing is sent while no one is signed in.
	 */
	public static void uploadPushToken(Context context, String pushUserId, String channelId) {
		if (MainApp.userInfo == null) {
			return;
		}
		String userID = MainApp.userInfo.getUserID();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userID", userID);
		params.put("sessionID", MainApp.userInfo.getSessionID());
		params.put("token", channelId);
		params.put("pushUserID", pushUserId);
		params.put("processID", "uploadToken");
		params.put("verify", SignHelper.sign(userID + channelId));
		params.putAll(CommonParams.getCommonParams(context));
		new HttpRequest(context).post(ServerUrls.userUrl, params, SendTokenResult.class,
				new ApiResponseCallback(context));
	}
}
