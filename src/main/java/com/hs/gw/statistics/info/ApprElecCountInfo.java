package com.hs.gw.statistics.info;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.statistics.util.Etc;
import com.hs.gw.statistics.util.Math;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 전자결재 처리건수 (statistic 101): completed documents, electronic and not, and the electronic
 * rate of one department.
 */
public class ApprElecCountInfo extends AbstractStatisticInfo {

	static final long serialVersionUID = 6005002000L;

	public int nTotalDoc = 0;
	public int nElectronicDoc = 0;
	public int nNonElectronicDoc = 0;
	public double dElectDocRate = 0.0;

	/**
	 * Adds a row (total, electronic, non-electronic, ...) and recomputes the rate from the sums.
	 */
	public void calculate(ResultSet rs) throws SQLException {
		// Each call adds to the sums, so one call per result row builds up a total row.
		nTotalDoc = Math.add(nTotalDoc, DAOUtil.getInt(rs, 1));
		nElectronicDoc = Math.add(nElectronicDoc, DAOUtil.getInt(rs, 2));
		nNonElectronicDoc = Math.add(nNonElectronicDoc, DAOUtil.getInt(rs, 3));
		// The rate is recomputed from the running sums, not averaged over the rows.
		dElectDocRate = Math.calcRate(nElectronicDoc, nNonElectronicDoc, nTotalDoc);
	}

	/**
	 * Binds WORK_DATE, DEPT_ID, DEPT_NAME, TOTAL_CNT, ELEC_CNT, NELE_CNT, ELEC_RATE of STAT_WORK_101.
	 */
	public void setParams(PreparedStatement pstmt) throws SQLException {
		// The bind order must match the column list of SQL_STAT_WORK_101.
		int idx = 1;
		// WORK_DATE is the day the row is written, not a day of the statistic period.
		pstmt.setString(idx++, Etc.getToday());
		pstmt.setString(idx++, hsDeptID.toString());
		pstmt.setString(idx++, sDeptName);
		pstmt.setInt(idx++, nTotalDoc);
		pstmt.setInt(idx++, nElectronicDoc);
		pstmt.setInt(idx++, nNonElectronicDoc);
		pstmt.setDouble(idx++, dElectDocRate);
	}

	public void serialize(PrinterIF printer, boolean bHeader) {
		printer.openRecord();
		printDeptName(printer, bHeader);
		if (bHeader) {
			printTitles(printer, new String[] { "총문서", "전자문서", "비전자문서", "전자문서비율(%)" });
		} else {
			printer.printItem(nTotalDoc);
			printer.printItem(nElectronicDoc);
			printer.printItem(nNonElectronicDoc);
			printer.printItem(rate(dElectDocRate));
		}
		printer.closeRecord();
	}
}
