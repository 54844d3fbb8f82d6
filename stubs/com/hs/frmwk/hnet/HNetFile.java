// Replacement written for this project: a file that travels with the call. Wire form: long length
// (-1 = no content) followed by that many bytes, read from / written to the file store.
package com.hs.frmwk.hnet;

import com.hs.frmwk.hnet.store.HNetFileStore;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hnet.util.MarshalUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HNetFile implements HNetMarshal {
	private HNetFileStore store;
	private InputStream inputStream;
	private boolean deleteAfterMarshal;

	public HNetFile() {
	}

	public HNetFile(HNetFileStore store) {
		this.store = store;
	}

	public HNetFileStore getFileStore() {
		return store;
	}

	public void setFileStore(HNetFileStore store) {
		this.store = store;
	}

	/** Stream receive() reads the file from (usually the transport's input stream). */
	public void setInputStream(InputStream in) {
		this.inputStream = in;
	}

	/** Not kept: the file is written by marshal(out) onto the stream it is given. */
	public void setOutputStream(OutputStream out) {
	}

	/** Not kept: a multicast call carries its files in the same wire form. */
	public void setMulticasted(boolean multicasted) {
	}

	public void setDeleteAfterMarshal(boolean delete) {
		this.deleteAfterMarshal = delete;
	}

	/** Reads the next file from the bound input stream into the store. */
	public void receive() {
		if (inputStream == null)
			throw new HNetException(3000, "HNetFile.receive: no input stream set");
		unmarshal(inputStream);
	}

	public void marshal(OutputStream out) {
		try {
			long len = store == null ? -1 : store.getLength();
			MarshalUtils.marshal(out, len);
			if (len > 0) {
				InputStream in = store.getInputStream();
				try {
					if (MarshalUtils.copy(in, out, len) != len)
						throw new HNetException(3000, "HNetFile content shorter than announced " + len);
				} finally {
					in.close();
				}
			}
		} catch (IOException e) {
			throw new HNetException(3000, "HNetFile.marshal: " + e.getMessage(), e);
		}
		if (deleteAfterMarshal && store instanceof HNetFileStoreToFile)
			((HNetFileStoreToFile) store).getFile().delete();
	}

	/** Reads one file; without a store the content goes to a temporary file that becomes the store. */
	public void unmarshal(InputStream in) {
		long len = MarshalUtils.unmarshalLong(in);
		if (len < 0)
			return;
		OutputStream sink;
		try {
			if (store == null) {
				File tmp = File.createTempFile("hnetfile", ".tmp");
				tmp.deleteOnExit();
				store = new HNetFileStoreToFile(tmp);
			}
			sink = store.getOutputStream();
		} catch (IOException e) {
			MarshalUtils.skip(in, len);
			throw new HNetException(3000, "HNetFile.unmarshal: cannot open the store: " + e.getMessage(), e);
		}
		try {
			try {
				if (MarshalUtils.copy(in, sink, len) != len)
					throw new HNetException(3000, "HNetFile.unmarshal: unexpected end of stream");
			} finally {
				sink.close();
			}
		} catch (IOException e) {
			throw new HNetException(3000, "HNetFile.unmarshal: " + e.getMessage(), e);
		}
	}

	public int getByteLength() {
		try {
			long len = store == null ? -1 : store.getLength();
			return (int) (8 + Math.max(len, 0));
		} catch (IOException e) {
			return 8;
		}
	}

	public int getCapacity() {
		return -1;
	}

	public void setCapacity(int capacity) {
	}
}
