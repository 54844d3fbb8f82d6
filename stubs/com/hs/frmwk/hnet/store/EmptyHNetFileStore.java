// Replacement written for this project: store with empty content; received bytes are discarded.
package com.hs.frmwk.hnet.store;

import java.io.InputStream;
import java.io.OutputStream;

public class EmptyHNetFileStore implements HNetFileStore {
	public long getLength() {
		return 0;
	}

	public InputStream getInputStream() {
		return InputStream.nullInputStream();
	}

	public OutputStream getOutputStream() {
		return OutputStream.nullOutputStream();
	}
}
