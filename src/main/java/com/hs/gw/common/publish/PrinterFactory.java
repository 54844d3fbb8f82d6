package com.hs.gw.common.publish;

import java.io.PrintWriter;

/**
 * Creates the printer for an output kind (1 tool file, 2 web, 3 web excel). Every kind is written
 * as CSV; the kinds differ only in where the writer goes.
 */
public class PrinterFactory {

	public static PrinterIF getPrinter(int nKind, PrintWriter writer) {
		// nKind is not read, so every kind gets a CSVPrinter over the given writer.
		return new CSVPrinter(writer);
	}
}
