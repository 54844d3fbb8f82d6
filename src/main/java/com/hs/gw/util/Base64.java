package com.hs.gw.util;

/**
 * Plain base64 (RFC 4648, with padding, no line breaks) for the text fields of exchange packs.
 */
public class Base64 {

	public static String encode(byte[] data) {
		// The basic encoder, not the MIME one, so no line breaks are ever inserted.
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
