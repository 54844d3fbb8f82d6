/*
 * Describes one completed draft of a department: its draft department, title, registration number,
 * drafter and receivers, written as one record after the department name column. The fields are
 * assigned directly, because the inherited calculate throws SQLException.
 */
package com.hs.gw.statistics.info;

import com.hs.gw.common.publish.PrinterIF;

/**
 * 수기/LDAP 발송 문서 목록 (statistic 109): one completed draft of a department.
 */
public class SugiInfoWithLDAP extends AbstractStatisticInfo {

	static final long serialVersionUID = 6005002000L;

	public String draftdeptname = "";
	public String title = "";
	public String docregno = "";
	public String draftername = "";
	public String receivers = "";

	public void serialize(PrinterIF printer, boolean bHeader) {
		printer.openRecord();
		printDeptName(printer, bHeader);
		if (bHeader) {
			printTitles(printer, new String[] { "기안부서", "제목", "문서번호", "기안자", "수신자" });
		} else {
			printer.printItem(nn(draftdeptname));
			printer.printItem(nn(title));
			printer.printItem(nn(docregno));
			printer.printItem(nn(draftername));
			printer.printItem(nn(receivers));
		}
		printer.closeRecord();
	}

	/**
	 * Turns null into an empty string, so every text column is written, even when a value is
	 * missing.
	 */
	private static String nn(String s) {
		return s == null ? "" : s;
	}
}
