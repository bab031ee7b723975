package com.mitano.clife.auth;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Signs request fields for the "verify" parameter: the lower-case hex MD5 of the UTF-8 bytes of
 * the fields joined with no separator. The server recomputes it from the same fields.
 */
public final class SignHelper {

	public static String sign(String s) {
		StringBuilder hex = new StringBuilder();
		try {
			byte[] md = MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("UTF-8")));
			for (byte b : md) {
				hex.append(String.format("%02x", b & 0xff));
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return hex.toString();
	}
}
