/*
 * Runs a report query with the department id and production year bound in that order. Each result
 * row becomes a LinkedHashMap from upper-cased column label to string, so the map keeps
 * select-list order for the XML writer. Subclasses supply only the SQL, and each statement they
 * pass must have exactly these two placeholders in this order.
 */
package com.hs.gw.cabinet.report.dao;

import com.hs.gw.cabinet.report.info.ReportQueryInfo;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Common part of the Ansi report DAOs: each query takes the processing department and the
 * production year as its only parameters and every row becomes an ordered map of column label to
 * string value (null as "").
 */
public abstract class AnsiReportFindDAO {

	static Logger logger = Logger.getLogger(AnsiReportFindDAO.class);

	/** 처리과/생산년도의 기록물철(APPLID 7010) ID. Parameters: PROCDEPTID, PRODYEAR. */
	public static final String SQL_SUB_FLDRID =
		" select af0.FLDRID from APPRFOLDER af0, FOLDER f0 " +
		"  where af0.FLDRID = f0.FLDRID and f0.APPLID = 7010 and af0.PROCDEPTID = ? and af0.PRODYEAR = ? ";

	protected int getRecordList(TManagerIF tm, String szSql, ReportQueryInfo info, List lstRecord) {
		if (null == tm || null == info || null == lstRecord)
			return 3000;
		ArrayList aParam = new ArrayList(2);
		// info.hsDeptID must be non-null here; genReport checks it before any DAO is called.
		aParam.add(info.hsDeptID.toString());
		aParam.add(DAOUtil.safeString(info.szProdYear));
		return select(tm, szSql, aParam, lstRecord);
	}

	protected int select(TManagerIF tm, String szSql, List aParam, List lstRecord) {
		int rc = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = tm.getPreparedStatement(szSql);
			if (null == pstmt) {
				logger.error("[" + getClass().getName() + "] tm.getPreparedStatement() Fail");
				return 4002;
			}
			DAOUtil.set(pstmt, aParam);
			rs = pstmt.executeQuery();
			ResultSetMetaData md = rs.getMetaData();
			int nCols = md.getColumnCount();
			while (rs.next()) {
				Map row = new LinkedHashMap();
				for (int i = 1; i <= nCols; i++)
					row.put(md.getColumnLabel(i).toUpperCase(), DAOUtil.safeString(rs.getString(i)));
				lstRecord.add(row);
			}
		} catch (SQLException e) {
			// SQL errors become 20000 plus the vendor code, for example 942 gives 20942. Rows
			// added before the failure stay in the list.
			rc = 20000 + e.getErrorCode();
			logger.error("[" + getClass().getName() + "] SQLException(" + rc + ") " + e.getMessage(), e);
		} catch (Exception e) {
			rc = 3000;
			logger.error("[" + getClass().getName() + "] Exception " + e.getMessage(), e);
		} finally {
			// Runs on every path, including the 4002 return: the SQL and parameters are logged and
			// the statement and result set are handed back to tm.
			DAOUtil.dumpSQL(logger, getClass().getName(), szSql, aParam);
			tm.closeConnection(rs, pstmt);
		}
		return rc;
	}
}
