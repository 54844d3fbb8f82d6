package com.hs.gw.statistics.info;

import com.hs.gw.common.publish.PrinterIF;

/**
 * 문서 처리 현황 (statistic 301): completed documents of one department by kind.
 */
public class InternalDocInfo extends AbstractStatisticInfo {

	static final long serialVersionUID = 6005002000L;

	public String report = "0";		// 보고 (no registration number)
	public String normal1 = "0";	// 기안, 시행 전자
	public String normal2 = "0";	// 기안, 비전자
	public String agree = "0";		// 기안, 협조
	public String internal = "0";	// 기안, 내부결재
	public String receipt1 = "0";	// 접수 전자
	public String receipt2 = "0";	// 접수 비전자

	public void serialize(PrinterIF printer, boolean bHeader) {
		printer.openRecord();
		printDeptName(printer, bHeader);
		if (bHeader) {
			printTitles(printer, new String[] { "보고", "시행(전자)", "시행(비전자)", "협조", "내부결재", "접수(전자)", "접수(비전자)" });
		} else {
			// The values are printed in title order, as the strings they hold.
			printer.printItem(report);
			printer.printItem(normal1);
			printer.printItem(normal2);
			printer.printItem(agree);
			printer.printItem(internal);
			printer.printItem(receipt1);
			printer.printItem(receipt2);
		}
		printer.closeRecord();
	}
}
