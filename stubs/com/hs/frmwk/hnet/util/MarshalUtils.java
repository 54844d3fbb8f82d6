// Replacement written for this project: primitive wire encoding (big-endian). Strings are an int
// byte count followed by UTF-8 bytes; a width > 0 caps the characters sent. I/O failures become
// HNetException (fault code 3000).
package com.hs.frmwk.hnet.util;

import com.hs.frmwk.hnet.HNetException;
import com.hs.frmwk.hnet.HNetMarshal;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class MarshalUtils {
	private MarshalUtils() {
	}

	private static HNetException fault(IOException e) {
		return new HNetException(3000, "HNet I/O error: " + e.getMessage(), e);
	}

	public static void write(OutputStream out, byte[] b) {
		try {
			out.write(b);
		} catch (IOException e) {
			throw fault(e);
		}
	}

	/** Reads exactly n bytes. */
	public static byte[] read(InputStream in, int n) {
		byte[] b = new byte[n];
		try {
			int off = 0;
			while (off < n) {
				int r = in.read(b, off, n - off);
				if (r < 0)
					throw new HNetException(3000, "HNet: unexpected end of stream");
				off += r;
			}
		} catch (IOException e) {
			throw fault(e);
		}
		return b;
	}

	/** Copies up to len bytes; returns the number copied (less than len only at end of stream). */
	public static long copy(InputStream in, OutputStream out, long len) throws IOException {
		byte[] buf = new byte[65536];
		long done = 0;
		while (done < len) {
			int r = in.read(buf, 0, (int) Math.min(buf.length, len - done));
			if (r < 0)
				break;
			out.write(buf, 0, r);
			done += r;
		}
		return done;
	}

	public static void skip(InputStream in, long len) {
		try {
			copy(in, OutputStream.nullOutputStream(), len);
		} catch (IOException e) {
			throw fault(e);
		}
	}

	public static void marshal(OutputStream out, byte v) {
		write(out, new byte[] { v });
	}

	public static void marshal(OutputStream out, short v) {
		write(out, new byte[] { (byte) (v >> 8), (byte) v });
	}

	public static void marshal(OutputStream out, int v) {
		write(out, new byte[] { (byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v });
	}

	public static void marshal(OutputStream out, long v) {
		marshal(out, (int) (v >> 32));
		marshal(out, (int) v);
	}

	public static void marshal(OutputStream out, String s, int width) {
		if (s == null)
			s = "";
		if (width > 0 && s.length() > width)
			s = s.substring(0, width);
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		marshal(out, b.length);
		write(out, b);
	}

	public static void marshal(OutputStream out, HNetMarshal m) {
		m.marshal(out);
	}

	public static byte unmarshalByte(InputStream in) {
		return read(in, 1)[0];
	}

	public static short unmarshalShort(InputStream in) {
		byte[] b = read(in, 2);
		return (short) (((b[0] & 0xff) << 8) | (b[1] & 0xff));
	}

	public static int unmarshalInt(InputStream in) {
		byte[] b = read(in, 4);
		return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
	}

	public static long unmarshalLong(InputStream in) {
		long hi = unmarshalInt(in);
		return (hi << 32) | (unmarshalInt(in) & 0xffffffffL);
	}

	public static String unmarshalString(InputStream in, int width) {
		int len = unmarshalInt(in);
		if (len < 0)
			throw new HNetException(3000, "HNet: bad string length " + len);
		return new String(read(in, len), StandardCharsets.UTF_8);
	}
}
