// Replacement for the framework's HC20 compressing stream, written for this project.
package com.hs.frmwk.util.hcomp;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import com.hs.frmwk.hnet.util.FileUtils;

/** Writes the HC20 format of com.hs.frmwk.hnet.util.FileUtils. */
public class HC20OutputStream extends FilterOutputStream {

	public HC20OutputStream(OutputStream out) throws IOException {
		super(FileUtils.newHC20OutputStream(out));
	}

	public void write(byte[] b, int off, int len) throws IOException {
		out.write(b, off, len);
	}
}
