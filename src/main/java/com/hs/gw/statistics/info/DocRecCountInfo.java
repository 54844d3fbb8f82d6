/*
 * Holds the received-document counts of one department and writes them, or their titles, as one
 * record after the department name column. Calling calculate throws SQLException because it is not
 * overridden, so the counts must be assigned field by field.
 */
package com.hs.gw.statistics.info;

import com.hs.gw.common.publish.PrinterIF;

/**
 * 부서별 문서접수 (statistic 104): received documents of one department.
 */
public class DocRecCountInfo extends AbstractStatisticInfo {

	static final long serialVersionUID = 6005002000L;

	public int nTotalDoc = 0;
	public int nInsideDocRec = 0;
	public int nOutsideDocRec = 0;
	public int nNote = 0;

	public void serialize(PrinterIF printer, boolean bHeader) {
		printer.openRecord();
		printDeptName(printer, bHeader);
		// Both branches write the same five columns in the same order (name, total, internal,
		// external, non-electronic), so data stays under the right titles.
		if (bHeader) {
			printTitles(printer, new String[] { "총접수", "대내접수", "대외접수", "비전자" });
		} else {
			printer.printItem(nTotalDoc);
			printer.printItem(nInsideDocRec);
			printer.printItem(nOutsideDocRec);
			printer.printItem(nNote);
		}
		printer.closeRecord();
	}
}
