package com.hs.gw.common.publish;

/**
 * Output of lists and statistics: a document of head and body, the body holding blocks of records
 * made of items. print writes text as it is.
 */
public interface PrinterIF {

	/** Item option: a heading cell. */
	public static final int PRINT_OPT_BOLD = 1;

	/** Block option: a bordered table. */
	public static final int PRINT_OPT_BORDER = 2;

	public void openDoc();

	/**
	 * closeDoc is where CSVPrinter flushes, so output may stay buffered until it is called.
	 */
	public void closeDoc();

	public void openHead();

	public void closeHead();

	public void openBody();

	public void closeBody();

	/**
	 * nOption takes PRINT_OPT_BORDER.
	 */
	public void openBlock(int nOption);

	public void closeBlock();

	public void openRecord();

	public void closeRecord();

	public void printItem(String szItem);

	public void printItem(int nItem);

	/**
	 * nOption takes PRINT_OPT_BOLD. CSVPrinter ignores it and writes the plain item.
	 */
	public void printItem(String szItem, int nOption);

	public void print(String szText);
}
