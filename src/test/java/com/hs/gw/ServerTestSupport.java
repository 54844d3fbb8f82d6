package com.hs.gw;

import java.io.File;
import java.net.ServerSocket;

import org.junit.BeforeClass;

import com.hs.frmwk.server.HNetServer;

/**
 * Starts GWServer once per test JVM, on a free port, with the shipped settings of home/ against the
 * database that .ci/run loaded. Client stubs without a connection source reach it through server.port.
 */
public abstract class ServerTestSupport {
	protected static HNetServer server;

	@BeforeClass
	public static synchronized void startServer() throws Exception {
		if (server == null) {
			try (ServerSocket s = new ServerSocket(0)) {
				System.setProperty("server.port", String.valueOf(s.getLocalPort()));
			}
			server = GWServer.start(new File("home"));
		}
	}
}
