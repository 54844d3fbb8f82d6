package com.hs.gw.statistics.info;

import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.statistics.util.Math;

import java.math.BigDecimal;

/**
 * 유통 대상 문서 현황 (statistic 108): documents sent of one department, by hand, through LDAP and
 * circulated, with the circulation rate.
 */
public class AllDocTreatInfo extends AbstractStatisticInfo {

	static final long serialVersionUID = 6005002000L;

	public String totalSendDocs = "0";
	public String handSendDocs = "0";
	public String ldapSendDocs = "0";
	/** derived by calc() */
	public String targetDocs = "0";
	public String distDocs = "0";
	public String distRate = "0";

	/**
	 * Derives the circulation target (total - by hand), the circulated documents (target - LDAP)
	 * and their rate within the target, in percent (0 when nothing was circulated).
	 */
	public void calc() {
		// Example: total 100 and by hand 20 give a target of 80. With 30 through LDAP that leaves
		// 50 circulated, and 50/80 to 4 places is 0.6250, times 100 is 62.5.
		targetDocs = Math.subtract(totalSendDocs, handSendDocs);
		distDocs = Math.subtract(targetDocs, ldapSendDocs);
		// When nothing was circulated the division is skipped, which also avoids dividing by a
		// target of 0. A non-numeric distDocs makes BigDecimal throw NumberFormatException.
		distRate = (0 == new BigDecimal(distDocs).signum()) ? "0" : Math.multiply(Math.divide(distDocs, targetDocs, 4), "100");
	}

	public void serialize(PrinterIF printer, boolean bHeader) {
		printer.openRecord();
		printDeptName(printer, bHeader);
		if (bHeader) {
			// The titles are in the same order as the values below; the target comes before LDAP.
			printTitles(printer, new String[] { "총발송건수", "수기발송건수", "유통대상건수", "LDAP발송건수", "유통건수", "유통율(%)" });
		} else {
			printer.printItem(nz(totalSendDocs));
			printer.printItem(nz(handSendDocs));
			printer.printItem(nz(targetDocs));
			printer.printItem(nz(ldapSendDocs));
			printer.printItem(nz(distDocs));
			printer.printItem(nz(distRate));
		}
		printer.closeRecord();
	}

	private static String nz(String s) {
		// A null or blank figure is printed as "0".
		return (s == null || s.trim().length() == 0) ? "0" : s;
	}
}
