package com.mitano.dev.library.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Network state and the form encoding of request parameters.
 */
public final class NetworkUtils {

	private NetworkUtils() {
	}

	/**
	 * Set up once before each request: connections are not kept alive between requests.
	 */
	public static void init() {
		System.setProperty("http.keepAlive", "false");
		HttpURLConnection.setFollowRedirects(true);
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	/**
	 * Encodes params as "k=v&k=v" in the given charset; a null value is sent as "". A null or
	 * empty map gives "".
	 */
	public static String buildQuery(Map<String, String> params, String charset)
			throws UnsupportedEncodingException {
		StringBuilder query = new StringBuilder();
		if (params == null) {
			return "";
		}
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (query.length() > 0) {
				query.append('&');
			}
			String value = entry.getValue() == null ? "" : entry.getValue();
			query.append(URLEncoder.encode(entry.getKey(), charset)).append('=')
					.append(URLEncoder.encode(value, charset));
		}
		return query.toString();
	}
}
