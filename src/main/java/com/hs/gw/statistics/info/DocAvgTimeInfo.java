package com.hs.gw.statistics.info;

import com.hs.gw.common.publish.PrinterIF;

/**
 * 문서 평균처리시간 (statistic 105): completed documents of one department by time needed, and the
 * average time.
 */
public class DocAvgTimeInfo extends AbstractStatisticInfo {

	static final long serialVersionUID = 6005002000L;

	public int h12_cnt = 0;
	public int h24_cnt = 0;
	public int h48_cnt = 0;
	public int h72_cnt = 0;
	public int h72over_cnt = 0;
	public String sDocAvgTime = "";
	/** running sums of a total row: elapsed days and documents */
	public String aNum = "0";
	public String bNum = "0";

	public void serialize(PrinterIF printer, boolean bHeader) {
		printer.openRecord();
		printDeptName(printer, bHeader);
		if (bHeader) {
			printTitles(printer, new String[] { "12시간이내", "24시간이내", "48시간이내", "72시간이내", "72시간초과", "평균처리시간" });
		} else {
			printer.printItem(h12_cnt);
			printer.printItem(h24_cnt);
			printer.printItem(h48_cnt);
			printer.printItem(h72_cnt);
			printer.printItem(h72over_cnt);
			// A null average is printed as an empty cell.
			printer.printItem(sDocAvgTime == null ? "" : sDocAvgTime);
		}
		printer.closeRecord();
	}
}
