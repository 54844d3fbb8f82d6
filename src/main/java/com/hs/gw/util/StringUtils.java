package com.hs.gw.util;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers of the groupware.
 */
public class StringUtils {

	/** Replaces every occurrence of szFrom; a null text is returned as is. */
	public static String replace(String szText, String szFrom, String szTo) {
		if (null == szText || null == szFrom || szFrom.length() == 0)
			return szText;
		// Replaces literal text, not a regex; a null szTo deletes each occurrence.
		return szText.replace(szFrom, null == szTo ? "" : szTo);
	}

	/**
	 * Splits at every occurrence of the separator, keeping empty tokens ("a,,b" gives "a", "", "b");
	 * a null or empty text gives no token.
	 */
	public static String[] split(String szText, String szSeparator) {
		if (null == szText || szText.length() == 0)
			return new String[0];
		List tokens = new ArrayList();
		int start = 0, pos;
		// An empty separator ends the loop at once, so the whole text comes back as one token.
		while ((pos = szText.indexOf(szSeparator, start)) >= 0 && szSeparator.length() > 0) {
			tokens.add(szText.substring(start, pos));
			start = pos + szSeparator.length();
		}
		// The rest after the last separator is always added: "a," gives "a", "".
		tokens.add(szText.substring(start));
		return (String[]) tokens.toArray(new String[tokens.size()]);
	}

	/** Joins the entries that are neither null nor empty, with the separator between them. */
	public static String concatenateNonNulls(String[] aszText, String szSeparator) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; null != aszText && i < aszText.length; i++) {
			if (null == aszText[i] || aszText[i].length() == 0)
				continue;
			// The separator goes only between kept entries: {"a", null, "b"} with "," gives "a,b".
			if (sb.length() > 0)
				sb.append(szSeparator);
			sb.append(aszText[i]);
		}
		return sb.toString();
	}

	/** Replaces every ${name} by the System property name; unknown names stay as they are. */
	public static String replaceByProperties(String szText) {
		return com.hs.frmwk.util.StringUtils.replaceByProperties(szText);
	}
}
