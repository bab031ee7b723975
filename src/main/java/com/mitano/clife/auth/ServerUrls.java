package com.mitano.clife.auth;

import com.mitano.clife.R;
import com.mitano.dev.library.upload.ContextHolder;

/**
 * Endpoint URLs of the back end, all built from the one setting R.string.server_url. Each URL
 * serves several processIDs. GET requests append "?" and their query, so none of these carries a
 * query of its own.
 */
public final class ServerUrls {
	public static String userUrl;
	public static String wearableServletUrl;
	public static String wearableUrl;
	public static String heartRateUrl;
	public static String sportUrl;
	public static String positionUrl;
	public static String medNoteUrl;
	public static String paymentUrl;
	public static String illnessUrl;
	public static String freeInquireUrl;
	public static String updateUserUrl;

	static {
		String base = ContextHolder.getContext().getString(R.string.server_url);
		userUrl = base + "user";
		wearableServletUrl = base + "wearableServlet";
		wearableUrl = base + "wearable";
		heartRateUrl = base + "heartrate";
		sportUrl = base + "sport";
		positionUrl = base + "position";
		medNoteUrl = base + "mednote";
		paymentUrl = base + "payment";
		illnessUrl = base + "illness";
		freeInquireUrl = base + "freeinquire";
		updateUserUrl = base + "updateuser";
	}
}
