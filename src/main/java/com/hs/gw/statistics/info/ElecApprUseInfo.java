/*
 * Holds the electronic and non-electronic approval counts of one department and the usage rate,
 * written after the department name column; the rate is set by the caller, since calculate is not
 * overridden.
 */
package com.hs.gw.statistics.info;

import com.hs.gw.common.publish.PrinterIF;

/**
 * 전자결재 사용율 (statistic 106).
 */
public class ElecApprUseInfo extends AbstractStatisticInfo {

	static final long serialVersionUID = 6005002000L;

	public int nElecAppr = 0;
	public int nNonElecAppr = 0;
	public double dElecApprRate = 0.0;

	public void serialize(PrinterIF printer, boolean bHeader) {
		printer.openRecord();
		printDeptName(printer, bHeader);
		if (bHeader) {
			printTitles(printer, new String[] { "전자결재", "비전자결재", "전자결재사용율(%)" });
		} else {
			printer.printItem(nElecAppr);
			printer.printItem(nNonElecAppr);
			// rate() formats with the pattern "0.00", so 87.5 prints as 87.50.
			printer.printItem(rate(dElecApprRate));
		}
		printer.closeRecord();
	}
}
