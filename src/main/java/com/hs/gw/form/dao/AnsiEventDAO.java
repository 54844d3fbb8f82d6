/*
 * Reads every row of the event table into EventInfo objects appended to a caller-supplied list,
 * returning 0 on success or a nonzero error code. getEventInfo prepares and runs the query through
 * the transaction manager, and setEventInfo copies each row's three columns by position into a
 * fresh EventInfo. The connection is closed in a finally block once the statement has been
 * prepared.
 */
package com.hs.gw.form.dao;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.form.info.EventInfo;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class AnsiEventDAO implements EventDAOIF, FldrConst, CommonConst {

	static Logger logger = Logger.getLogger(AnsiEventDAO.class);

	/**
	 * <p>
	 * Title: getEventInfo
	 * </p>
	 * <p>
	 * Description : Get Event List
	 * </p>
	 * @param tm      : TManagerIF
	 * @param aei     : HNetMarshalArrayList
	 * @return rc     : int
	 * 
	 */
	@Override
	public int getEventInfo(TManagerIF tm, HNetMarshalArrayList aei) {
		if (logger.isDebugEnabled())
			logger.debug("[AnsiEventDAO.getEventInfo] Start!");

		int rc = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		EventInfo eventInfo = null;

		String sbSql = "select eventid, eventname, eventdesc from event";

		stmt = tm.getPreparedStatement(sbSql);
		// A null statement means preparing failed; the method returns 3000 at once and adds
		// nothing to the list.
		if (stmt == null) {
			logger.error("[AnsiEventDAO.getEventInfo] getPreparedStatement() Fail ");
			return 3000;
		}

		try {
			rs = stmt.executeQuery();

			// setEventInfo's return code is not checked, so a row that fails mapping is still
			// appended with whatever fields were set before the error.
			while (rs.next()) {
				eventInfo = new EventInfo();
				setEventInfo(rs, eventInfo);
				aei.add(eventInfo);
			}
			eventInfo = null;
		} catch (Exception e) {
			// Rows appended before the exception stay in the list, so callers should check rc
			// rather than the list size.
			rc = 3000;
			EL.DisplayErrorCode(rc, "addFormEvent Exception ocurred.", "[AnsiFormDAO.getEventInfo]", e);
		} finally {
		tm.closeConnection(rs, stmt);
		}

		if (logger.isDebugEnabled())
			logger.debug("[AnsiEventDAO.getEventInfo] End!");

		return rc;
	}

	/**
	 * <p>
	 * Title : setEventInfo
	 * </p>
	 * <p>
	 * Description : ResultSet Info To EventInfo
	 * </p>
	 * @param rs        : ResultSet
	 * @param eventInfo : EventInfo
	 * @return rc       : int
	 * 
	 */
	public int setEventInfo(ResultSet rs, EventInfo eventInfo) {

		int rc = 0;

		try {

			// Columns are read by position and follow the select order eventid, eventname,
			// eventdesc; reordering that query would put values into the wrong fields.
			eventInfo.nEventID = DAOUtil.getInt(rs,1);
			eventInfo.szEventName = DAOUtil.getString(rs,2);
			eventInfo.szEventDesc = DAOUtil.getString(rs,3);

		}
		catch (SQLException se) {
			// A driver error code of 942, for example, is returned as 20942.
			rc = 20000 + se.getErrorCode();
			EL.DisplayErrorCode(rc, "SQLException occurred.", "[AnsiFormDAO.setFormInfo]", se);
		}
		catch (Exception e) {
			rc = 3000;
			EL.DisplayErrorCode(rc, "Exception occurred.", "[AnsiFormDAO.setFormInfo]", e);
		}

		return rc;
	}

}
