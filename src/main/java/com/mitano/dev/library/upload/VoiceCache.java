package com.mitano.dev.library.upload;

import android.content.Context;

import java.io.File;

/**
 * The one folder of the chat's voice messages: sent recordings are moved here and received ones
 * downloaded here, each under the last segment of its server URL.
 */
public final class VoiceCache {

	private VoiceCache() {
	}

	public static String getCacheDir(Context context) {
		File base = context.getExternalCacheDir();
		if (base == null) {
			base = context.getCacheDir();
		}
		File dir = new File(base, "voicecache");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath() + File.separator;
	}

	/**
	 * The cached file with the URL's file name, or "" when there is none.
	 */
	public static String findCachedFile(Context context, String url) {
		String fileName = PathUtil.getLastSegment(url);
		File file = new File(getCacheDir(context) + fileName);
		return !"".equals(fileName) && file.isFile() ? file.getAbsolutePath() : "";
	}
}
