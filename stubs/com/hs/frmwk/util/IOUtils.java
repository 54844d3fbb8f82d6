// Replacement for the framework's stream helpers, written for this project.
package com.hs.frmwk.util;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {

	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
		out.flush();
	}

	/** A new empty file in java.io.tmpdir. */
	public static File createTempFile(String prefix, String suffix) throws IOException {
		return File.createTempFile(prefix, suffix);
	}

	/** Reads a field of exactly len bytes and returns the text before the first NUL. */
	public static String readCStyleString(InputStream in, int len) throws IOException {
		byte[] buf = new byte[len];
		for (int off = 0, n; off < len; off += n) {
			if ((n = in.read(buf, off, len - off)) < 0) throw new EOFException();
		}
		int end = 0;
		while (end < len && 0 != buf[end]) end++;
		return new String(buf, 0, end);
	}

	/** Writes s as a field of exactly len bytes: cut to len - 1 bytes, then NUL padded. */
	public static void writeCStyleString(OutputStream out, String s, int len) throws IOException {
		byte[] b = StringUtils.subbytes(null == s ? "" : s, 0, len - 1, true);
		out.write(b);
		for (int i = b.length; i < len; i++) out.write(0);
	}
}
