/*
 * Holds the approval counts of one position by approval kind and writes them as one record. Unlike
 * the department rows, it does not call printDeptName: the first column is the position name, then
 * the total and twelve kind counts.
 */
package com.hs.gw.statistics.info;

import com.hs.gw.common.publish.PrinterIF;

/**
 * 직위별 결재건수 (statistic 102): approvals of one position, by kind of approval.
 */
public class PosApprCountInfo extends AbstractStatisticInfo {

	static final long serialVersionUID = 6005002000L;

	public String sPosName = "";
	public int total = 0;
	public int nCommAppr = 0;		// 일반결재
	public int nNonAppr = 0;		// 결재안함
	public int nSubAppr = 0;		// 상신
	public int nDaeAppr = 0;		// 대결
	public int nAfterAppr = 0;		// 후결
	public int nConferAppr = 0;		// 참조
	public int nBeforeAppr = 0;		// 전결
	public int nConfirmAppr = 0;	// 확인
	public int nPerAppr = 0;		// 개인협조
	public int nRowAppr = 0;		// 병렬협조
	public int nAgentAppr = 0;		// 대리결재
	public int nPerShowAppr = 0;	// 개인공람

	public void serialize(PrinterIF printer, boolean bHeader) {
		printer.openRecord();
		// The header has thirteen titles, and the data branch writes thirteen items in the same
		// order: position, total, then one count per kind.
		if (bHeader) {
			printTitles(printer, new String[] { "직위", "합계", "일반결재", "결재안함", "상신", "대결", "참조", "전결",
					"확인", "개인협조", "병렬협조", "대리결재", "개인공람" });
		} else {
			// A null position name is printed as an empty cell, so the record keeps its column
			// count.
			printer.printItem(sPosName == null ? "" : sPosName);
			printer.printItem(total);
			printer.printItem(nCommAppr);
			printer.printItem(nNonAppr);
			printer.printItem(nSubAppr);
			printer.printItem(nDaeAppr);
			printer.printItem(nConferAppr);
			printer.printItem(nBeforeAppr);
			printer.printItem(nConfirmAppr);
			printer.printItem(nPerAppr);
			printer.printItem(nRowAppr);
			printer.printItem(nAgentAppr);
			printer.printItem(nPerShowAppr);
		}
		printer.closeRecord();
	}
}
