/*
 * Looks up the execute package stored in the formevent table for one form and event pair, using a
 * prepared statement obtained from the caller's transaction manager. Failures are reported through
 * EL and not rethrown, so callers get an empty string both when no row matches and when the query
 * fails.
 */
package com.hs.gw.ext.msghub.dao;

import com.hs.gw.common.log.EL;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class AnsiMsgHubDAO implements MsgHubDAOIF {

	static Logger logger = Logger.getLogger(AnsiMsgHubDAO.class);

	private static final String SELECT_FORMEVENT_SERVICENAME = "select executepackage from formevent where  formid = ? and  eventid = ? ";

	/**
	 * <p>
	 * Title : getExecutePackage
	 * </p>
	 * <p>
	 * Description : Formid, Eventid 별 execute package 조회
	 * </p>
	 * @param formid : 서식ID
	 * @param eventid : 이벤트ID
	 * @param tm : TManagerIf
	 * @return String : execute package, 없으면 빈 문자열
	 */
	@Override
	public String getExecutePackage(String formid, String eventid, TManagerIF tm) {

		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("[AnsiMsgHubDAO.getReturnDueDateFromDB] START. formid:").append(formid).append(", eventid :").
					append(eventid).toString());
		}

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// Starts empty so that no matching row, or a caught exception, leaves the method returning
		// an empty string.
		String executePackage = "";

		try {
			pstmt = tm.getPreparedStatement(SELECT_FORMEVENT_SERVICENAME);
			pstmt.setString(1, formid);
			pstmt.setString(2, eventid);

			// execute query
			rs = pstmt.executeQuery();

			// Only the first row is read; if several rows match the same form and event, the rest
			// are ignored.
			if ( rs.next() )
				executePackage = rs.getString("executepackage");

			if (logger.isDebugEnabled()) {
				logger.debug("[AnsiMsgHubDAO.getExecutePackage] executePackage:" + executePackage);
			}
		} catch (SQLException se) {
			// SQL errors are logged with the driver's vendor code offset by 20000, so a vendor
			// code of 1 is reported as 20001.
			EL.DisplayErrorCode(20000 + se.getErrorCode(), "SQLException.", "[AnsiReplyAssignFindDAO.getReturnDueDateFromDB]", se);
		} catch (Exception e) {
			EL.DisplayErrorCode(3000, new StringBuffer().append("getExecutePackage failed. sql:").append(SELECT_FORMEVENT_SERVICENAME).
					append(", formid:").append(formid).toString(), new StringBuffer().append("eventid :").append(eventid).
					append("[AnsiReplyAssignFindDAO.getReturnDueDateFromDB]").toString(), e);
		} finally {
			// Runs on success and on failure, so the result set and statement are always handed
			// back to the transaction manager.
			tm.closeConnection(rs, pstmt);
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[AnsiMsgHubDAO.getExecutePackage] END. exexutepackage:" + executePackage);
		}
		return executePackage;
	}

}
