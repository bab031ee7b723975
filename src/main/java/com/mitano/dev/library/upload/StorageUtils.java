package com.mitano.dev.library.upload;

import android.content.Context;

import java.io.File;

/**
 * Where new voice recordings are written.
 */
public final class StorageUtils {

	private StorageUtils() {
	}

	/**
	 * The recordings folder, ending with a separator.
	 */
	public static String getMediaPath(Context context) {
		File dir = new File(context.getFilesDir(), "record");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath() + File.separator;
	}
}
