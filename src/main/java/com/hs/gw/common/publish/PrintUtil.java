package com.hs.gw.common.publish;

import java.io.PrintWriter;

/**
 * Writes to a log or report writer and flushes at once, so the text is on disk even if the run
 * stops.
 */
public class PrintUtil {

	public static void print(PrintWriter writer, String szText) {
		writer.print(szText);
		// Flushing on each call keeps pieces in order on the output even if the writer is never
		// closed.
		writer.flush();
	}

	public static void print(PrintWriter writer, char ch) {
		writer.print(ch);
		writer.flush();
	}
}
