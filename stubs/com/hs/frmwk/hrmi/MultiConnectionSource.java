// Replacement written for this project: sends one call to several servers at once (mark 2, no reply).
package com.hs.frmwk.hrmi;

import com.hs.frmwk.hnet.HNetException;
import com.hs.frmwk.hnet.transport.HNetTransport;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

class MultiConnectionSource implements ConnectionSource {
	static Logger logger = Logger.getLogger(MultiConnectionSource.class);
	private final List sources;

	MultiConnectionSource(List tcpSources) {
		this.sources = tcpSources;
	}

	public boolean isViaTcp() {
		return false;
	}

	public void close() {
	}

	public HNetTransport createTransport(int soTimeout) {
		final List transports = new ArrayList();
		for (Iterator it = sources.iterator(); it.hasNext();) {
			ConnectionSource cs = (ConnectionSource) it.next();
			try {
				transports.add(cs.createTransport(soTimeout));
			} catch (HNetException e) {
				logger.error("[MultiConnectionSource] skipped " + cs + ": " + e.getMessage());
			}
		}
		if (transports.isEmpty() && !sources.isEmpty())
			throw new HNetException(3000, "none of the servers " + sources + " could be reached");
		OutputStream tee = new OutputStream() {
			public void write(int b) throws IOException {
				write(new byte[] { (byte) b }, 0, 1);
			}

			public void write(byte[] b, int off, int len) throws IOException {
				for (Iterator it = transports.iterator(); it.hasNext();)
					((HNetTransport) it.next()).getOutputStream().write(b, off, len);
			}

			public void flush() throws IOException {
				for (Iterator it = transports.iterator(); it.hasNext();)
					((HNetTransport) it.next()).getOutputStream().flush();
			}
		};
		Closeable all = new Closeable() {
			public void close() {
				for (Iterator it = transports.iterator(); it.hasNext();)
					((HNetTransport) it.next()).close();
			}
		};
		return new HNetTransport(InputStream.nullInputStream(), tee, HNetTransport.MARK_MULTICAST, all);
	}

	public String toString() {
		return "multi" + sources;
	}
}
