// Replacement written for this project: where the bytes of an HNetFile come from / go to.
package com.hs.frmwk.hnet.store;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface HNetFileStore {
	/** Content length in bytes, or -1 when the store has no content (e.g. a missing file). */
	long getLength() throws IOException;

	InputStream getInputStream() throws IOException;

	/** Stream that replaces the content; closing it completes the write. */
	OutputStream getOutputStream() throws IOException;
}
