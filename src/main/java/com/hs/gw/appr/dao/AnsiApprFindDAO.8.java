package com.hs.gw.appr.dao;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.info.ApprNoticePublicInfo;
import com.hs.gw.appr.info.ApprProcVariableInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.MessageConst;
import com.hs.gw.common.TableAttr;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.pagemgr.consts.PageConst;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class AnsiApprFindDAO
	implements ApprFindDAOIF, TableAttr, PageConst, MessageConst, FldrConst, ApprConst
{
	/**
	 * <pre>
	 * Approval 정보를 읽는다.
	 * </pre>
	 * 
	 * @param rs , ResultSet 객체
	 * @param apvi , ApprProcVariableInfo 객체
	 * @return 오류코드
	 */
	private int fetchApprProcVariableInfo(ResultSet rs, ApprProcVariableInfo apvi) {
		if (logger.isDebugEnabled()) 
			logger.debug("fetchApprProcVariableInfo Start");	
		
		// rc stays 3000 only if the try block neither completes nor throws SQLException. A
		// successful read sets it to 0.
		int rc = 3000;
		
		try {
			// Columns are read by position: 1 approval id, 2 name, 3 value. The SELECT that
			// produced rs must list them in this order.
			DAOUtil.getHS_ID(rs, 1, apvi.hsApprID);
			apvi.szName = DAOUtil.getString(rs, 2);
			apvi.szValue = DAOUtil.getString(rs, 3);
			
			rc = 0;
		} catch (SQLException e) {
			logger.error(new StringBuffer().append("Cannot fetch fetchApprProcVariableInfo info!").append(e.getMessage()).toString());
			// Here the vendor code is added without Math.abs. A negative vendor code can therefore
			// give a value below 20000, unlike the count methods.
			rc = 20000 + e.getErrorCode();
		}
		
		if (logger.isDebugEnabled()) 
			logger.debug(new StringBuffer().append("fetchApprProcVariableInfo End rc=").append(rc).toString());
		
		return rc;		
	}
	
	/**
	 * <pre>
	 * Approval 정보를 읽는다.
	 * </pre>
	 * 
	 * @param rs , ResultSet 객체
	 * @param anpi , ApprNoticePublicInfo 객체
	 * @return 오류코드
	 */
	private int fetchApprNoticePublicInfo(ResultSet rs, ApprNoticePublicInfo anpi) {
		if (logger.isDebugEnabled()) 
			logger.debug("fetchApprNoticePublicInfo Start");	
		
		int rc = 3000;
		
		try {
			// Columns are read by position: 1 approval id, 2 flag, 3 number, 4 title, 5 etc. The
			// producing query must keep this column order.
			DAOUtil.getHS_ID(rs, 1, anpi.hsApprID);
			anpi.szNpFlag = DAOUtil.getString(rs, 2);
			anpi.szNpNo = DAOUtil.getString(rs, 3);
			anpi.szNpTitle = DAOUtil.getString(rs, 4);
			anpi.szNpEtc = DAOUtil.getString(rs, 5);
			
			rc = 0;
		} catch (SQLException e) {
			logger.error(new StringBuffer().append("Cannot fetch fetchApprNoticePublicInfo info!").append(e.getMessage()).toString());
			rc = 20000 + e.getErrorCode();
		}
		
		if (logger.isDebugEnabled()) 
			logger.debug(new StringBuffer().append("fetchApprProcVariableInfo End rc=").append(rc).toString());
		
		return rc;		
	}
	
	public boolean isRegClassGeneralReceiptAtDB(TManagerIF tm, HS_ID hsApprID) {
		int rc = 3000;
		
		final String query = "select regclass from approval where apprid=?";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("[AnsiApprFindDAO] isExistApproval Start hsApprID =").append(hsApprID).toString());
		
		try {
			rc = tm.openConnection();
			
			if (rc != 0)
				return false;
			
			pstmt = tm.prepareStatement(query);
			pstmt.setString(1, hsApprID.toString());
			
			rs = pstmt.executeQuery();
			if (rs.next()) {
				// The method returns true only when the first matching row has regclass equal to
				// 50. No row, any other value, an open failure or an SQL error all give false.
				if (  DAOUtil.getByte(rs, "regclass") == 50)
					return true;
			}
		} catch (SQLException e) {
			EL.DisplayErrorCode(rc, new StringBuffer(" SQLException occured..").append(query).append(" , ").append(hsApprID.toString()).toString(), "[AnsiApprFindDAO]isRegClassGeneralReceiptAtDB");
		} finally {
			// closeConnection runs on every path, including the early returns inside the try
			// block.
			tm.closeConnection(rs, pstmt);
		}
		return false;
	}
	
	public HS_ID getAuditDocID(HS_ID hsApprID, TManagerIF tm) {
		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("[AnsiApprFindDAO] isExistApproval Start hsApprID =").append(hsApprID).toString());
		HS_ID auditID = null;
		int rc = 0;
		
		// Only the first row found is used. If several rows share the orgapprid, which one is
		// returned depends on the database's row order.
		final String query = "select apprid from approval where orgapprid=? and approvaltype = 5";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			rc = tm.openConnection();
			
			// On an open failure or an SQL error the result is null, the same as when no matching
			// row exists.
			if (rc != 0)
				return auditID;
			
			pstmt = tm.prepareStatement(query);
			pstmt.setString(1, hsApprID.toString());
			
			rs = pstmt.executeQuery();
			if (rs.next()) {
				
			    // The apprid column is wrapped in a new HS_ID exactly as the driver returns it.
			    auditID = new HS_ID(rs.getString(1));
			    return auditID;
			}
		} catch (SQLException e) {
			EL.DisplayErrorCode(rc, new StringBuffer(" SQLException occured..").append(query).append(" , ").append(hsApprID.toString()).toString(), "[AnsiApprFindDAO]getAuditDocID");
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		return auditID;
	}
	
	public boolean isExistFlowPartInfo(TManagerIF tm, HS_ID hsApprID) {
		int rc = 3000;
		boolean isExist = false;
		
		final String query = DAOUtil.getexistFlowPartSql();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("[AnsiApprFindDAO] isExistFlowPartInfo Start hsApprID =").append(hsApprID).toString());
		
		try {
			rc = tm.openConnection();
			
			if (rc == 0) {
				pstmt = tm.prepareStatement(query);
				// The query from getexistFlowPartSql takes the approval id twice, and both
				// placeholders receive the same value.
				pstmt.setString(1, hsApprID.toString());
				pstmt.setString(2, hsApprID.toString());
				rs = pstmt.executeQuery();
				if (rs.next()) {
					isExist = true;
				}
			}
		} catch (SQLException e) {
			EL.DisplayErrorCode(rc, new StringBuffer(" SQLException occured..").append(query).append(" , ").append(hsApprID.toString()).toString(), "[AnsiApprFindDAO]isExistFlowPartInfo");
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		
		return isExist;
	}
	
	public String getDocRegNumber(TManagerIF tm, HS_ID hsApprID) {
		final String sql = "select docregno from approval where apprid=?";
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		// If the connection fails, the row is missing or an SQL error occurs, the result is the
		// empty string. A stored NULL instead comes back as whatever rs.getString returns for it.
		String docRegNumber = "";
		
		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("[AnsiApprFindDAO] getDocRegNumber(). hsApprID:").append(hsApprID).toString());
		
		try {
			if (tm.openConnection() == 0) {
				pstmt = tm.getPreparedStatement(sql);
				pstmt.setString(1, hsApprID.toString());
				
				rs = pstmt.executeQuery();
				if (rs.next()) {
					docRegNumber = rs.getString(1);
				}
			}
		} catch (SQLException e) {
			// 3000 is passed as a fixed code here because this method keeps no rc from
			// openConnection.
			EL.DisplayErrorCode(3000, new StringBuffer(" SQLException occured..").append(sql).append(" , ").append(hsApprID.toString()).toString(), "[AnsiApprFindDAO]getDocRegNumber");
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		
		return docRegNumber;
	}
	
	/**
	 * Unlike isExistFlowPartInfo and the other lookups, this method does not call openConnection.
	 * It relies on tm.getPreparedStatement to supply a usable connection.
	 */
	public int getApprovalCount(TManagerIF tm, int procKind, HS_ID userId, IntHolder cnt){
		int rc = 0;
		
		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("[AnsiOrgFindDAO]getMoveConditionCount Start userId =").append(userId.toString()).toString());
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try{
			// Each case only prepares and binds one count query. Running it, reading the first
			// column and closing the statement are shared after the switch.
			switch (procKind){
				case 2010:  //대기문서함
					pstmt = tm.getPreparedStatement(GET_APPRWAIT_COUNT);
					
					// GET_APPRWAIT_COUNT takes the same user id six times. The number of setString
					// calls must match the placeholders in that constant, and getApprWaitCount
					// binds it identically.
					pstmt.setString(1, userId.toString());
					pstmt.setString(2, userId.toString());
					pstmt.setString(3, userId.toString());
					pstmt.setString(4, userId.toString());
					pstmt.setString(5, userId.toString());
					pstmt.setString(6, userId.toString());
					break;
					
				case 2020:// 진행문서함					
					pstmt = tm.getPreparedStatement(
							  " select /*+ rule */  count(fm.FLDRID) "
							+ " from FOLDER f, FLDRMBR fm, APPROVAL ai "
							+ " where f.FLDRID = fm.FLDRID and  fm.FLDRMBRID = ai.APPRID "
							+ " and f.APPLID = 2020 and f.OWNERID = ? ");		
					
					pstmt.setString(1, userId.toString());
			
					break;
					
				case 2030:
					pstmt = tm.getPreparedStatement(
							  " select /*+ rule */  count(fm.FLDRID) "
							+ " from FOLDER f, FLDRMBR fm, APPROVAL ai "
							+ " where f.FLDRID = fm.FLDRID and  fm.FLDRMBRID = ai.APPRID "
							+ " and f.APPLID = 2030 and f.OWNERID = ? ");		
					
					pstmt.setString(1, userId.toString());
					
					break;
				
				case 3020:
					pstmt = tm.getPreparedStatement(
							  " select /*+ rule */ count(f.FLDRID)"
							+ " FROM FOLDER f, FLDRMBR fm, APPROVAL ai "
							+ " WHERE f.FLDRID = fm.FLDRID AND fm.FLDRMBRID = ai.APPRID "
							+ " and f.APPLID = 3020 and f.OWNERID = ? ");		
					
					pstmt.setString(1, userId.toString());
					
					break;  
					
				case 3030:
					pstmt = tm.getPreparedStatement(
							  " select /*+ rule */ count(f.FLDRID)"
							+ " FROM FOLDER f, FLDRMBR fm, APPROVAL ai "
							+ " WHERE f.FLDRID = fm.FLDRID AND fm.FLDRMBRID = ai.APPRID "
							+ " and f.APPLID = 3030 and f.OWNERID = ? ");		
					
					pstmt.setString(1, userId.toString());
					
					break;
					
				case 4030:
					pstmt = tm.getPreparedStatement(
							  " select /* rule */ count(f.FLDRID)"
							+ " FROM FOLDER f, FLDRMBR fm, APPROVAL ai "
							+ " WHERE f.FLDRID = fm.FLDRID AND fm.FLDRMBRID = ai.APPRID "
							+ " and f.APPLID = 4030 and f.OWNERID = ? ");		
					
					pstmt.setString(1, userId.toString());
					
					break;
					
				case 5010://부서 수신함
					pstmt = tm.getPreparedStatement(
							  " select  /*+ rule */ count(fd.FLDRID) "
							+ " from FLDRMBR fm, FOLDER fd, SEND s "
							+ " where fm.FLDRID = fd.FLDRID and fm.FLDRMBRID = s.SENDID "
							+ " and fd.OWNERTYPE = '2' and fd.APPLID = 5010 and s.RECDOCSTATUS = 2 "
							+ " and fd.OWNERID in ("
							+ " select /*+ rule */ '0000065537'||b.DEPT_ID from USR_AUTH a, DEPT_GLOBAL b "
							+ " where a.USER_ID = ? and a.AUTH = 'D1' and a.REL_ID = b.DEPT_ID "
							+ " union "
							+ " select /*+ rule */ '0000065537'||b.DEPT_ID from USR_AUTH a, DEPT_GLOBAL b "
							+ " where a.USER_ID in (select REL_ID from USR_AUTH where USER_ID = ? and AUTH = 'D6' ) "
							+ " and a.AUTH = 'D1' and a.REL_ID = b.DEPT_ID)");		
					
					// This branch binds toOrgString() rather than toString(), because the
					// department-owner subquery matches USR_AUTH.USER_ID. Both placeholders get
					// the same user: the first for direct D1 rights, the second for users reached
					// through a D6 relation.
					pstmt.setString(1, userId.toOrgString());
					pstmt.setString(2, userId.toOrgString());
					
					break;
					
				case 5020:
					pstmt = tm.getPreparedStatement(
							  " select  /*+ rule */ count(fd.FLDRID) "
							+ " from FLDRMBR fm, FOLDER fd , SEND s "
							+ " where fm.FLDRID = fd.FLDRID "
							+ " and fm.FLDRMBRID = s.SENDID and fd.OWNERTYPE = '3' "
							+ " and s.RECDOCSTATUS = 2 and fd.APPLID = 5020 and fd.OWNERID = ? ");		
					
					pstmt.setString(1, userId.toString());
					
					break;
					
				default : break;
			}
			
			// cnt is written only when the query succeeds; with no row it is set to 0. On an
			// exception cnt keeps whatever value the caller passed in, so callers must check rc
			// first.
			rs = pstmt.executeQuery();

			if(rs.next()){
				cnt.setValue(DAOUtil.getInt(rs, 1));
			}
			else{
				cnt.setValue(0);
			}			
		}
		catch(SQLException sqle){
			logger.error("[AnsiOrgFindDAO]getApprWaitCount error", sqle);
			// SQL errors map to 20000 plus the absolute vendor code, so a negative vendor code
			// still gives a value of at least 20000. Any other exception maps to 2005.
			rc = 20000 + Math.abs(sqle.getErrorCode());
		}
		catch(Exception ex){
			logger.error("[AnsiOrgFindDAO]getApprWaitCount error", ex);
			rc = 2005;
		}
		finally{
			tm.closeConnection(rs, pstmt);
		}
		return rc;
	}
	
	public int getApprWaitCount(TManagerIF tm, HS_ID userId, IntHolder cnt){
		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("[AnsiOrgFindDAO]getApprWaitCount Start userId =").append(userId.toString()).toString());

		int rc = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		// A null statement returns 4002 before the try block, so closeConnection is not called on
		// that path.
		pstmt = tm.getPreparedStatement(GET_APPRWAIT_COUNT);

		if(null == pstmt){
			logger.error("[AnsiOrgFindDAO]getApprWaitCount Fail to get PreparedStatement");
			return 4002;
		}
		try{
			pstmt.setString(1, userId.toString());
			pstmt.setString(2, userId.toString());
			pstmt.setString(3, userId.toString());
			pstmt.setString(4, userId.toString());
			pstmt.setString(5, userId.toString());
			pstmt.setString(6, userId.toString());
			
			rs = pstmt.executeQuery();

			if(rs.next()){
				cnt.setValue(DAOUtil.getInt(rs, 1));
			}
			else{
				cnt.setValue(0);
			}	
		}
		catch(SQLException sqle){
			logger.error("[AnsiOrgFindDAO]getApprWaitCount error", sqle);
			rc = 20000 + Math.abs(sqle.getErrorCode());
		}
		catch(Exception ex){
			logger.error("[AnsiOrgFindDAO]getApprWaitCount error", ex);
			rc = 2005;
		}
		finally{
			tm.closeConnection(rs, pstmt);
		}
		
		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("[AnsiOrgFindDAO]getApprWaitCount Start userId =").append(userId.toString()).append(" rc =").append(rc).append(" cnt = ").append(cnt.getValue()).toString());
		
		return rc;
	}
	
	public int getApprIngCount(TManagerIF tm, HS_ID userId, IntHolder cnt){
		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("[AnsiOrgFindDAO]getApprWaitCount Start userId =").append(userId.toString()).toString());

		int rc = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		pstmt = tm.getPreparedStatement(
			  " select /*+ rule */  count(fm.FLDRID) "
			+ " from FOLDER f, FLDRMBR fm, APPROVAL ai "
			+ " where f.FLDRID = fm.FLDRID and  fm.FLDRMBRID = ai.APPRID "
			+ " and f.APPLID = 2020 and f.OWNERID = ? ");		

		if(null == pstmt){
			logger.error("[AnsiOrgFindDAO]getApprIngCount Fail to get PreparedStatement");
			return 4002;
		}
		try{
			pstmt.setString(1, userId.toString());
			
			rs = pstmt.executeQuery();

			if(rs.next()){
				cnt.setValue(DAOUtil.getInt(rs, 1));
			}
			else{
				cnt.setValue(0);
			}	
		}
		catch(SQLException sqle){
			logger.error("[AnsiOrgFindDAO]getApprIngCount error", sqle);
			rc = 20000 + Math.abs(sqle.getErrorCode());
		}
		catch(Exception ex){
			logger.error("[AnsiOrgFindDAO]getApprIngCount error", ex);
			rc = 2005;
		}
		finally{
			tm.closeConnection(rs, pstmt);
		}
		
		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("[AnsiOrgFindDAO]getApprIngCount Start userId =").append(userId.toString()).append(" rc =").append(rc).append(" cnt = ").append(cnt.getValue()).toString());
		
		return rc;
	}

	public int getRecvWaitCount(TManagerIF tm, HS_ID userId, IntHolder cnt){
		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("[AnsiOrgFindDAO]getRecvWaitCount Start userId =").append(userId.toString()).toString());

		int rc = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		pstmt = tm.getPreparedStatement(  " select  /*+ rule */ count(fd.FLDRID) "
											+ " from FLDRMBR fm, FOLDER fd, SEND s "
											+ " where fm.FLDRID = fd.FLDRID and fm.FLDRMBRID = s.SENDID "
											+ " and fd.OWNERTYPE = '2' and fd.APPLID = 5010 and s.RECDOCSTATUS = 2 "
											+ " and fd.OWNERID in ("
											+ " select /*+ rule */ '0000065537'||b.DEPT_ID from USR_AUTH a, DEPT_GLOBAL b "
											+ " where a.USER_ID = ? and a.AUTH = 'D1' and a.REL_ID = b.DEPT_ID "
											+ " union "
											+ " select /*+ rule */ '0000065537'||b.DEPT_ID from USR_AUTH a, DEPT_GLOBAL b "
											+ " where a.USER_ID in (select REL_ID from USR_AUTH where USER_ID = ? and AUTH = 'D6' ) "
											+ " and a.AUTH = 'D1' and a.REL_ID = b.DEPT_ID)");

		if(null == pstmt){
			logger.error("[AnsiOrgFindDAO]getRecvWaitCount Fail to get PreparedStatement");
			return 4002;
		}
		try{
			// Same binding as the 5010 branch of getApprovalCount. Keep the two SQL texts and
			// their bindings in step, or the two counts will differ for the same user.
			pstmt.setString(1, userId.toOrgString());
			pstmt.setString(2, userId.toOrgString());
			
			rs = pstmt.executeQuery();

			if(rs.next()){
				cnt.setValue(DAOUtil.getInt(rs, 1));
			}
			else{
				cnt.setValue(0);
			}	
		}
		catch(SQLException sqle){
			logger.error("[AnsiOrgFindDAO]getRecvWaitCount error", sqle);
			rc = 20000 + Math.abs(sqle.getErrorCode());
		}
		catch(Exception ex){
			logger.error("[AnsiOrgFindDAO]getRecvWaitCount error", ex);
			rc = 2005;
		}
		finally{
			tm.closeConnection(rs, pstmt);
		}
		
		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("[AnsiOrgFindDAO]getRecvWaitCount Start userId =").append(userId.toString()).append(" rc =").append(rc).append(" cnt = ").append(cnt.getValue()).toString());
		
		return rc;
	}

	public int getRecvingCount(TManagerIF tm, HS_ID userId, IntHolder cnt){
		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("[AnsiOrgFindDAO]getRecvingCount Start userId =").append(userId.toString()).toString());

		int rc = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		pstmt = tm.getPreparedStatement(" select  /*+ rule */ count(fd.FLDRID) "
											+ " from FLDRMBR fm, FOLDER fd , SEND s "
											+ " where fm.FLDRID = fd.FLDRID "
											+ " and fm.FLDRMBRID = s.SENDID and fd.OWNERTYPE = '3' "
											+ " and s.RECDOCSTATUS = 2 and fd.APPLID = 5020 and fd.OWNERID = ? ");		

		if(null == pstmt){
			logger.error("[AnsiApprFindDAO]getRecvingCount Fail to get PreparedStatement");
			return 4002;
		}
		try{
			pstmt.setString(1, userId.toString());
			
			rs = pstmt.executeQuery();

			if(rs.next()){
				cnt.setValue(DAOUtil.getInt(rs, 1));
			}
			else{
				cnt.setValue(0);
			}	
		}
		catch(SQLException sqle){
			logger.error("[AnsiApprFindDAO]getRecvingCount error", sqle);
			rc = 20000 + Math.abs(sqle.getErrorCode());
		}
		catch(Exception ex){
			logger.error("[AnsiApprFindDAO]getRecvingCount error", ex);
			rc = 2005;
		}
		finally{
			tm.closeConnection(rs, pstmt);
		}
		
		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("[AnsiOrgFindDAO]getRecvingCount Start userId =").append(userId.toString()).append(" rc =").append(rc).append(" cnt = ").append(cnt.getValue()).toString());
		
		return rc;
	}
	
	public boolean isDocumentAuthByID(TManagerIF tm, HS_ID hsApprID, HS_ID hsUserID, HS_ID hsDeptID) {
		
		int rc = 0;
		boolean isExist = false;
		
		ApprovalInfo ai = new ApprovalInfo();
		// Bit 9 is set on ai.bs before the lookup. This selects what getApprovalInfoByApprID fills
		// in, and cPublication is the only field read afterwards.
		ai.bs.set(9);
		DAOFactory.getDAOFactory().getApprFindDAO().getApprovalInfoByApprID(tm, hsApprID, ai);
		
		// Only a cPublication value of 49 counts as public and returns true. In that case the
		// document-auth query below is never run and no connection is opened here.
		if (ai.cPublication == 49) //Public 문서라면
			return true;
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("isDocumentAuthByID Start hsApprID=").append(hsApprID).append(", hsUserID=").append(hsUserID).append(", hsDeptID=").append(hsDeptID).toString());
		
		rc = tm.openConnection();
		
		if (rc == 0) {
			try {
				// The three placeholders are bound in the order approval id, user id, department
				// id. Any row at all grants access, and the row contents are never read.
				pstmt = tm.prepareStatement(SQL_GET_DOCAUTH_BODYVIEW_BY_ID);
				pstmt.setString(1, hsApprID.toString());
				pstmt.setString(2, hsUserID.toString());
				pstmt.setString(3, hsDeptID.toString());
				
				rs = pstmt.executeQuery();
				
				if (rs.next())
					isExist = true;
				else
					isExist = false;
			}	
			catch (SQLException e) {
				logger.error("DB Processing error", e);
				// A failed query only changes rc, which is logged at debug level. The method still
				// returns false, so a database error looks the same to callers as no access.
				rc = 20000 + e.getErrorCode();
			}
			finally {
				tm.closeConnection(rs, pstmt);
			}
		}
		else {
			logger.error(new StringBuffer().append("DocAuth table open error rc =").append(rc).toString());
		}
		
		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("isDocumentAuthByID End hsApprID =").append(hsApprID).append(" rc =").append(rc).toString());
		
		return isExist;
	}	
}
