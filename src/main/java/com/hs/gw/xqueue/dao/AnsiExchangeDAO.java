/*
 * Implements access to the EXCHANGE table with plain SQL. The write methods return 3000 when a
 * required argument is missing; otherwise they only queue a statement and its parameter list on
 * the TManagerIF transaction and return its code, so nothing runs here. The two lookups execute at
 * once through select, which fills the caller's ExchangeInfo from the first matching row. Each
 * parameter list must follow the order of the ? marks in its SQL.
 */
package com.hs.gw.xqueue.dao;

import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.xqueue.ExchangeInfo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class AnsiExchangeDAO implements ExchangeDAOIF {

	static Logger logger = Logger.getLogger(AnsiExchangeDAO.class);

	public static final String FIELDS_EXCHANGE =
		" EXCHANGEID, SEQNO, SENDERID, RECEIVERID, DOCTYPE, STATUS, TITLE, REGDATE ";

	/**
	 * SEQNO is computed inside the insert as NVL(MAX(SEQNO), 0) + 1 over the whole table: an empty
	 * table gives 1, and a highest value of 41 gives 42. An aggregate without GROUP BY returns
	 * exactly one row, so the statement inserts one row even when the table is empty.
	 */
	public static final String SQL_INSERT_EXCHANGE =
		" insert into EXCHANGE (" + FIELDS_EXCHANGE + ") " +
		" select ?, " + DAOUtil.getNVLSql() + "(MAX(SEQNO), 0) + 1, ?, ?, ?, ?, ?, ? from EXCHANGE ";

	/**
	 * Ordering by SEQNO, with select keeping only the first row, picks the oldest registered
	 * entry. STATUS = 0 matches ExchangeInfo.STATUS_REGISTERED.
	 */
	public static final String SQL_SELECT_REGISTERED =
		" select " + FIELDS_EXCHANGE + " from EXCHANGE " +
		"  where SENDERID = ? and RECEIVERID = ? and DOCTYPE = ? and STATUS = 0 order by SEQNO ";

	public static final String SQL_SELECT_BY_SEQNO =
		" select " + FIELDS_EXCHANGE + " from EXCHANGE where SEQNO = ? ";

	public static final String SQL_UPDATE_STATUS_BY_SEQNO = " update EXCHANGE set STATUS = ? where SEQNO = ? ";

	public static final String SQL_UPDATE_STATUS_BY_ID = " update EXCHANGE set STATUS = ? where EXCHANGEID = ? ";

	public int insert(TManagerIF tm, ExchangeInfo info) {
		if (null == tm || null == info || DAOUtil.isNull(info.hsExchangeID))
			return 3000;
		// Seven values fill the seven ? marks, in column order without SEQNO. info.nSeqNo is not
		// sent and is not updated with the number the database assigns.
		ArrayList param = new ArrayList(7);
		param.add(info.hsExchangeID.toString());
		param.add(info.hsSenderID.toString());
		param.add(info.hsReceiverID.toString());
		param.add(new Integer(info.sDocType));
		param.add(new Integer(info.nStatus));
		param.add(DAOUtil.safeString(info.szTitle));
		param.add(info.tRegDate.toSqlDate());
		return tm.addTransaction(SQL_INSERT_EXCHANGE, param);
	}

	public int getRegisteredExchangeInfo(TManagerIF tm, HS_ID hsSenderID, HS_ID hsReceiverID, short sDocType,
			ExchangeInfo info) {
		if (null == tm || null == hsSenderID || null == hsReceiverID || null == info)
			return 3000;
		ArrayList param = new ArrayList(3);
		param.add(hsSenderID.toString());
		param.add(hsReceiverID.toString());
		param.add(new Short(sDocType));
		return select(tm, SQL_SELECT_REGISTERED, param, info);
	}

	public int getExchangeInfoBySeqNo(TManagerIF tm, int nSeqNo, ExchangeInfo info) {
		if (null == tm || null == info)
			return 3000;
		ArrayList param = new ArrayList(1);
		param.add(new Integer(nSeqNo));
		return select(tm, SQL_SELECT_BY_SEQNO, param, info);
	}

	public int updateStatus(TManagerIF tm, int nSeqNo, int nStatus) {
		if (null == tm)
			return 3000;
		// The STATUS value comes first, then SEQNO, matching the order of the ? marks in the
		// update.
		ArrayList param = new ArrayList(2);
		param.add(new Integer(nStatus));
		param.add(new Integer(nSeqNo));
		return tm.addTransaction(SQL_UPDATE_STATUS_BY_SEQNO, param);
	}

	public int updateAddToTM(TManagerIF tm, HS_ID hsExchangeID, int ulType) {
		if (null == tm || DAOUtil.isNull(hsExchangeID))
			return 3000;
		ArrayList param = new ArrayList(2);
		// ulType is stored as the new STATUS of every row with this exchange ID.
		param.add(new Integer(ulType));
		param.add(hsExchangeID.toString());
		return tm.addTransaction(SQL_UPDATE_STATUS_BY_ID, param);
	}

	/** Reads the first row of szSql into info; 3202 when there is none. */
	private int select(TManagerIF tm, String szSql, List aParam, ExchangeInfo info) {
		// Returns 0 when a row was read and 4002 when tm gives no statement. Returns 3202 when no
		// row matches, leaving info unchanged. On SQLException it returns 20000 plus the driver's
		// error code, so 942 gives 20942. The finally block also runs on the early 4002 return.
		int rc = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = tm.getPreparedStatement(szSql);
			if (null == pstmt)
				return 4002;
			DAOUtil.set(pstmt, aParam);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				info.hsExchangeID = DAOUtil.getHS_ID(rs, 1, info.hsExchangeID);
				info.nSeqNo = DAOUtil.getInt(rs, 2);
				info.hsSenderID = DAOUtil.getHS_ID(rs, 3, info.hsSenderID);
				info.hsReceiverID = DAOUtil.getHS_ID(rs, 4, info.hsReceiverID);
				info.sDocType = DAOUtil.getShort(rs, 5);
				info.nStatus = DAOUtil.getInt(rs, 6);
				info.szTitle = DAOUtil.getString(rs, 7);
				info.tRegDate = DAOUtil.getHDDate(rs, 8, info.tRegDate);
			} else {
				rc = 3202;
			}
		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			logger.error("[AnsiExchangeDAO.select()] SQLException(" + rc + ") " + e.getMessage(), e);
		} finally {
			DAOUtil.dumpSQL(logger, "AnsiExchangeDAO.select", szSql, aParam);
			tm.closeConnection(rs, pstmt);
		}
		return rc;
	}
}
