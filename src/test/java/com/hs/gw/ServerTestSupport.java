package com.hs.gw;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.BeforeClass;

import com.hs.frmwk.server.HNetServer;

/**
 * Starts GWServer once per test JVM, on a free port, with a copy of the shipped settings of home/ (in
 * test.home, under the build directory) against the database that .ci/run loaded. Client stubs without a
 * connection source reach it through server.port.
 */
public abstract class ServerTestSupport {
	protected static HNetServer server;

	@BeforeClass
	public static synchronized void startServer() throws Exception {
		if (server == null) {
			// Binding port 0 and closing the socket picks a free port. server.port is set before
			// the start so the server and the stubs agree on it.
			try (ServerSocket s = new ServerSocket(0)) {
				System.setProperty("server.port", String.valueOf(s.getLocalPort()));
			}
			server = GWServer.start(copyHome(Paths.get(System.getProperty("test.home", "target/test-home"))).toFile());
		}
	}

	/** Copies the shipped settings of home/ (not its runtime data) to the given directory, emptied first, and returns it. */
	static Path copyHome(Path home) throws IOException {
		// Reverse order deletes files before their directories, because File.delete fails on a
		// directory that is not empty.
		if (Files.exists(home)) try (Stream<Path> old = Files.walk(home)) {
			old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
		try (Stream<Path> files = Files.walk(Paths.get("home"))) {
			for (Path p : (Iterable<Path>) files::iterator) {
				if (p.startsWith(Paths.get("home", "var"))) continue;
				Path to = home.resolve(Paths.get("home").relativize(p).toString());
				// Files.walk yields a directory before its contents, so the target directory
				// exists before its files are copied.
				if (Files.isDirectory(p)) Files.createDirectories(to);
				else Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		return home;
	}
}
