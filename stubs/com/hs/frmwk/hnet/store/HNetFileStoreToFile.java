// Replacement written for this project: HNetFile content kept in a local file.
package com.hs.frmwk.hnet.store;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HNetFileStoreToFile implements HNetFileStore {
	private final File file;

	public HNetFileStoreToFile(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}

	public long getLength() {
		return file.isFile() ? file.length() : -1;
	}

	public InputStream getInputStream() throws IOException {
		return new FileInputStream(file);
	}

	public OutputStream getOutputStream() throws IOException {
		File dir = file.getAbsoluteFile().getParentFile();
		if (dir != null && !dir.isDirectory())
			dir.mkdirs();
		return new FileOutputStream(file);
	}
}
