/*
 * Digests a string with MD5 and writes the 16-byte result as 32 hex characters. A null text throws
 * a NullPointerException.
 */
package com.mitano.dev.library.upload;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs a string: the lower-case hex MD5 digest of its UTF-8 bytes.
 */
public final class Encoder {

	private Encoder() {
	}

	public static String encode(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Each byte gives two digits, high nibble first. Masking with 0xf drops the sign
				// bits, so byte -1 gives "ff".
				hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			// Java platforms must support both MD5 and UTF-8.
			throw new IllegalStateException(e);
		}
	}
}
