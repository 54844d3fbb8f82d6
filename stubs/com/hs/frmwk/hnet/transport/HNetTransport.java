// Replacement written for this project: one call on a connection, both for the client and the server.
// Wire form: request = int HNET magic, int command id, byte command mark (0 = reply wanted, 1 = one-way,
// 2 = multicast), then the marshalled parameters; reply = the marshalled values, nothing else.
package com.hs.frmwk.hnet.transport;

import com.hs.frmwk.hnet.HNetException;
import com.hs.frmwk.hnet.HNetMarshal;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.util.MarshalUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class HNetTransport {
	public static final int MAGIC = 0x484E4554; // "HNET"
	public static final byte MARK_REQUEST = 0;
	public static final byte MARK_ONEWAY = 1;
	public static final byte MARK_MULTICAST = 2;

	private final InputStream in;
	private final CountingOutputStream out;
	private final Closeable connection;
	private final byte requestMark;
	private final List params = new ArrayList();
	private int received;
	private int commandId;
	private byte commandMark;
	private boolean closed;

	/**
	 * @param requestMark mark sendAll(true) sends with: MARK_REQUEST for a single server,
	 *            MARK_MULTICAST for a fan-out to several servers.
	 * @param connection closed by close(); may be null.
	 */
	public HNetTransport(InputStream in, OutputStream out, byte requestMark, Closeable connection) {
		this.in = in.markSupported() ? in : new BufferedInputStream(in);
		this.out = new CountingOutputStream(out);
		this.requestMark = requestMark;
		this.connection = connection;
	}

	public HNetTransport(Socket socket) throws IOException {
		this(socket.getInputStream(), socket.getOutputStream(), MARK_REQUEST, socket);
	}

	public void add(HNetMarshal param) {
		params.add(param);
	}

	public List getParamList() {
		return params;
	}

	public void clearParams() {
		params.clear();
		received = 0;
	}

	public InputStream getInputStream() {
		return in;
	}

	public OutputStream getOutputStream() {
		return out;
	}

	public void setCommandId(int commandId) {
		this.commandId = commandId;
	}

	public int getCommandId() {
		return commandId;
	}

	public byte getCommandMark() {
		return commandMark;
	}

	/** Mark the requests of this transport go out with. */
	public byte getRequestMark() {
		return requestMark;
	}

	/**
	 * Sends the request: header, then every added parameter; the parameter list is cleared. The
	 * request is complete then, so a socket's sending side is shut down (the server sees the end).
	 */
	public void sendAll(boolean waitReply) {
		commandMark = waitReply ? requestMark : MARK_ONEWAY;
		MarshalUtils.marshal(out, MAGIC);
		MarshalUtils.marshal(out, commandId);
		MarshalUtils.marshal(out, commandMark);
		sendAll();
		if (connection instanceof Socket) {
			try {
				((Socket) connection).shutdownOutput();
			} catch (IOException e) {
				throw new HNetException(3000, "HNet I/O error: " + e.getMessage(), e);
			}
		}
	}

	/** Sends every added value (a reply, or data after the request); the parameter list is cleared. */
	public void sendAll() {
		for (int i = 0; i < params.size(); i++)
			((HNetMarshal) params.get(i)).marshal(out);
		clearParams();
		flush();
	}

	/**
	 * Reads the values of a reply into the holders added since the last receive. A non-zero
	 * ReturnCode whose fault action option is 1 ends the reply: the sender left out what follows.
	 */
	public void receiveAll() {
		receive(true);
	}

	/** Reads the parameters of a request into the holders added since the last receive. */
	public void receiveAll(boolean request) {
		receive(!request);
	}

	private void receive(boolean stopOnFault) {
		while (received < params.size()) {
			HNetMarshal p = (HNetMarshal) params.get(received++);
			p.unmarshal(in);
			if (stopOnFault && p instanceof ReturnCode) {
				ReturnCode rc = (ReturnCode) p;
				if (rc.getValue() != 0 && rc.getFaultActionOption() == ReturnCode.FAULT_ACTION_INTERRUPT) {
					received = params.size();
					return;
				}
			}
		}
	}

	/**
	 * Server side: reads the request header. Returns false at end of stream before a request;
	 * throws HNetException on a stream that is not an HNet request.
	 */
	public boolean receiveRequest() {
		try {
			in.mark(1);
			if (in.read() < 0)
				return false;
			in.reset();
		} catch (IOException e) {
			throw new HNetException(3000, "HNet I/O error: " + e.getMessage(), e);
		}
		int magic = MarshalUtils.unmarshalInt(in);
		if (magic != MAGIC)
			throw new HNetException(3000, "not an HNet request (magic " + Integer.toHexString(magic) + ")");
		commandId = MarshalUtils.unmarshalInt(in);
		commandMark = MarshalUtils.unmarshalByte(in);
		return true;
	}

	/** Number of bytes written so far (tells the server whether a reply went out). */
	public long getBytesWritten() {
		return out.count;
	}

	public void flush() {
		try {
			out.flush();
		} catch (IOException e) {
			throw new HNetException(3000, "HNet I/O error: " + e.getMessage(), e);
		}
	}

	public boolean isOpen() {
		return !closed;
	}

	public void close() {
		if (closed)
			return;
		closed = true;
		try {
			out.flush();
		} catch (IOException e) {
			// the peer is gone; nothing left to deliver
		}
		try {
			if (connection != null)
				connection.close();
		} catch (IOException e) {
			// closing anyway
		}
	}

	private static class CountingOutputStream extends BufferedOutputStream {
		long count;

		CountingOutputStream(OutputStream out) {
			super(out, 65536);
		}

		public synchronized void write(int b) throws IOException {
			super.write(b);
			count++;
		}

		public synchronized void write(byte[] b, int off, int len) throws IOException {
			super.write(b, off, len);
			count += len;
		}
	}
}
