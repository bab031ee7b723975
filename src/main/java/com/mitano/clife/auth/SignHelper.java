package com.mitano.clife.auth;

import com.mitano.dev.library.upload.Encoder;

/**
 * Signs request fields for the "verify" parameter: the lower-case hex MD5 of the UTF-8 bytes of
 * the fields joined with no separator. The server recomputes it from the same fields.
 */
public final class SignHelper {

	public static String sign(String s) {
		return Encoder.encode(s);
	}
}
