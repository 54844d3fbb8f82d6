// Replacement for the framework's HC20 compressing stream, written for this project.
package com.hs.frmwk.util.hcomp;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.DeflaterOutputStream;

/**
 * HC20 format: the 4 ASCII bytes "HC20" followed by the content as one zlib (java.util.zip
 * Deflater, default level) stream up to the end of the file.
 */
public class HC20OutputStream extends FilterOutputStream {

	public static final byte[] MAGIC = { 'H', 'C', '2', '0' };

	public HC20OutputStream(OutputStream out) throws IOException {
		super(new DeflaterOutputStream(writeMagic(out)));
	}

	private static OutputStream writeMagic(OutputStream out) throws IOException {
		out.write(MAGIC);
		return out;
	}

	public void write(byte[] b, int off, int len) throws IOException {
		out.write(b, off, len);
	}
}
