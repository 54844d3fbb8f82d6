/*
 * Holds the sent-document counts of one department and writes them, or their titles, as one record
 * after the department name column. It does not override calculate, so calling it throws
 * SQLException; the four counts must be assigned directly.
 */
package com.hs.gw.statistics.info;

import com.hs.gw.common.publish.PrinterIF;

/**
 * 부서별 문서발송 (statistic 103): sent documents of one department.
 */
public class DocSendCountInfo extends AbstractStatisticInfo {

	static final long serialVersionUID = 6005002000L;

	public int nTotalDoc = 0;
	public int nInsideDocSend = 0;
	public int nOutsideDocSend = 0;
	public int nEtc = 0;

	public void serialize(PrinterIF printer, boolean bHeader) {
		printer.openRecord();
		printDeptName(printer, bHeader);
		// The header and the data both have five columns in matching order, so a new count needs a
		// title at the same position.
		if (bHeader) {
			printTitles(printer, new String[] { "총발송", "대내발송", "대외발송", "비전자" });
		} else {
			printer.printItem(nTotalDoc);
			printer.printItem(nInsideDocSend);
			printer.printItem(nOutsideDocSend);
			printer.printItem(nEtc);
		}
		printer.closeRecord();
	}
}
