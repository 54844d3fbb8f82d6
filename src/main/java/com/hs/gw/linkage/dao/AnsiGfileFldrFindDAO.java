/*
 * Reads record folders from APPRFOLDER for the linkage reports. Each public method lists its bind
 * values in statement order and calls the private select. select appends one String[] per row to
 * the caller's list, never clears it, and returns 0, 3000 or 20000 plus the SQL error code.
 */
package com.hs.gw.linkage.dao;

import com.hs.frmwk.hnet.StringHolder;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.linkage.info.ReportAndProcInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class AnsiGfileFldrFindDAO implements GfileFldrFindDAOIF {
	static Logger logger = Logger.getLogger(AnsiGfileFldrFindDAO.class);

	/**
	 * The seven columns follow GfileFldrFindDAOIF.COL_FLDRID through COL_PROCSTATUS (0 to 6), and
	 * getFldrList reads exactly 7 of them, so both sides must change together.
	 */
	protected static final String COLUMNS = "SELECT ap.FLDRID, ap.BIZUNITCD, ap.PRODYEAR, ap.BIZUNITYEARSEQ, ap.VOLUMESEQ,"
		+ " ap.KEEPINGPERIOD, ap.PROCSTATUS FROM APPRFOLDER ap ";

	protected static final String SQL_GET_PROD_FLDR_LIST = COLUMNS + " WHERE ap.PROCDEPTID = ? AND ap.PRODYEAR = ?"
		+ " ORDER BY ap.BIZUNITCD, ap.BIZUNITYEARSEQ, ap.VOLUMESEQ";

	/** the same folders as AnsiApprFldrFindDAO.SQL_APPRFOLDER_GET_IDLIST_LINKAGE_TRANSFER */
	protected static final String SQL_GET_TRANSFER_FLDR_LIST = COLUMNS
		+ " WHERE ap.PROCSTATUS = '6' AND ap.PROGRESSFLAG = '2' AND ap.PROCDEPTID = ?"
		+ " ORDER BY ap.PRODYEAR, ap.BIZUNITCD, ap.BIZUNITYEARSEQ, ap.VOLUMESEQ";

	protected static final String SQL_GET_FLDRID = "SELECT ap.FLDRID FROM APPRFOLDER ap WHERE ap.PROCDEPTID = ?"
		+ " AND ap.BIZUNITCD = ? AND ap.PRODYEAR = ? AND ap.BIZUNITYEARSEQ = ? AND ap.VOLUMESEQ = ?";

	/**
	 * This is a self-join: it returns every folder that shares department, business unit, year and
	 * year sequence with folder a, including a itself, ordered by volume.
	 */
	protected static final String SQL_GET_VOLUME_FLDRIDS = "SELECT b.FLDRID FROM APPRFOLDER a, APPRFOLDER b"
		+ " WHERE a.FLDRID = ? AND b.PROCDEPTID = a.PROCDEPTID AND b.BIZUNITCD = a.BIZUNITCD"
		+ " AND b.PRODYEAR = a.PRODYEAR AND b.BIZUNITYEARSEQ = a.BIZUNITYEARSEQ ORDER BY b.VOLUMESEQ";

	/**
	 * Any report type other than REPORT_TRANSFER takes the production query and also binds the
	 * year. For example, type 2 binds only szProcDeptID and ignores szProdYear.
	 */
	public int getFldrList(TManagerIF tm, String szProcDeptID, String szProdYear, int nReportType, List lstFldr) {
		ArrayList parm = new ArrayList();
		parm.add(szProcDeptID);
		String sql = SQL_GET_TRANSFER_FLDR_LIST;
		if (ReportAndProcInfo.REPORT_TRANSFER != nReportType) {
			sql = SQL_GET_PROD_FLDR_LIST;
			parm.add(szProdYear);
		}
		return select(tm, sql, parm, lstFldr, 7, "getFldrList");
	}

	public int getFldrID(TManagerIF tm, String szProcDeptID, String szBizUnitCD, String szProdYear,
			String szYearSeq, String szVolumeSeq, StringHolder shFldrID) {
		ArrayList parm = new ArrayList();
		parm.add(szProcDeptID);
		parm.add(szBizUnitCD);
		parm.add(szProdYear);
		parm.add(szYearSeq);
		parm.add(szVolumeSeq);
		List lst = new ArrayList();
		int rc = select(tm, SQL_GET_FLDRID, parm, lst, 1, "getFldrID");
		// An empty result gives 3000 and leaves shFldrID untouched. When several rows match, the
		// first one is taken, and the query has no ORDER BY.
		if (rc == 0) {
			if (lst.isEmpty()) {
				logger.error("[AnsiGfileFldrFindDAO.getFldrID] no folder " + parm);
				return 3000;
			}
			shFldrID.setValue(((String[]) lst.get(0))[0]);
		}
		return rc;
	}

	public int getVolumeFldrIDs(TManagerIF tm, String szFldrID, List lstFldrID) {
		ArrayList parm = new ArrayList();
		parm.add(szFldrID);
		List lst = new ArrayList();
		int rc = select(tm, SQL_GET_VOLUME_FLDRIDS, parm, lst, 1, "getVolumeFldrIDs");
		// The rc guard keeps rows that select added before an SQLException out of lstFldrID.
		for (int i = 0; rc == 0 && i < lst.size(); i++)
			lstFldrID.add(new HS_ID(((String[]) lst.get(i))[0]));
		return rc;
	}

	/**
	 * Reads columns 1 to nCols of each row as strings. An empty result still returns 0. An
	 * SQLException with code 942 returns 20942, and any rows already added stay in lstRow.
	 */
	private int select(TManagerIF tm, String szSql, List parm, List lstRow, int nCols, String szLabel) {
		int rc = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = tm.getPreparedStatement(szSql);
			if (pstmt == null) {
				logger.error("[AnsiGfileFldrFindDAO." + szLabel + "] tm.getPreparedStatement() Fail ");
				return 3000;
			}
			DAOUtil.set(pstmt, parm);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				String[] row = new String[nCols];
				for (int i = 0; i < nCols; i++)
					row[i] = DAOUtil.getString(rs, i + 1);
				lstRow.add(row);
			}
		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			logger.error("[AnsiGfileFldrFindDAO." + szLabel + "] SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
		} finally {
			if (logger.isDebugEnabled())
				DAOUtil.dumpSQL(logger, "[AnsiGfileFldrFindDAO." + szLabel + "]", szSql, parm);
			// Runs on every path, including the early 3000 return, and rs and pstmt may still be
			// null here.
			tm.closeConnection(rs, pstmt);
		}
		return rc;
	}
}
