package com.hs.gw.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.apache.log4j.Logger;

/**
 * Client of the antivirus server ([antivirus] server = "host[:port]", default port 3310). Each
 * file is sent over the clamd INSTREAM protocol; a folder is scanned file by file.
 * scan returns 1 when nothing was found, 2 when a file is infected, 0 when there is no result
 * (server not reachable, scan error). -1 (cured) is never returned: the server does not repair.
 */
public class AVProxy {
	static Logger logger = Logger.getLogger(AVProxy.class);

	public static final int AV_CLEAN = 1;
	public static final int AV_INFECTED = 2;
	public static final int AV_NO_RESULT = 0;

	private static final int DEFAULT_PORT = 3310;

	public int scan(String szServer, String[] aszPath) {
		// With no server or no paths, nothing is scanned and the result is "no result", never
		// "clean".
		if (null == szServer || szServer.trim().length() == 0 || null == aszPath)
			return AV_NO_RESULT;
		String host = szServer.trim();
		int port = DEFAULT_PORT;
		// Only a colon after the first character starts a port; ":3310" alone has no host.
		int idx = host.lastIndexOf(':');
		if (idx > 0) {
			try {
				// Host is cut only if the port parses. Otherwise the whole string stays the host
				// and the default port is used.
				port = Integer.parseInt(host.substring(idx + 1));
				host = host.substring(0, idx);
			} catch (NumberFormatException e) {
				// no port given
			}
		}
		// An empty path array returns clean.
		int ret = AV_CLEAN;
		// Stops at the first result that is not clean, so one infected file or failure decides the
		// whole scan.
		for (int i = 0; i < aszPath.length && AV_CLEAN == ret; i++)
			ret = scanFile(host, port, new File(aszPath[i]));
		return ret;
	}

	private int scanFile(String host, int port, File file) {
		if (file.isDirectory()) {
			// listFiles returns null when the folder cannot be read; that folder then counts as
			// clean.
			File[] children = file.listFiles();
			int ret = AV_CLEAN;
			for (int i = 0; null != children && i < children.length && AV_CLEAN == ret; i++)
				ret = scanFile(host, port, children[i]);
			return ret;
		}
		Socket socket = new Socket();
		InputStream in = null;
		try {
			// Waits at most 10 s to connect and 120 s for each read of the reply.
			socket.connect(new InetSocketAddress(host, port), 10000);
			socket.setSoTimeout(120000);
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			// The leading 'z' asks for a command and a reply that end with a NUL byte.
			out.write("zINSTREAM\0".getBytes("US-ASCII"));
			in = new FileInputStream(file);
			byte[] buf = new byte[8192];
			// Each chunk is a 4-byte big-endian length followed by the bytes. An empty file sends
			// only the terminator.
			for (int n; (n = in.read(buf)) > 0;) {
				out.writeInt(n);
				out.write(buf, 0, n);
			}
			// A chunk of length 0 ends the stream and starts the scan.
			out.writeInt(0);
			out.flush();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			InputStream sin = socket.getInputStream();
			// Reads until the NUL that ends the reply, or until the end of the stream.
			for (int b; (b = sin.read()) > 0;)
				reply.write(b);
			String answer = reply.toString("US-ASCII").trim();
			logger.info("[AVProxy.scan] " + file.getPath() + " : " + answer);
			if (answer.endsWith("FOUND"))
				return AV_INFECTED;
			// Any other reply, such as an error message, counts as no result.
			return answer.endsWith("OK") ? AV_CLEAN : AV_NO_RESULT;
		} catch (Exception e) {
			logger.error("[AVProxy.scan] no result for " + file.getPath() + " from " + host + ":" + port, e);
			return AV_NO_RESULT;
		} finally {
			try {
				if (null != in)
					in.close();
				// Closing the socket also closes its output stream.
				socket.close();
			} catch (Exception e) {
				// nothing more to do
			}
		}
	}
}
