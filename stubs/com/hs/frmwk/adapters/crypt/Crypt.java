// Replacement for the framework's password encoder, written for this project.
package com.hs.frmwk.adapters.crypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One-way password encoding: lower-case hex SHA-256 of the UTF-8 bytes. Login compares
 * Encode(given) with the stored value when the System property PROP_CODE_CRYPT_CLASS is set.
 */
public class Crypt {

	public static final String PROP_CODE_CRYPT_CLASS = "com.hs.frmwk.adapters.crypt.class";

	public Crypt() {
	}

	public String Encode(String password) {
		byte[] digest;
		try {
			digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		StringBuffer sb = new StringBuffer(digest.length * 2);
		for (int i = 0; i < digest.length; i++) {
			sb.append(Character.forDigit((digest[i] >> 4) & 0xF, 16)).append(Character.forDigit(digest[i] & 0xF, 16));
		}
		return sb.toString();
	}
}
