// Replacement for the framework's string helpers (fastfs), written for this project.
package com.hs.frmwk.fastfs.util;

public class StringUtils {

	/** Splits at every occurrence of the separator string; empty tokens are dropped. */
	public static String[] split(String s, String separator) {
		return com.hs.frmwk.util.StringUtils.split(s, separator);
	}

	/** Replaces every occurrence of from by to. */
	public static String replace(String s, String from, String to) {
		if (null == s || null == from || from.length() == 0) return s;
		return s.replace(from, null == to ? "" : to);
	}
}
