/*
 * Returns the text after the last slash: "a/b/c.png" gives "c.png".
 */
package com.mitano.dev.library.upload;

public class PathUtil {
	public static String getLastSegment(String filepath) {
		// split drops trailing empty parts, so "a/b/" gives "b" and "/" gives an empty string.
		String[] arr = filepath.split("/");
		if (arr.length > 0) {
			return arr[arr.length - 1];
		} else {
			return "";
		}
	}
}
