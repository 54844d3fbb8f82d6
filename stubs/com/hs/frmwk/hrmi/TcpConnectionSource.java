// Replacement written for this project: one TCP connection per call to host:port.
package com.hs.frmwk.hrmi;

import com.hs.frmwk.hnet.HNetException;
import com.hs.frmwk.hnet.transport.HNetTransport;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class TcpConnectionSource implements ConnectionSource {
	private final String host;
	private final int port;

	public TcpConnectionSource(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public boolean isViaTcp() {
		return true;
	}

	/** Connections are per call and closed by the transport, so there is nothing to release. */
	public void close() {
	}

	public HNetTransport createTransport(int soTimeout) {
		if (host == null || port <= 0)
			throw new HNetException(3000, "no address for the server (" + host + ":" + port + ")");
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(host, port), soTimeout);
			socket.setSoTimeout(soTimeout);
			socket.setTcpNoDelay(true);
			return new HNetTransport(socket);
		} catch (IOException e) {
			try {
				socket.close();
			} catch (IOException ignore) {
				// not connected
			}
			throw new HNetException(3000, "cannot connect to " + host + ":" + port + ": " + e.getMessage(), e);
		}
	}

	public String toString() {
		return "tcp://" + host + ":" + port;
	}
}
