/*
 * Stores ERRORLOG rows for ErrorLogInfo objects through a TManagerIF. Insert, update and delete
 * each force an operation type on the object (1, 2 and 3) and hand it with tm to
 * DMLMaker.BizObjSetSql, returning that code. Select and addRetryCount use fixed SQL keyed by
 * ERRORTYPE and OBJECTID. Select returns 0 when a row was read, 3202 when none matched, 3000 on a
 * failed statement or fetch, and 20000 plus the vendor code on SQLException.
 */
package com.hs.gw.util.errlog.dao;

import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.util.errlog.consts.ErrorLogCid;
import com.hs.gw.util.errlog.info.ErrorLogInfo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class AnsiErrorLogDAO implements ErrorLogDAOIF {
	static Logger logger = Logger.getLogger(AnsiErrorLogDAO.class);


	/**
	 * Column order matches the ErrorLogCid indices, so fetchErrorLog reads column cid + 1, since
	 * JDBC columns start at 1. Reordering this list shifts every read.
	 */
	private static final String ERRORLOG_COLS = " PROCOWNER,ERRORTYPE,OBJECTID,TITLE,SENDER,RECEIVER, ERRORCODE,ERRORMSG,OCCURDATE,PROCSTATUS,RETRIEDTIMES,REMARK ";
	private static final String SELECT_ERRORLOG = "select " + ERRORLOG_COLS + " from ERRORLOG where ERRORTYPE=? and OBJECTID = ?";
	/**
	 * Increments the stored count in the database without reading it, so the retriedTimes held in
	 * the ErrorLogInfo object is left unchanged.
	 */
	private static final String UODATE_ERRORLOG_RETRIEDCOUNT = "update ERRORLOG set RETRIEDTIMES = RETRIEDTIMES+1 where ERRORTYPE=? and OBJECTID = ?";
	
	public int insert(TManagerIF tm, ErrorLogInfo eli){
		eli.forceOPType(1);
		
		return DMLMaker.BizObjSetSql(eli, tm);
	}
	
	public int select(TManagerIF tm, ErrorLogInfo eli){
		int rc = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		stmt = tm.getPreparedStatement(SELECT_ERRORLOG);
		if (null == stmt) {
			logger.error("[AnsiErrorLogDAO]selecr getPreparedStatement() Fail ");
			return 3000;
		}
		
		try{
			stmt.setInt(1, eli.getErrorType());
			stmt.setString(2, eli.getObjectID());
			
			rs = stmt.executeQuery();
			rc = fetchErrorLog(rs, eli);
			if (0 != rc) {
				logger.error("[FLDR] (getPrevAndNextInfo) fetchPrevAndNextInfo Fail");
				return rc;
			}

		} catch (SQLException e) {
			logger.error("[FLDR] (getPrevAndNextInfo) SQLException("
					+ e.getErrorCode() + "," + e.getMessage() + ")");
			// For example, a SQL error code of 942 is returned as 20942. The finally block still
			// closes rs and stmt.
			return (20000 + e.getErrorCode());
		} finally {
			tm.closeConnection(rs, stmt);
		}

		return rc;
		
	}
	
	private int fetchErrorLog(ResultSet rs, ErrorLogInfo eli) {
		// 3202: 조회된 정보 없음
		int rc = 3202;
		try {
			// Only the first row is read, and eli is overwritten in place with the stored values.
			if (rs.next()) {
			    eli.setProcOwner(DAOUtil.getHS_ID(rs, ErrorLogCid.CIDEL_PROCOWNER + 1));
			    eli.setErrorType(DAOUtil.getInt(rs, ErrorLogCid.CIDEL_ERRORTYPE + 1));
			    eli.setObjectID(DAOUtil.getString(rs, ErrorLogCid.CIDEL_OBJECTID + 1));
			    eli.setTitle(DAOUtil.getString(rs, ErrorLogCid.CIDEL_TITLE + 1));
			    eli.setSender(DAOUtil.getString(rs, ErrorLogCid.CIDEL_SENDER + 1));
			    eli.setReceiver(DAOUtil.getString(rs, ErrorLogCid.CIDEL_RECEIVER + 1));
			    eli.setErrorCode(DAOUtil.getInt(rs, ErrorLogCid.CIDEL_ERRORCODE + 1));
			    eli.setErrorMsg(DAOUtil.getString(rs, ErrorLogCid.CIDEL_ERRORMSG + 1));
			    eli.setOccurDate(DAOUtil.getHDDate(rs, ErrorLogCid.CIDEL_OCCURDATE + 1));
			    eli.setProcStatus(DAOUtil.getInt(rs, ErrorLogCid.CIDEL_PROCSTATUS + 1));
			    eli.setRetriedTimes(DAOUtil.getInt(rs, ErrorLogCid.CIDEL_RETRIEDTIMES + 1));
			    eli.setRemark(DAOUtil.getString(rs, ErrorLogCid.CIDEL_REMARK + 1));
			    
			    rc = 0;
			} 
		} catch (Exception e) {
			logger.error("[AnsiErrorLogDAO]fetchErrorLogs error", e);
			rc = 3000;
		}

		return rc;
	}
	
	public int delete(TManagerIF tm, ErrorLogInfo eli) {
		eli.forceOPType(3);
		return DMLMaker.BizObjSetSql(eli, tm);
	}

	public int update(TManagerIF tm, ErrorLogInfo eli) {
		eli.forceOPType(2);
		return DMLMaker.BizObjSetSql(eli, tm);
	}
	
	public int addRetryCount(TManagerIF tm, ErrorLogInfo eli) {
		
		ArrayList parm = null;
		
    	parm = new ArrayList(2);
    	// Order must match the two placeholders in the update: error type first, then object ID.
    	parm.add(eli.getParamValue(ErrorLogCid.CIDEL_ERRORTYPE));
    	parm.add(eli.getObjectID());
    	
		return tm.addTransaction(UODATE_ERRORLOG_RETRIEDCOUNT,  parm);
	}
	
}
