package com.hs.gw.appr.dao;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.gw.GWConstants;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.info.ApprNoticePublicInfo;
import com.hs.gw.appr.info.ApprProcVariableInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.MessageConst;
import com.hs.gw.common.TableAttr;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.pagemgr.consts.PageConst;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 결재문서 조회관련 DAO Class
 * 
 */
public class AnsiApprFindDAO implements ApprFindDAOIF, TableAttr, PageConst, MessageConst, FldrConst,ApprConst{
	
	// 결재문서 존재여부 확인
	public boolean isExistApproval(TManagerIF tm, HS_ID hsApprID) {
		int rc = 3000;
		
		String query = "select 1 from approval where apprid=?";
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		if(logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO] isExistApproval Start hsApprID ="+ hsApprID);

		try {
			rc = tm.openConnection();
			if(rc != 0)
				return false;
		
			pstmt = tm.prepareStatement(query);
			pstmt.setString(1, hsApprID.toString());
			
			rs = pstmt.executeQuery();
			
			// Returns false both when the document is absent and when the connection or query
			// fails.
			return rs.next();
			
		} catch (SQLException e) {
			logger.error("[AnsiApprFindDAO] SQLException occured.." + query + " , " + hsApprID.toString());
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		return false;
	}
	
	/**
	 * 귀책주장서 기안/조치완료보고서 문서id 조회.
	 * 
	 * @param tm TManagerIF
	 * @param hsOrgApprID HS_ID
	 * @return HS_ID hsApprID
	 */
	public HS_ID getAuditApprIDByOrgApprID(TManagerIF tm, HS_ID hsOrgApprID) {
		
		if(logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO.getAuditApprIDByOrgApprID] Start hsApprID ="+ hsOrgApprID);

		// 정상처리
		int rc = 0;
		// An empty HS_ID is returned when the connection fails, no row matches or the query
		// throws, so callers cannot tell these cases apart.
		HS_ID hsApprID = new HS_ID();
		String query = "select apprid from approval where orgapprid = ? AND approvaltype = 5";
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			rc = tm.openConnection();
			if(rc == 0) {
				pstmt = tm.prepareStatement(query);
				pstmt.setString(1, hsOrgApprID.toString());
				rs = pstmt.executeQuery();
				// Only the first matching row is used; if several approval rows share the original
				// ID, which one is returned depends on the database's row order.
				if(rs.next()) {
					hsApprID.set(rs.getString(1));
				}
			}
		} catch (SQLException e) {
			logger.error("[AnsiApprFindDAO.getAuditApprIDByOrgApprID] SQLException occured.." + query + " , " + hsApprID.toString());
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		if(logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO.getAuditApprIDByOrgApprID] End");
		return hsApprID;
	}

	// 기안_종결결재문서 조회
	public HS_ID getComplianceApprIDByOrgApprID(TManagerIF tm, HS_ID hsOrgApprID) {
		
		if(logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO.getComplianceApprIDByOrgApprID] Start hsApprID ="+ hsOrgApprID);

		// 정상처리
		int rc = 0;
		HS_ID hsApprID = new HS_ID();	
		String query = "select apprid from approval where orgapprid = ? AND approvaltype = 16";
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			rc = tm.openConnection();
			if(rc == 0) {
				pstmt = tm.prepareStatement(query);
				pstmt.setString(1, hsOrgApprID.toString());
				rs = pstmt.executeQuery();
				if(rs.next()) {
					hsApprID.set(rs.getString(1));
				}
			}
		} catch (SQLException e) {
			logger.error("[AnsiApprFindDAO.getComplianceApprIDByOrgApprID] SQLException occured.." + query + " , " + hsApprID.toString());
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		if(logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO.getComplianceApprIDByOrgApprID] End");
		return hsApprID;
	}
	
	
	// 원문서 ID로 보완_종결 결재문서 조회
	public int getDeliberationApprIDByOrgApprID(TManagerIF tm, HS_ID hsOrgApprID, HS_ID hsDeliberationApprID) {
		
		if(logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO.getDeliberationApprIDByOrgApprID] START, hsOrgApprID = " + hsOrgApprID);
		
		int rc = 0;
		String query = "select apprid from approval where orgapprid = ? AND approvaltype = 524301";
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			rc = tm.openConnection();
			// Success is tested through GWConstants.isSuccess here, whereas the other lookups in
			// this class compare rc with 0 directly.
			if(GWConstants.isSuccess(rc)) {
				pstmt = tm.prepareStatement(query);
				pstmt.setString(1, hsOrgApprID.toString());
				rs = pstmt.executeQuery();
				if(rs.next()) {
					hsDeliberationApprID.set(rs.getString(1));
				} else {
					// A missing row is reported as 3202, and a failed connection as 4004, so
					// callers can tell the two apart; the out parameter is left untouched in both
					// cases.
					rc = 3202;
				}
			} else {
				rc = 4004;
			}
		} catch (SQLException e) {
			// An SQLException leaves rc as it was before the query, normally the success value
			// from openConnection, so a query failure can be returned as success.
			EL.DisplayErrorCode(rc, "SQLException occured.." + query, "[AnsiApprFindDAO.getDeliberationApprIDByOrgApprID]");
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		
		if(logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO.getDeliberationApprIDByOrgApprID] END, rc = " + rc);
		return rc;
	}
	
	// 주재문서조회
	public HS_ID getApprIDByOrgApprID(TManagerIF tm,HS_ID hsOrgApprID){
		
		if(logger.isDebugEnabled()) {
			logger.debug("[AnsiApprFindDAO] getApprIDByOrgApprID Start hsApprID ="+ hsOrgApprID);
		}	
		int rc = 0;
		HS_ID hsApprID = new HS_ID();
		// No approval type filter is applied, so any document derived from the original may be
		// returned, not only one of a specific kind.
		String query = "select apprid from approval where orgapprid=?";

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			rc = tm.openConnection();
			if(rc == 0) {
				pstmt = tm.prepareStatement(query);
				pstmt.setString(1, hsOrgApprID.toString());
				rs = pstmt.executeQuery();
				if(rs.next()) {
					hsApprID.set(rs.getString(1));
				}
			}
		} catch (SQLException e) {
			logger.error("[AnsiApprFindDAO] SQLException occured.." + query + " , " + hsApprID.toString());
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		if(logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO] getApprIDByOrgApprID is End");
		return hsApprID;
	}
	
	// 원문서 APPRID로 합의부서 ID 목록 조회
	public ArrayList getAgreeDeptIDByOldParticipant(TManagerIF tm, HS_ID hsApprID){
		
		if(logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO] getAgreeDeptIDByOldParticipant Start hsApprID ="+ hsApprID);

		int rc = 0;
		ArrayList ids = new ArrayList();
		
		// Only participants with approval type 8194 are collected; each signer ID is normalised
		// through HS_ID before being stored as a string.
		String query = "select SIGNERID from participant p where apprid=? and approvaltype = ?";

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			rc = tm.openConnection();
			if(rc == 0) {
				pstmt = tm.prepareStatement(query);
				pstmt.setString(1, hsApprID.toString());
				pstmt.setInt(2, 8194);
				
				rs = pstmt.executeQuery();
				while(rs.next()) {
					ids.add(new HS_ID(rs.getString(1)).toString());
				}
			}
		} catch (SQLException e) {
			logger.error("[AnsiApprFindDAO] SQLException occured.." + query + " , " + hsApprID.toString());
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		
		if(logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO] getAgreeDeptIDByOldParticipant is End");
		return ids;
	}
	
	// 원문서 APPRID로 부서 ID 목록 조회
	public ArrayList getDeptIDByOldParticipant(TManagerIF tm, HS_ID hsApprID){
		
		if(logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO] getDeptIDByOldParticipant Start hsApprID ="+ hsApprID);

		int rc = 0;
		ArrayList ids = new ArrayList();
		
		// Approval types 8194, 8193 and 8224 are gathered together, a superset of the single-type
		// query above.
		String query = "select SIGNERID from participant p where apprid=? and approvaltype in (?, ? , ?)";

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			rc = tm.openConnection();
			if(rc == 0) {
				pstmt = tm.prepareStatement(query);
				pstmt.setString(1, hsApprID.toString());
				pstmt.setInt(2, 8194);
				pstmt.setInt(3, 8193);
				pstmt.setInt(4, 8224);
				
				rs = pstmt.executeQuery();
				while(rs.next()) {
					ids.add(new HS_ID(rs.getString(1)).toString());
				}
			}
		} catch (SQLException e) {
			logger.error("[AnsiApprFindDAO] SQLException occured.." + query + " , " + hsApprID.toString());
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		
		if(logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO] getDeptIDByOldParticipant is End");
		return ids;
	}	

	/**
	 * 게시중인 문서인가.
	 * @param tm TManagerIF
	 * @param apprId HS_ID
	 * @param signerId HS_ID
	 * @return boolean
	 */
	public boolean isPublishing(TManagerIF tm, HS_ID apprId, HS_ID signerId) {
		String sql = "select 1 from participant where linetype=? and signerid=? and apprid=? and approvalstatus != ?" ;

		PreparedStatement state = null;
		ResultSet rs = null;
		try {
			// The return code of openConnection is ignored here; a failed open surfaces as an
			// SQLException from prepareStatement and so as a TaskFailException.
			tm.openConnection();
			state = tm.prepareStatement(sql);

			// Line type is bound as the string "3", not as a number, matching the column's
			// character form.
			state.setString(1, String.valueOf('3'));
			state.setString(2, signerId.toString());
			state.setString(3, apprId.toString());
			// Participants whose approval status is 2 are excluded, so a signer whose publish step
			// is already done counts as not publishing.
			state.setInt(4, 2);
			
			rs = state.executeQuery();
			return rs.next();
		} catch (SQLException e) {
			throw new TaskFailException(20000+e.getErrorCode(), e);
		} finally {
			tm.closeConnection(rs, state);
		}
	}	
	
	/**
	 * 결재문서의 게시자는 존재하는가.
	 * @return boolean
	 */
	public boolean isExistPublic(TManagerIF tm, HS_ID apprId) {
		String sql = "select 1 from PARTICIPANT where APPRID=? and LINETYPE=?" ;
		
		PreparedStatement state = null;
		ResultSet rs = null;
		try {
			tm.openConnection();
			state = tm.prepareStatement(sql);

			state.setString(1, apprId.toString());
			state.setString(2, String.valueOf('3'));
			
			rs = state.executeQuery();
			return rs.next();
		} catch (SQLException e) {
			throw new TaskFailException(20000+e.getErrorCode(), e);
		} finally {
			tm.closeConnection(rs, state);
		}
	}		
	
	/**
	 * 개수만큼의 물음표와 콤마가 엇갈리는 String 반환
	 * ?,?,?,...
	 * @param count 물음표 개수
	 * @return 물음표를 콤마로 이은 문자열
	 */
	private String getQuestionMarksAndComma (int count) {
		StringBuffer sbResult = new StringBuffer();
		// The comma is written before every mark except the first, so count 3 gives "?,?,?", count
		// 1 gives "?", and zero or a negative count gives an empty string.
		for (int i=0; i<count; i++) {
			if (sbResult.length() > 0)
				sbResult.append(",");
			sbResult.append("?");
		}
		return sbResult.toString();
	}
	
	/**
	 * <pre>
	 * 회수조치 된 문서가 있는지 확인(HNetMarshalArrayList로 받을 때).
	 * @param tm TManagerIF
	 * @param arrSendIDList HNetMarshalArrayList
	 * @return boolean
	 * </pre>
	 */
	public boolean isWithDrawaledSendDoc(TManagerIF tm, HNetMarshalArrayList arrSendIDList) {
		// The cast lets both overloads share one query; it compiles only because
		// HNetMarshalArrayList is a List, and every element must still be an HS_ID.
		return isWithDrawaledSendDoc(tm, (List)arrSendIDList);
	}
	
	/**
	 * <pre>
	 * 회수조치 된 문서가 있는지 확인(List로 받을 때).
	 * @param tm TManagerIF
	 * @param SendIDList List
	 * @return boolean
	 * </pre>
	 */
	public boolean isWithDrawaledSendDoc(TManagerIF tm, List SendIDList) {
		// 1. sql 및 파라미터 정의
		int nItemCnt = SendIDList.size();
		// An empty list builds "in ()", which most databases reject as a syntax error; callers
		// must pass at least one ID. Each element must be an HS_ID or the cast in the bind loop
		// throws ClassCastException.
		String sql = " select SENDID from SEND where RECDOCSTATUS = 20480 and SENDID in ("+getQuestionMarksAndComma(nItemCnt)+") ";
		
		// 2. 실행 및 반환
		PreparedStatement state = null;
		ResultSet rs = null;
		try {
			tm.openConnection();
			state = tm.prepareStatement(sql);
			for (int i=0; i<nItemCnt; i++) {
				state.setString(i+1, ((HS_ID)SendIDList.get(i)).toString() );				
			}
			rs = state.executeQuery();
			
			if (rs.next()) {return true;} //1건이라도 있으면 반환
			else {return false;}
			
		} catch (SQLException e) {
			throw new TaskFailException(20000+e.getErrorCode(), e);
		} finally {
			tm.closeConnection(rs, state);
		}
	}
	
	/**
	 * <pre>
	 * 접수처리가 완료된 문서가 있는지 확인(HNetMarshalArrayList로 받을 때).
	 * @param tm TManagerIF
	 * @param arrSendIDList HNetMarshalArrayList
	 * @return boolean
	 * </pre>
	 */
	public boolean isReceiptedSendDoc(TManagerIF tm, HNetMarshalArrayList arrSendIDList) {
		return isReceiptedSendDoc(tm, (List)arrSendIDList);
	}
	
	/**
	 * <pre>
	 * 접수처리가 완료된 문서가 있는지 확인(List로 받을 때).
	 * @param tm TManagerIF
	 * @param SendIDList List
	 * @return boolean
	 * </pre>
	 */
	public boolean isReceiptedSendDoc(TManagerIF tm, List SendIDList) {
		if (logger.isDebugEnabled()) {
			logger.debug("[AnsiApprFindDAO.isReceiptedSendDoc] START");
		}
		
		// 1. sql 및 파라미터 정의
		int nItemCnt = SendIDList.size();
		// Same rule as the withdrawal check: the placeholder count equals the list size, so an
		// empty list yields "in ()" and every element must be an HS_ID. Any single row with status
		// 4 or 8 makes the result true.
		String sql = " select SENDID from SEND where  RECDOCSTATUS in (4, 8) and SENDID in ("+getQuestionMarksAndComma(nItemCnt)+") ";
		if (logger.isDebugEnabled()) {
			logger.debug("[AnsiApprFindDAO.isReceiptedSendDoc] sql = " + sql);
		}
		
		// 2. 실행 및 반환
		PreparedStatement state = null;
		ResultSet rs = null;
		try {
			tm.openConnection();
			state = tm.prepareStatement(sql);
			for (int i=0; i<nItemCnt; i++) {
				state.setString(i+1, ((HS_ID)SendIDList.get(i)).toString() );				
			}
			rs = state.executeQuery();
			
			if (rs.next()) {
				if (logger.isDebugEnabled()) {
					logger.debug("[AnsiApprFindDAO.isReceiptedSendDoc] END, return true");
				}
				return true;
			}//1건이라도 있으면 반환
			else {
				if (logger.isDebugEnabled()) {
					logger.debug("[AnsiApprFindDAO.isReceiptedSendDoc] END, return false");
				}
				return false;
			}
			
		} catch (SQLException e) {
			throw new TaskFailException(20000+e.getErrorCode(), e);
		} finally {
			tm.closeConnection(rs, state);
		}
	}
	

	public void setPublishStatusDone(TManagerIF tm, HS_ID apprId, HS_ID currentParticipantId) {
		// The sign date comes from the database clock via DAOUtil, not the application server
		// time.
		String sql = "" +
			"update participant set approvalstatus=?, signdate=" + DAOUtil.getSYSDATESql() +
			" where apprid=? and signerid=? and approvaltype=?" ; 
		ArrayList params = new ArrayList();
		params.add(new Integer(2));
		params.add(apprId.toString());
		params.add(currentParticipantId.toString());
		params.add(new Integer(6912));
		
		// The update is only queued on the transaction manager, not executed here; it takes effect
		// when the caller's transaction is run.
		tm.addTransaction(true, sql, params);
	}	
	
	public List getMultiServerIds(TManagerIF tm, HS_ID apprId) {
		// Grouping by server ID yields each distinct server once, in no guaranteed order.
		String sql = "select serverid from participant where apprid=? group by serverid" ;
		
		PreparedStatement state = null;
		ResultSet rs = null;
		ArrayList ids = new ArrayList();
		
		try {
			tm.openConnection();
			state = tm.prepareStatement(sql);

			state.setString(1, apprId.toString());
			rs = state.executeQuery();
			
			while(rs.next()) {
				ids.add(new Integer(rs.getInt(1)));
			}
		} catch (SQLException e) {
			throw new TaskFailException(20000+e.getErrorCode(), e);
		} finally {
			tm.closeConnection(rs, state);
		}
		if(logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO] getMultiServerIds found ids : "+ids);		
		return ids;
	}
	
	
	/**
	 * <pre>
	 * 결재문서 처리절차에 관련된 변수정보를 반환하는 기능.
	 * @param tm TManagerIF
	 * @param hsApprID HS_ID
	 * @param infos ArrayList, [ApprProcVariableInfo]...
	 * @return int 반환값
	 * </pre>
	 */
	public int getApprProcVariables(TManagerIF tm, HS_ID hsApprID, ArrayList infos) {
		int rc = 0;
		StringBuffer sbQuery = new StringBuffer();
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		if(logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO.getApprProcVariables] Start hsApprID = " + hsApprID);
		
		sbQuery.append("SELECT APPRID, VARNAME, VARVALUE ");
		sbQuery.append("FROM APPRPROCVARIABLE WHERE APPRID = ?");
		
        try {
        	rc = tm.openConnection();
			if(rc == 0) {
				pstmt = tm.prepareStatement(sbQuery.toString());
				pstmt.setString(1, hsApprID.toString());
				
				rs = pstmt.executeQuery();
			
				ApprProcVariableInfo apvi = null;
				while(rs.next()) {
					apvi = new ApprProcVariableInfo();
					// A new info object is created per row so entries in the list do not share
					// state; rows are appended to the caller's list, which is not cleared first.
					fetchApprProcVariableInfo(rs, apvi);
					infos.add(apvi);
				}
			}
        } catch (SQLException e) {
        	// SQL errors map to 20000 plus the driver code; other exceptions map to 3000. Rows
        	// added before the failure stay in the list.
        	rc = 20000 + e.getErrorCode();
        	logger.error("[AnsiApprFindDAO.getApprProcVariables] Cannot get ApprProcVariableInfo by id!", e);
        } catch (Exception e) {
        	logger.error("[AnsiApprFindDAO.getApprProcVariables] ApprProcVariable Table error", e);
        	rc = 3000;
        } finally {
        	tm.closeConnection(rs, pstmt);
        }
        
        if(logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO.getApprProcVariables] End rc= " + rc);
		
		
		return rc;
	}
	
	/**
	 * <pre>
	 * 결재문서 처리절차에 관련된 특정변수의 정보를 반환하는 기능.
	 * @param tm TManagerIF
	 * @param hsApprID HS_ID
	 * @param apvi ApprProcVariableInfo
	 * @return int 반환값
	 * </pre>
	 */
	public int getApprProcVariable(TManagerIF tm, HS_ID hsApprID, ApprProcVariableInfo apvi) {
		int rc = 3000;

        StringBuffer sbQuery = new StringBuffer();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        if(logger.isDebugEnabled()) 
        	logger.debug("getApprProcVariableByApprID Start hsApprID =" + hsApprID);
        
        sbQuery.append("SELECT APPRID, VARNAME, VARVALUE ");
        sbQuery.append("FROM APPRPROCVARIABLE WHERE APPRID = ? AND VARNAME = ? ");
        
    	try {
        	rc = tm.openConnection();
        	if(rc == 0) {
	        	pstmt = tm.prepareStatement(sbQuery.toString());
	        	if(logger.isDebugEnabled())
					logger.debug("[sbQuery] "+sbQuery.toString());
				pstmt.setString(1, hsApprID.toString());
	       		// The variable name is fixed to "POLICY_NO", so this looks up that one variable
	       		// regardless of what the caller put in apvi.
	       		pstmt.setString(2, "POLICY_NO");
	       		if(logger.isDebugEnabled())
					logger.debug("[hsApprID] "+hsApprID);
	        	
				rs = pstmt.executeQuery();

				if(rs.next()) {
					fetchApprProcVariableInfo(rs, apvi);
					// rc is reset to 0 only on a hit; no row gives 3202 and a failed connection
					// keeps the code from openConnection.
					rc = 0;
				} else {
					rc = 3202;
				}
        	}
		} catch (SQLException e) {
        	rc = 20000 + e.getErrorCode();
        	logger.error("Cannot get ApprProcVariableInfo by id!", e);
		} catch (Exception e) {
        	logger.error("ApprProcVariable Table error", e);
        	rc = 3000;
        } finally {
        	tm.closeConnection(rs, pstmt);
		}
        if(logger.isDebugEnabled()) 
        	logger.debug("getApprProcVariableByApprID End hsApprID =" + hsApprID + " rc= " + rc);
				
		return rc;
	}

	/**
	 * <pre>
	 * 결재문서 공개제외정보를 반환하는 기능.
	 * @param tm TManagerIF
	 * @param hsApprID HS_ID
	 * @param anpi ApprNoticePublicInfo
	 * @return int 반환값
	 * </pre>
	 */
	public int getApprNoticePublicInfo(TManagerIF tm, HS_ID hsApprID, ApprNoticePublicInfo anpi) {
		int rc = 3000;

        StringBuffer sbQuery = new StringBuffer();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        if(logger.isDebugEnabled()) 
        	logger.debug("getApprNoticePublicInfo Start hsApprID =" + hsApprID);
        
        sbQuery.append("SELECT APPRID, NPFLAG, NPNO, NPTITLE, NPETC ");
        sbQuery.append("FROM APPRNOTICEPUBLICINFO WHERE APPRID = ? ");
        
    	try {
        	rc = tm.openConnection();
        	if(rc == 0) {
	        	pstmt = tm.prepareStatement(sbQuery.toString());
	        	if(logger.isDebugEnabled()){
					logger.debug("[sbQuery] "+sbQuery.toString());
					logger.debug("[hsApprID] "+hsApprID);
				}
				pstmt.setString(1, hsApprID.toString());
	        	
				rs = pstmt.executeQuery();
				
				// Only the first notice row is read; a missing row gives 3202 and leaves anpi
				// unchanged.
				if(rs.next()) {
					fetchApprNoticePublicInfo(rs, anpi);
					rc = 0;
				} else {
					rc = 3202;
				}
        	}
		} catch (SQLException e) {
        	rc = 20000 + e.getErrorCode();
        	logger.error("Cannot get getApprNoticePublicInfo by id!", e);
		} catch (Exception e) {
        	logger.error("getApprNoticePublicInfo Table error", e);
        	rc = 3000;
        } finally {
        	tm.closeConnection(rs, pstmt);
		}
        if(logger.isDebugEnabled()) 
        	logger.debug("getApprNoticePublicInfo End hsApprID =" + hsApprID + " rc= " + rc);
				
		return rc;
	}	

	/**
	 * <pre>
	 * 결재문서 처리절차에 관련된 해당변수의 존재 여부 확인.
	 * @param tm TManagerIF
	 * @param apprId HS_ID
	 * @param variableName String
	 * @return boolean boolean 반환값
	 * </pre>
	 */
	public boolean isExistApprProcVariable(TManagerIF tm, HS_ID apprId, String variableName) {
		String sql = "SELECT 1 FROM APPRPROCVARIABLE WHERE APPRID = ? AND VARNAME = ? ";
		PreparedStatement state = null;
		ResultSet result = null;
		try {
			// Unlike the other lookups this uses getPreparedStatement without openConnection, so
			// it relies on a connection the caller already holds.
			state = tm.getPreparedStatement(sql);
			state.setString(1, apprId.toString());
			state.setString(2, variableName);
			result = state.executeQuery();
			return result.next();
		} catch (SQLException se) {
			// SQL errors are reported as 20000 plus the driver error code, e.g. driver code 942
			// becomes 22942; any other failure becomes 3000.
			throw new TaskFailException(20000+se.getErrorCode(), se);
		} catch (Exception e) {
			throw new TaskFailException(3000, e);
		} finally {
			tm.closeConnection(result, state);
			result = null;
			state = null;
		}
	}	
}
