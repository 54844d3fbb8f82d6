/*
 * Gives per-folder document counts and page totals. SQL_SELECT groups the year's folders with
 * outer joins, so folders without members still appear with DOCCNT 0 and PAGECNT 0.
 * getDocumentCount runs a similar aggregate for one folder into two IntHolder outputs, which
 * ReportCtrl.DocumnetCount compares with its limits.
 */
package com.hs.gw.cabinet.report.dao;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.gw.cabinet.report.info.ReportQueryInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class AnsiReportSummayFindDAO extends AnsiReportFindDAO implements ReportSummayFindDAOIF {

	public static final String SQL_SELECT =
		" select af.FLDRID, f.FLDRNAME, af.BIZUNITCD, af.PRODYEAR, af.VOLUMESEQ, " +
		"        COUNT(fm.FLDRMBRID) DOCCNT, " + DAOUtil.getNVLSql() + "(SUM(ai.PAGECNT), 0) PAGECNT " +
		"   from APPRFOLDER af " +
		"   join FOLDER f on af.FLDRID = f.FLDRID " +
		"   left outer join FLDRMBR2 fm on fm.FLDRID = af.FLDRID " +
		"   left outer join APPROVAL ai on ai.APPRID = fm.FLDRMBRID " +
		"  where f.APPLID = 7010 and af.PROCDEPTID = ? and af.PRODYEAR = ? " +
		"  group by af.FLDRID, f.FLDRNAME, af.BIZUNITCD, af.PRODYEAR, af.VOLUMESEQ " +
		"  order by af.BIZUNITCD, af.FLDRID ";

	/**
	 * An aggregate without GROUP BY always yields exactly one row; a folder with no members gives
	 * 0 and 0.
	 */
	public static final String SQL_DOCUMENT_COUNT =
		" select COUNT(fm.FLDRMBRID), " + DAOUtil.getNVLSql() + "(SUM(ai.PAGECNT), 0) " +
		"   from FLDRMBR2 fm, APPROVAL ai " +
		"  where fm.FLDRMBRID = ai.APPRID and fm.FLDRID = ? ";

	public int getRecordList(TManagerIF tm, ReportQueryInfo info, List lstRecord) {
		return getRecordList(tm, SQL_SELECT, info, lstRecord);
	}

	public int getDocumentCount(TManagerIF tm, HS_ID hsFldrID, IntHolder docCnt, IntHolder pageCnt) {
		if (null == tm || null == hsFldrID)
			return 3000;
		int rc = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = tm.getPreparedStatement(SQL_DOCUMENT_COUNT);
			// Returning inside the try still runs the finally, which hands the null statement and
			// result set to tm.
			if (null == pstmt)
				return 4002;
			DAOUtil.set(pstmt, 1, hsFldrID);
			rs = pstmt.executeQuery();
			// If no row is returned, both holders are left as they were.
			if (rs.next()) {
				docCnt.setValue(rs.getInt(1));
				pageCnt.setValue(rs.getInt(2));
			}
		} catch (SQLException e) {
			// Uses the same 20000-plus-vendor-code mapping as select; other exceptions are not
			// caught here and propagate.
			rc = 20000 + e.getErrorCode();
			logger.error("[AnsiReportSummayFindDAO.getDocumentCount()] SQLException(" + rc + ") " + e.getMessage(), e);
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		return rc;
	}
}
