/*
 * Holds the document totals of one department and its electronic treatment rate, written after the
 * department name column. The figures are assigned from outside; calling the inherited calculate
 * throws SQLException.
 */
package com.hs.gw.statistics.info;

import com.hs.gw.common.publish.PrinterIF;

/**
 * 전자문서 처리율 (statistic 107).
 */
public class ElecDocTreatInfo extends AbstractStatisticInfo {

	static final long serialVersionUID = 6005002000L;

	public int total = 0;
	public int nElecDoc = 0;
	public int nNonElecDoc = 0;
	public double dElecTreatRate = 0.0;

	public void serialize(PrinterIF printer, boolean bHeader) {
		printer.openRecord();
		printDeptName(printer, bHeader);
		if (bHeader) {
			printTitles(printer, new String[] { "총문서", "전자문서", "비전자문서", "전자문서처리율(%)" });
		} else {
			printer.printItem(total);
			printer.printItem(nElecDoc);
			printer.printItem(nNonElecDoc);
			// rate() formats the stored percent with two decimals, for example 66.666 becomes
			// 66.67.
			printer.printItem(rate(dElecTreatRate));
		}
		printer.closeRecord();
	}
}
