/*
 * Holds nine per-type counters of one department as strings, adds each result row into them, and
 * writes only the selected approval types. The filter is applied the same way to the header and
 * the data record, so their columns line up.
 */
package com.hs.gw.statistics.info;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.statistics.util.Math;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 결재유형별 문서 현황 (statistic 302): completed electronic documents of one department by
 * approval type 1..9. Only the types asked for (approvalTypes, all when empty) are written.
 */
public class GeneralDocInfo extends AbstractStatisticInfo {

	static final long serialVersionUID = 6005002000L;

	/**
	 * TITLES[i] labels approval type i+1 and matches position i of the values array built in
	 * serialize.
	 */
	private static final String[] TITLES = { "기안", "발신", "수신", "합의", "감사", "참조", "보고", "심사", "공람" };

	public String gian = "0";		// 1
	public String balshin = "0";	// 2
	public String sushin = "0";		// 3
	public String hapi = "0";		// 4
	public String gamsa = "0";		// 5
	public String chamjo = "0";		// 6
	public String bogo = "0";		// 7
	public String simsa = "0";		// 8
	public String gongram = "0";	// 9

	/**
	 * Never null after construction, since a null argument becomes an empty list, which selects
	 * every type.
	 */
	private List approvalTypes;

	public GeneralDocInfo(List approvalTypes) {
		this.approvalTypes = approvalTypes == null ? new ArrayList() : approvalTypes;
	}

	/**
	 * Adds one approval row (columns 1..9 are 0/1 per approval type).
	 */
	public void calculate(ResultSet rs) throws SQLException {
		// Column idx feeds the counter of type idx, so the order of these nine lines must match
		// the column order of the query.
		int idx = 1;
		gian = Math.add(gian, DAOUtil.getString(rs, idx++));
		balshin = Math.add(balshin, DAOUtil.getString(rs, idx++));
		sushin = Math.add(sushin, DAOUtil.getString(rs, idx++));
		hapi = Math.add(hapi, DAOUtil.getString(rs, idx++));
		gamsa = Math.add(gamsa, DAOUtil.getString(rs, idx++));
		chamjo = Math.add(chamjo, DAOUtil.getString(rs, idx++));
		bogo = Math.add(bogo, DAOUtil.getString(rs, idx++));
		simsa = Math.add(simsa, DAOUtil.getString(rs, idx++));
		gongram = Math.add(gongram, DAOUtil.getString(rs, idx++));
	}

	public void serialize(PrinterIF printer, boolean bHeader) {
		String[] values = { gian, balshin, sushin, hapi, gamsa, chamjo, bogo, simsa, gongram };
		printer.openRecord();
		printDeptName(printer, bHeader);
		for (int i = 0; i < values.length; i++) {
			// Example: approvalTypes ["1", "3"] writes 기안 and 수신 in the header, and gian and
			// sushin in the data.
			if (!isSelected(i + 1))
				continue;
			if (bHeader)
				printer.printItem(TITLES[i], PrinterIF.PRINT_OPT_BOLD);
			else
				printer.printItem(values[i]);
		}
		printer.closeRecord();
	}

	private boolean isSelected(int nType) {
		if (approvalTypes.isEmpty())
			return true;
		for (int i = 0; i < approvalTypes.size(); i++) {
			// Both sides are compared as strings, with the element trimmed, so an Integer 3 or the
			// string " 3" selects type 3; a null element becomes "null" and selects nothing.
			if (String.valueOf(nType).equals(String.valueOf(approvalTypes.get(i)).trim()))
				return true;
		}
		return false;
	}
}
