// Replacement written for this project: HNetFile content kept in a JDBC BLOB (java.sql.Blob).
package com.hs.frmwk.hnet.store;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;

public class HNetFileStoreToOracleBlob implements HNetFileStore {
	private Blob blob;

	public HNetFileStoreToOracleBlob() {
	}

	public void setBlob(Blob blob) {
		this.blob = blob;
	}

	public long getLength() throws IOException {
		try {
			return blob == null ? -1 : blob.length();
		} catch (SQLException e) {
			throw new IOException(e.getMessage(), e);
		}
	}

	public InputStream getInputStream() throws IOException {
		try {
			return blob.getBinaryStream();
		} catch (SQLException e) {
			throw new IOException(e.getMessage(), e);
		}
	}

	/**
	 * The stream may be taken before setBlob: it opens the BLOB's stream on the first write and
	 * cuts off any older, longer content on close.
	 */
	public OutputStream getOutputStream() {
		return new OutputStream() {
			private OutputStream os;
			private long written;

			private OutputStream os() throws IOException {
				if (os == null) {
					if (blob == null)
						throw new IOException("no BLOB set on the store");
					try {
						os = blob.setBinaryStream(1);
					} catch (SQLException e) {
						throw new IOException(e.getMessage(), e);
					}
				}
				return os;
			}

			public void write(int b) throws IOException {
				os().write(b);
				written++;
			}

			public void write(byte[] b, int off, int len) throws IOException {
				os().write(b, off, len);
				written += len;
			}

			public void flush() throws IOException {
				if (os != null)
					os.flush();
			}

			public void close() throws IOException {
				if (blob == null)
					return;
				os().close();
				try {
					if (blob.length() > written)
						blob.truncate(written);
				} catch (SQLException e) {
					throw new IOException(e.getMessage(), e);
				}
			}
		};
	}
}
