/*
 * Turns a string into the lowercase hex MD5 digest of its UTF-8 bytes, always 32 characters long.
 */
package com.privavo.jy.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CodeUtil {
	// the verify_code of queryRStation: the key's MD5 digest in hex
	public static String encode(String key) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(
					key.getBytes(StandardCharsets.UTF_8))) {
				// Masking gives each byte as a value from 0 to 255, so it prints as exactly two
				// digits.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
