/*
 * Informix-specific lookups that override AnsiSendFindDAO queries with EXECUTE PROCEDURE calls to
 * stored procedures. Each query method takes a PreparedStatement from tm, binds IDs as strings,
 * hands the result set to the inherited fetch helpers, and releases everything through
 * tm.closeConnection in finally. Each query method returns 0 when at least one row comes back,
 * 3202 when none does, 4002 when tm returns no statement, and 3000 on any exception. getFolderPath
 * instead builds a display string from a procedure that returns folder names one row per level.
 */
package com.hs.gw.send.dao;

import com.hs.gw.common.HS_ID;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class InformixSendFindDAO extends AnsiSendFindDAO {

	StringBuffer SQL_GETSENDINFO_BY_SENDID =
		new StringBuffer().append("EXECUTE PROCEDURE GETSENDINFO_BY_SENDID( ? )");	
	
	StringBuffer SQL_GETBROADINFO_BY_SENDID = 
		new StringBuffer().append("EXECUTE PROCEDURE GETBROADINFO_BY_SENDID(?) ");

	StringBuffer SQL_GETBROADINFO_BY_APPRID = 
		new StringBuffer().append(" EXECUTE PROCEDURE GETBROADINFO_BY_APPRID(?,?) ");

	@Override
	public int getSendInfoBySendID(ArrayList aSendInfo, HS_ID hsSendID, TManagerIF tm) {
		int rc = 0;
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		if(logger.isDebugEnabled()){ logger.debug(new StringBuffer().append("[InformixSendFindDAO] getSendInfoBySendID Start hsSendID = ").append(hsSendID).toString());	}
		try{
			// A null statement from tm is reported as 4002 rather than as an exception.
			if((pstmt = tm.getPreparedStatement(SQL_GETSENDINFO_BY_SENDID.toString())) != null){
				pstmt.setString(1,hsSendID.toString());

				rs = pstmt.executeQuery();

				// The result set is passed on already positioned at its first row, since rs.next()
				// has just been called.
				if(rs.next()){
					fetchSendInfo(rs, aSendInfo);
					rc = 0;
					if(logger.isDebugEnabled()){	logger.debug(new StringBuffer().append("[InformixSendFindDAO] fetch Send Info size = ").append(aSendInfo.size()).toString());	}
				}else{
					rc = 3202;
				}
			}else{
				rc = 4002;
			}
		}catch(Exception e){
			logger.error("[InformixSendFindDAO] Send Table Process error", e);
			rc = 3000;
		}finally{
			// Closing in finally releases the statement and result set on success, on no-row
			// results and after exceptions alike.
			tm.closeConnection(rs, pstmt);
		}
		if(logger.isDebugEnabled()){	logger.debug(new StringBuffer().append("[InformixSendFindDAO] getSendInfoBySendID End hsSendID = ").append(hsSendID).toString());	}
		return rc;
	}

	@Override
	public int getBroadInfoBySendID(ArrayList aBroadInfo, HS_ID hsSendID, TManagerIF tm) {
		int rc = 0;

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		SendInfo sendInfo = new SendInfo();
		
		if(logger.isDebugEnabled()){ logger.debug(new StringBuffer().append("[InformixSendFindDAO] getBroadInfoBySendID Start hsSendID = ").append(hsSendID).toString());	}

		sendInfo.bs.set(0); //getOneSendInfo를 위해 기본 값으로 bit set

		//SendId로 데이터를 가지고 온다.
		if((rc = getOneSendInfo(sendInfo, hsSendID, tm)) != 0){	return rc;	}

		// This point is reached only when getOneSendInfo returned 0, because a nonzero result
		// returns early before any statement is prepared.
		try{
			if((pstmt = tm.getPreparedStatement(SQL_GETBROADINFO_BY_SENDID.toString())) != null){
				// Broadcast rows are looked up by the parent send ID read from the SEND row, not
				// by hsSendID itself.
				pstmt.setString(1,sendInfo.hsParSendID.toString());

				rs = pstmt.executeQuery();

				if(rs.next()){
					fetchBroadInfoList(rs, aBroadInfo);
					rc = 0;
					if(logger.isDebugEnabled()){	logger.debug(new StringBuffer().append("[InformixSendFindDAO] fetch BroadInfo size = ").append(aBroadInfo.size()).toString());	}
				}else{
					rc = 3202;
				}
			}else{
				rc = 4002;
			}
		}catch(Exception e){
			logger.error("[InformixSendFindDAO] Send Table Process error", e);
			rc = 3000;
		}finally{
			tm.closeConnection(rs, pstmt);
		}

		if(logger.isDebugEnabled()){	logger.debug(new StringBuffer().append("[InformixSendFindDAO] getBroadInfoBySendID End rc = ").append(rc).toString());	}

		return rc;
	}

	public int getBroadInfoByApprID(ArrayList aBroadInfo, HS_ID hsApprID, TManagerIF tm){
		int rc = 0;

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		if(logger.isDebugEnabled()){	logger.debug(new StringBuffer().append("[InformixSendFindDAO] getBroadInfoByApprID Start hsApprID = ").append(hsApprID).toString());	}

		try{
			if((pstmt = tm.getPreparedStatement(SQL_GETBROADINFO_BY_APPRID.toString())) != null){
				pstmt.setString(1,hsApprID.toString());
				// The second procedure argument is always the string of HS_ID(0, 0).
				pstmt.setString(2,new HS_ID(0, 0).toString());

				rs = pstmt.executeQuery();

				if(rs.next()){
					fetchBroadInfoList(rs, aBroadInfo);
					rc = 0;
					if(logger.isDebugEnabled()){	logger.debug(new StringBuffer().append("[InformixSendFindDAO] fetch BroadInfoSize +").append(aBroadInfo.size()).toString());	}
				}else{
					rc = 3202;
				}
			}else{
				rc = 4002;
			}
		}catch(Exception e){
			logger.error("[InformixSendFindDAO] Send Table Process error", e);
			rc = 3000;
		}finally{
			tm.closeConnection(rs, pstmt);
		}

		if(logger.isDebugEnabled()){	logger.debug(new StringBuffer().append("[InformixSendFindDAO] getBroadInfoByApprID End rc = ").append(rc).toString());	}
		
		return rc;
	}

	/**
	 * execute procedure folder_tree_path()프로시저를 호출해 폴더구조를 뽑아낸다.
	 */
	public String getFolderPath(TManagerIF tm, HS_ID hsApprID) {
		String path	= null;
		String sql	= "execute procedure folder_tree_path(?)";
		String pathElement = null;
		
		PreparedStatement statement = tm.getPreparedStatement(sql);
		try {
			statement.setString(1, hsApprID.toString());
			ResultSet resultSet = statement.executeQuery();
			
			while(resultSet.next()) {
				// The procedure returns one folder name per row, in reverse order.
				pathElement = resultSet.getString(1);	//폴더 결과는 역순으로 결과가 나온다.
				
				// A null name ends the walk, so any rows after it are ignored.
				if(pathElement == null) {
					break;
				}
				
				if(path == null) {
					path = pathElement.trim();
				} else {
					// Each new name is prepended. For example, rows Child, Parent, Root build
					// Child, then Parent > Child, then Root > Parent > Child.
					path = new StringBuffer().append(pathElement.trim()).append(" > ").append(path).toString();	// 역순 결과
				}
			}
		} catch (SQLException e) {
			// On SQLException the error is only logged, and the method returns whatever path was
			// built so far.
			logger.error(new StringBuffer().append("[InformixSendFindDAO] Exception Occured @ getFolderPath with ").append(e.getMessage()).toString());
		} finally {
			tm.closeConnection(statement);
		}
		
		// The result is null when the procedure returns no rows or its first name is null.
		return path;
	}
}
