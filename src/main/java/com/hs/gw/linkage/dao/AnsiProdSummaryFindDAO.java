/*
 * Counts the record folders of one department and production year per business unit in a single
 * grouped query. It appends one String[]{code, count} per unit, in code order. It returns 0 (also
 * when there are no rows), 3000 when tm gives no statement, or 20000 plus the SQL error code.
 */
package com.hs.gw.linkage.dao;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class AnsiProdSummaryFindDAO implements ProdSummaryFindDAOIF {
	static Logger logger = Logger.getLogger(AnsiProdSummaryFindDAO.class);

	protected static final String SQL_GET_PROD_SUMMARY = "SELECT ap.BIZUNITCD, COUNT(ap.FLDRID) FROM APPRFOLDER ap"
		+ " WHERE ap.PROCDEPTID = ? AND ap.PRODYEAR = ? GROUP BY ap.BIZUNITCD ORDER BY ap.BIZUNITCD";

	public int getProdSummary(TManagerIF tm, String szProcDeptID, String szProdYear, List lstSummary) {
		int rc = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList parm = new ArrayList();
		parm.add(szProcDeptID);
		parm.add(szProdYear);
		try {
			pstmt = tm.getPreparedStatement(SQL_GET_PROD_SUMMARY);
			if (pstmt == null) {
				logger.error("[AnsiProdSummaryFindDAO.getProdSummary] tm.getPreparedStatement() Fail ");
				return 3000;
			}
			DAOUtil.set(pstmt, parm);
			rs = pstmt.executeQuery();
			// The count is read as an int and stored as its decimal string, so 12 becomes "12" and
			// every row holds only strings.
			while (rs.next())
				lstSummary.add(new String[] { DAOUtil.getString(rs, 1), String.valueOf(DAOUtil.getInt(rs, 2)) });
		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			logger.error("[AnsiProdSummaryFindDAO.getProdSummary] SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
		} finally {
			// Closes on every path, including the early 3000 return.
			tm.closeConnection(rs, pstmt);
		}
		return rc;
	}
}
