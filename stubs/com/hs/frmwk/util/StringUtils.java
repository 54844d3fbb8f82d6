// Replacement for the framework's string helpers, written for this project.
package com.hs.frmwk.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	private static final Pattern PROPERTY_REF = Pattern.compile("\\$\\{([^}]+)\\}");

	/** Joins the items with the separator between them. */
	public static String join(String[] items, String separator) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; null != items && i < items.length; i++) {
			if (i > 0) sb.append(separator);
			sb.append(items[i]);
		}
		return sb.toString();
	}

	/** "7000-7002,7005" gives {7000, 7001, 7002, 7005} in ascending order. */
	public static int[] parseNumberRange(String range) {
		TreeSet set = new TreeSet();
		String[] parts = split(range, ",");
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i].trim();
			int dash = part.indexOf('-', 1);
			if (dash < 0) {
				set.add(Integer.valueOf(part));
			} else {
				int from = Integer.parseInt(part.substring(0, dash).trim());
				int to = Integer.parseInt(part.substring(dash + 1).trim());
				for (int n = Math.min(from, to); n <= Math.max(from, to); n++) set.add(Integer.valueOf(n));
			}
		}
		int[] result = new int[set.size()];
		int i = 0;
		for (Object n : set) result[i++] = ((Integer) n).intValue();
		return result;
	}

	/** Replaces every ${name} by the System property name; unknown names are left as they are. */
	public static String replaceByProperties(String s) {
		if (null == s || s.indexOf("${") < 0) return s;
		Matcher m = PROPERTY_REF.matcher(s);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String value = System.getProperty(m.group(1));
			m.appendReplacement(sb, Matcher.quoteReplacement(null != value ? value : m.group()));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/** Splits at every occurrence of the separator string; empty tokens are dropped. */
	public static String[] split(String s, String separator) {
		List tokens = new ArrayList();
		if (null != s) {
			int start = 0, pos;
			while ((pos = s.indexOf(separator, start)) >= 0 && separator.length() > 0) {
				if (pos > start) tokens.add(s.substring(start, pos));
				start = pos + separator.length();
			}
			if (start < s.length()) tokens.add(s.substring(start));
		}
		return (String[]) tokens.toArray(new String[tokens.size()]);
	}

	public static int[] splitAsInteger(String s, String separator) {
		String[] tokens = split(s, separator);
		int[] result = new int[tokens.length];
		for (int i = 0; i < tokens.length; i++) result[i] = Integer.parseInt(tokens[i].trim());
		return result;
	}

	/**
	 * Bytes begin..end (exclusive) of s in the platform encoding. With whole set, a character
	 * whose bytes would be cut at either end is left out.
	 */
	public static byte[] subbytes(String s, int begin, int end, boolean whole) {
		if (null == s) return new byte[0];
		byte[] all = s.getBytes();
		end = Math.min(end, all.length);
		if (begin >= end) return new byte[0];
		if (!whole) return Arrays.copyOfRange(all, begin, end);
		int pos = 0, from = -1, to = begin;
		for (int i = 0; i < s.length(); ) {
			int cp = s.codePointAt(i);
			int len = new String(Character.toChars(cp)).getBytes().length;
			if (pos >= begin && from < 0) from = pos;
			if (pos + len > end) break;
			pos += len;
			if (from >= 0) to = pos;
			i += Character.charCount(cp);
		}
		if (from < 0 || to <= from) return new byte[0];
		return Arrays.copyOfRange(all, from, to);
	}
}
