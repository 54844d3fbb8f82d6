/*
 * Reads report jobs joined with their processing steps from REPORT and REPORTPROC, one
 * ReportAndProcInfo per step row. The package-level select and fetch are shared with
 * AnsiReportReturnFindDAO. select runs any of these statements, appends the rows to the caller's
 * list and returns 0, 3000 when tm has no statement, or 20000 plus the SQL error code; fetch maps
 * the columns.
 */
package com.hs.gw.linkage.dao;

import com.hs.gw.common.HDDate;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.linkage.info.ReportAndProcInfo;
import com.hs.gw.service.pagemgr.dao.util.PageQueryUnitSet;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class AnsiReportDetailFindDAO implements ReportDetailFindDAOIF {
	static Logger logger = Logger.getLogger(AnsiReportDetailFindDAO.class);

	/** the columns in the order of fetch, as the report lists of the page manager read them */
	protected static final String SQL_SELECT = "SELECT " + PageQueryUnitSet.COLUMNS_REPORT + ", "
		+ PageQueryUnitSet.COLUMNS_REPORTPROC + " FROM REPORT rt, REPORTPROC rtp WHERE rt.JOBNO = rtp.JOBNO ";

	/**
	 * Lists the steps of one job by date, and PROCTYPE breaks ties between steps with the same
	 * date.
	 */
	protected static final String SQL_GET_DETAIL = SQL_SELECT + " AND rt.JOBNO = ? ORDER BY rtp.PROCDATE, rtp.PROCTYPE";

	/**
	 * The bind order is scheduled type, limit date, generated type. A job whose scheduled step is
	 * not later than hdUntil is listed only until a PROC_GENERATED step exists for that job.
	 */
	protected static final String SQL_GET_SCHEDULED = SQL_SELECT + " AND rtp.PROCTYPE = ? AND rtp.PROCDATE <= ?"
		+ " AND NOT EXISTS (SELECT 1 FROM REPORTPROC g WHERE g.JOBNO = rt.JOBNO AND g.PROCTYPE = ?)"
		+ " ORDER BY rtp.PROCDATE, rt.JOBNO";

	public int getReportDetail(TManagerIF tm, String szJobNo, List lstInfo) {
		ArrayList parm = new ArrayList();
		parm.add(szJobNo);
		return select(tm, SQL_GET_DETAIL, parm, lstInfo, "getReportDetail");
	}

	public int getScheduledReports(TManagerIF tm, HDDate hdUntil, List lstInfo) {
		ArrayList parm = new ArrayList();
		parm.add(new Integer(ReportAndProcInfo.PROC_SCHEDULED));
		parm.add(hdUntil);
		parm.add(new Integer(ReportAndProcInfo.PROC_GENERATED));
		return select(tm, SQL_GET_SCHEDULED, parm, lstInfo, "getScheduledReports");
	}

	/**
	 * Runs a query on the REPORT/REPORTPROC columns and adds one ReportAndProcInfo per row.
	 */
	static int select(TManagerIF tm, String szSql, List parm, List lstInfo, String szLabel) {
		int rc = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = tm.getPreparedStatement(szSql);
			if (pstmt == null) {
				logger.error("[linkage." + szLabel + "] tm.getPreparedStatement() Fail ");
				return 3000;
			}
			DAOUtil.set(pstmt, parm);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				ReportAndProcInfo info = new ReportAndProcInfo();
				fetch(rs, info);
				lstInfo.add(info);
			}
		} catch (SQLException e) {
			// For example, error code 942 gives 20942, and rows already added stay in lstInfo.
			rc = 20000 + e.getErrorCode();
			logger.error("[linkage." + szLabel + "] SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
		} finally {
			if (logger.isDebugEnabled())
				DAOUtil.dumpSQL(logger, "[linkage." + szLabel + "]", szSql, parm);
			// Runs on every path, including after the early 3000 return.
			tm.closeConnection(rs, pstmt);
		}
		return rc;
	}

	/**
	 * Reads 15 columns by position: the six REPORT fields, then the nine REPORTPROC fields. This
	 * must match the order of COLUMNS_REPORT and COLUMNS_REPORTPROC in SQL_SELECT, so a column
	 * added there must be read here at the same place.
	 */
	static void fetch(ResultSet rs, ReportAndProcInfo info) throws SQLException {
		int idx = 1;
		info.jobNo = DAOUtil.getLong(rs, idx++);
		info.reportType = DAOUtil.getInt(rs, idx++);
		info.procDeptCode = DAOUtil.getString(rs, idx++);
		info.procDeptId = DAOUtil.getString(rs, idx++);
		info.ProcYear = DAOUtil.getString(rs, idx++);
		info.ProcTimeStamp = DAOUtil.getString(rs, idx++);
		info.procType = DAOUtil.getInt(rs, idx++);
		info.procDate = DAOUtil.getHDDate(rs, idx++);
		info.oldBizUnitCd = DAOUtil.getString(rs, idx++);
		info.newBizUnitCd = DAOUtil.getString(rs, idx++);
		info.oldProcDeptCd = DAOUtil.getString(rs, idx++);
		info.oldProcDeptId = DAOUtil.getString(rs, idx++);
		info.newProcDeptCd = DAOUtil.getString(rs, idx++);
		info.newProcDeptId = DAOUtil.getString(rs, idx++);
		info.returnCode = DAOUtil.getInt(rs, idx++);
	}
}
