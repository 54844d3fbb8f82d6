package com.hs.gw.common;

/**
 * String helpers for paths and text taken from documents.
 */
public class StringMaker {

	/**
	 * Joins a directory and a name with exactly one '/' between them; a null directory gives the
	 * name alone.
	 */
	public static String concatDirName(String szDir, String szName) {
		// An empty directory counts as none. A null or empty name with a directory returns the
		// directory.
		if (null == szDir || szDir.length() == 0)
			return szName;
		if (null == szName || szName.length() == 0)
			return szDir;
		boolean dirSep = szDir.endsWith("/") || szDir.endsWith("\\");
		boolean nameSep = szName.startsWith("/") || szName.startsWith("\\");
		// Only one separator is dropped. "a/" + "/b" gives "a/b", but "a/" + "//b" gives "a//b".
		// The separators may be mixed: "a\\" + "/b" gives "a\\b".
		if (dirSep && nameSep)
			return szDir + szName.substring(1);
		if (dirSep || nameSep)
			return szDir + szName;
		return szDir + "/" + szName;
	}

	/**
	 * Turns the escaped quotes of document text (&quot;, &#34;, &apos;, &#39;) back into quote
	 * characters.
	 */
	public static String unescapeQuote(String szText) {
		// Text without '&' cannot hold an entity, so it is returned without the four replace
		// passes.
		if (null == szText || szText.indexOf('&') < 0)
			return szText;
		// &amp; and the other entities are left as they are.
		return szText.replace("&quot;", "\"").replace("&#34;", "\"").replace("&apos;", "'").replace("&#39;", "'");
	}

	/** Escapes &, <, > and " for XML text and attribute values; null gives "". */
	public static String escapeXml(String szText) {
		if (null == szText)
			return "";
		// '&' must be replaced first, or the '&' of the entities added after it would be escaped
		// again. A single quote is not escaped.
		return szText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
