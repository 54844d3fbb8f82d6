// Replacement written for this project: the server host. Each accepted connection carries one call: the
// request header names the command id, com.hs.gw.dispatcher.DirectDispatcher<id as %04d> handles it on a
// ManagedThread, then the connection is closed.
package com.hs.frmwk.server;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.frmwk.server.thread.ManagedThread;

import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.Logger;

public class HNetServer implements CommandService {
	static Logger logger = Logger.getLogger(HNetServer.class);
	/** Return code sent back for a command id that has no dispatcher or a call that failed before replying. */
	private static final int RC_FAILED = 3000;
	private static final Map DISPATCHERS = new ConcurrentHashMap();

	private final int port;
	private ServerSocket serverSocket;
	private final AtomicInteger calls = new AtomicInteger();

	public HNetServer(int port) {
		this.port = port;
	}

	/** Binds the port (0 = any free port) and starts accepting calls. */
	public synchronized void start() throws IOException {
		ServerSocket ss = new ServerSocket();
		ss.setReuseAddress(true);
		try {
			ss.bind(new InetSocketAddress(port), 100);
		} catch (BindException e) {
			ss.close();
			throw new IOException("port " + port + " is already in use", e);
		}
		serverSocket = ss;
		Thread acceptor = new Thread(new Runnable() {
			public void run() {
				accept(ss);
			}
		}, "HNetServer-" + ss.getLocalPort());
		acceptor.start();
		logger.info("listening on port " + ss.getLocalPort());
	}

	/** The bound port, or the configured one before start(). */
	public int getPort() {
		ServerSocket ss = serverSocket;
		return ss != null ? ss.getLocalPort() : port;
	}

	public synchronized void stop() {
		if (serverSocket == null)
			return;
		try {
			serverSocket.close();
		} catch (IOException e) {
			logger.warn("[HNetServer] close: " + e.getMessage());
		}
		logger.info("stopped listening on port " + serverSocket.getLocalPort());
		serverSocket = null;
	}

	private void accept(ServerSocket ss) {
		while (!ss.isClosed()) {
			final Socket s;
			try {
				s = ss.accept();
			} catch (IOException e) {
				if (!ss.isClosed())
					logger.error("[HNetServer] accept failed: " + e.getMessage(), e);
				continue;
			}
			new ManagedThread(new Runnable() {
				public void run() {
					serve(s);
				}
			}, "hnet-" + ss.getLocalPort() + "-" + calls.incrementAndGet()).start();
		}
	}

	private void serve(Socket s) {
		HNetTransport trans = null;
		try {
			s.setTcpNoDelay(true);
			trans = new HNetTransport(s);
			if (trans.receiveRequest())
				dispatch(trans, this);
			trans.flush();
			// let the client read the reply to the end, then wait for it to hang up
			s.shutdownOutput();
			s.setSoTimeout(60000);
			InputStream in = trans.getInputStream();
			byte[] buf = new byte[8192];
			while (in.read(buf) >= 0)
				;
		} catch (SocketException e) {
			logger.debug("[HNetServer] connection ended: " + e.getMessage());
		} catch (Exception e) {
			logger.error("[HNetServer] call from " + s.getRemoteSocketAddress() + " failed: " + e, e);
		} finally {
			if (trans != null)
				trans.close();
			else
				try {
					s.close();
				} catch (IOException e) {
					// gone
				}
		}
	}

	/**
	 * Runs the request whose header was read from trans. For mark 0, a command id without
	 * dispatcher, or a dispatcher that fails before replying, gets ReturnCode 3000 back.
	 * Returns false when the command id has no dispatcher.
	 */
	public static boolean dispatch(HNetTransport trans, CommandService service) {
		int id = trans.getCommandId();
		byte mark = trans.getCommandMark();
		Dispatcher d = newDispatcher(id);
		if (d == null) {
			logger.error("[HNetServer] unknown command id " + id);
			if (mark == HNetTransport.MARK_REQUEST)
				sendFailure(trans);
			return false;
		}
		try {
			d.dispatch(trans, service, mark);
		} catch (RuntimeException | Error e) {
			logger.error("[HNetServer] command " + id + " failed: " + e, e);
			if (mark == HNetTransport.MARK_REQUEST && trans.getBytesWritten() == 0)
				sendFailure(trans);
		}
		return true;
	}

	private static void sendFailure(HNetTransport trans) {
		trans.clearParams();
		trans.add(new ReturnCode(RC_FAILED));
		trans.sendAll();
	}

	private static Dispatcher newDispatcher(int id) {
		Integer key = Integer.valueOf(id);
		Class c = (Class) DISPATCHERS.get(key);
		try {
			if (c == null) {
				c = Class.forName("com.hs.gw.dispatcher.DirectDispatcher" + String.format("%04d", id));
				DISPATCHERS.put(key, c);
			}
			return (Dispatcher) c.getDeclaredConstructor().newInstance();
		} catch (ClassNotFoundException e) {
			return null;
		} catch (Exception | LinkageError e) {
			logger.error("[HNetServer] cannot create the dispatcher of command " + id + ": " + e, e);
			return null;
		}
	}
}
