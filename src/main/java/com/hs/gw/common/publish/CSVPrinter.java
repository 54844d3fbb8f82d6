package com.hs.gw.common.publish;

import java.io.PrintWriter;

/**
 * Writes records as CSV lines: items separated by ',', quoted when they hold a comma, a quote or a
 * line break. Document, head, body and block markers produce no output; options are ignored.
 */
public class CSVPrinter implements PrinterIF {

	private PrintWriter writer;
	private boolean firstItem = true;

	public CSVPrinter(PrintWriter writer) {
		this.writer = writer;
	}

	public void openDoc() {
	}

	public void closeDoc() {
		writer.flush();
	}

	public void openHead() {
	}

	public void closeHead() {
	}

	public void openBody() {
	}

	public void closeBody() {
	}

	public void openBlock(int nOption) {
	}

	public void closeBlock() {
	}

	public void openRecord() {
		// This reset keeps a leading comma off the first item of every record.
		firstItem = true;
	}

	public void closeRecord() {
		// Every record ends with '\n' alone, never "\r\n".
		writer.print('\n');
	}

	public void printItem(String szItem) {
		if (!firstItem)
			writer.print(',');
		firstItem = false;
		// A null item is written as an empty item, the same as "".
		String s = (null == szItem) ? "" : szItem;
		if (s.indexOf(',') >= 0 || s.indexOf('"') >= 0 || s.indexOf('\n') >= 0 || s.indexOf('\r') >= 0)
			s = '"' + s.replace("\"", "\"\"") + '"';
		writer.print(s);
	}

	public void printItem(int nItem) {
		printItem(Integer.toString(nItem));
	}

	public void printItem(String szItem, int nOption) {
		printItem(szItem);
	}

	public void print(String szText) {
		// This writes the text raw, with no separator or quoting, so it can break the CSV layout.
		writer.print(szText);
	}
}
