package com.hs.gw.appr.dao;
import com.hs.gw.GWConstants;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.info.ApprFlowInfo;
import com.hs.gw.appr.info.ApprInfo;
import com.hs.gw.appr.info.ApprovalInfo;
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

/**
 * Read-side DAO for approval documents, flows, participants and document lists, plus SQL for the
 * folder counts. Methods return 0 on success and a nonzero code otherwise, and close their
 * statement and result set in finally.
 */
public class AnsiApprFindDAO implements ApprFindDAOIF, TableAttr, PageConst, MessageConst, FldrConst, ApprConst {
	/**
	 * 결재 대기 문서 수.<br>
	 * 1. 본인의 단계가 진행중(참석자 APPROVALSTATUS 4)이거나 대기결재(512)이면서 본인이 결재자인 경우<br>
	 * 2. 문서의 결재 상태가 256 또는 4096이고, 본인이 LINETYPE '3'의 진행중(4) 결재자인 경우<br>
	 * 3. 문서의 결재 상태가 진행중(256)이고 본인이 ORGSIGNERID로 지정된 경우<br>
	 * 4. 문서의 결재 상태가 진행중(256)이고 SIGNLESSCODE의 길이가 0보다 크면서 본인이 결재자인 경우<br>
	 * 5. 문서의 결재 상태가 진행중(256)이고 결재타입(APPROVALTYPE)이 4168 또는 4098이면서 본인이 결재자인 경우<br>
	 */
	public static final String GET_APPRWAIT_COUNT = new StringBuffer()
			.append(" select /*+ rule */  count(fm.FLDRID) ")
			.append(" from FOLDER f, FLDRMBR fm, APPROVAL ai, PARTICIPANT pt ")
			.append(" where f.FLDRID = fm.FLDRID and ")
			.append(" fm.FLDRMBRID = ai.APPRID ")
			.append(" and ai.APPRID = pt.APPRID ")
			.append(" and f.APPLID = 2010")
			.append(" and f.OWNERID = ? ")
			.append(" and ((pt.APPROVALSTATUS in (4,512 ) and ")
			.append(" pt.SIGNERID = ?)")
			.append("   or (ai.APPROVALSTATUS in ( 256, 4096 ) ")
			.append(" and pt.LINETYPE = '3'")
			.append("       and pt.SIGNERID = ? and pt.APPROVALSTATUS = 4)")
			.append("   or (ai.APPROVALSTATUS = 256 and pt.ORGSIGNERID = ?)")
			.append("   or (ai.APPROVALSTATUS = 256 and ")
			.append( DAOUtil.getLengthSql() )
			.append( "(pt.SIGNLESSCODE) > 0 and pt.SIGNERID = ?) " )
			.append("  or (ai.APPROVALSTATUS = 256 and pt.APPROVALTYPE in (4168,4098)  and  pt.SIGNERID = ?)) ")
			.toString();

	/**
	 * No status filter is applied, so every member of the owner's 2020 folders is counted.
	 */
	public static final String GET_APPRING_COUNT =
		" select /*+ rule */  count(fm.FLDRID) " +
		" from FOLDER f, FLDRMBR fm, APPROVAL ai " +
		" where f.FLDRID = fm.FLDRID and " +
		" fm.FLDRMBRID = ai.APPRID " +
		" and f.APPLID = 2020" +
		" and f.OWNERID = ? ";

	public static final String GET_REJECT_COUNT =
		" select /*+ rule */  count(fm.FLDRID) " +
		" from FOLDER f, FLDRMBR fm, APPROVAL ai " +
		" where f.FLDRID = fm.FLDRID and " +
		" fm.FLDRMBRID = ai.APPRID " +
		" and f.APPLID = 2030" +
		" and f.OWNERID = ? ";

	/**
	 * Both placeholders take the same user id. The first branch covers departments where the user
	 * holds D1. The second covers departments held under D1 by users linked to this user through
	 * D6. Folder owner ids are built by prefixing each DEPT_ID with '0000065537'. union removes
	 * department ids that appear in both branches.
	 */
	public static final String GET_RECVWAIT_COUNT =
		" select  /*+ rule */ count(fd.FLDRID) " +
		" from FLDRMBR fm, FOLDER fd, SEND s " +
		" where fm.FLDRID = fd.FLDRID and fm.FLDRMBRID = s.SENDID " +
		" and fd.OWNERTYPE = '2'" +
		" and fd.APPLID = 5010" +
		" and s.RECDOCSTATUS = 2 " +
		" and fd.OWNERID in ( " +
		" select /*+ rule */ '0000065537'||b.DEPT_ID " +
		"from USR_AUTH a, DEPT_GLOBAL b " +
		" where a.USER_ID = ? " +
		"and a.AUTH = 'D1' " +
		"and a.REL_ID = b.DEPT_ID " +
		" union " +
		" select /*+ rule */ '0000065537'||b.DEPT_ID " +
		"from USR_AUTH a, DEPT_GLOBAL b " +
		" where a.USER_ID in (select REL_ID from USR_AUTH where USER_ID = ? and AUTH = 'D6' ) " +
		" and a.AUTH = 'D1' and a.REL_ID = b.DEPT_ID)";

	/**
	 * Counts receipt items in status 2 inside folders of owner type '3' with APPLID 5020, for a
	 * single owner id.
	 */
	public static final String GET_RECVING_COUNT =
		" select  /*+ rule */ count(fd.FLDRID) " +
		" from FLDRMBR fm, FOLDER fd , SEND s " +
		" where fm.FLDRID = fd.FLDRID " +
		" and fm.FLDRMBRID = s.SENDID" +
		" and fd.OWNERTYPE = '3' " +
		" and s.RECDOCSTATUS = 2" +
		" and fd.APPLID = 5020" +
		" and fd.OWNERID = ? ";

	public static final String GET_PUBLICWAIT_COUNT =
		" select /*+ rule */ count(f.FLDRID) FROM FOLDER f, FLDRMBR fm, APPROVAL ai " +
		" WHERE f.FLDRID = fm.FLDRID AND fm.FLDRMBRID = ai.APPRID " +
		" and f.APPLID = 3020" +
		" and f.OWNERID = ? ";

	public static final String GET_SENDPUBLIC_COUNT =
		" select /*+ rule */ count(f.FLDRID) FROM FOLDER f, FLDRMBR fm, APPROVAL ai " +
		" WHERE f.FLDRID = fm.FLDRID AND fm.FLDRMBRID = ai.APPRID " +
		" and f.APPLID = 3030" +
		" and f.OWNERID = ? ";

	/**
	 * Filters by APPLID 4030 in the same way as the public counts above.
	 */
	public static final String GET_EXAMWAIT_COUNT =
		" select /* rule */ count(f.FLDRID) FROM FOLDER f, FLDRMBR fm, APPROVAL ai " +
		" WHERE f.FLDRID = fm.FLDRID AND fm.FLDRMBRID = ai.APPRID " +
		" and f.APPLID = 4030" +
		" and f.OWNERID = ? ";

	/**
	 * 문서에 대한 문서 권한을 가지고 있는지 확인.<br>
	 * ? = APPRID<br>
	 * ? = USERID User ID 일 경우<br>
	 * ? = CURDEPTID User Mark Current Dept<br>
	 */
	public static final String SQL_GET_DOCAUTH_BODYVIEW_BY_ID = new StringBuffer()
		.append("select * from DOCAUTH ")
		.append(" where APPRID = ? ")
		.append("   and ( (OWNERID = ? and OWNERTYPE = '3')")
		.append("      or (OWNERID = ? and OWNERTYPE = '2') )")
		.append("   and BODYVIEW ='1'")
		.toString();

	/**
	 * 해당 문서 에대한 권한 list를 가져옴.<br>
	 */
	public static final String SQL_GET_DOCUMENTAUHT_BY_APPRID = new StringBuffer()
		.append("SELECT ")
		.append(" da.APPRID")
		.append(", da.OWNERID")
		.append(", da.OWNERNAME")
		.append(", da.OWNERTYPE")
		.append(",  da.AUTHMNG")
		.append(", da.LISTVIEW")
		.append(", da.BODYVIEW")
		.append(", da.BODYMODIFY")
		.append(", da.BODYDELETE ")
		.append(" FROM DOCAUTH da where APPRID = ? ")
		.append(" and BODYVIEW ='1'")
		.toString();

	/**
	 * 게시 여부 <br>
	 */
	public static final String SQL_GET_PUBLICATION_BY_APPRID =
		"SELECT APPRID, PUBLICATION FROM APPROVAL WHERE APPRID IN ( {0} )";

	/**
	 * 사용자에 대한 Table(==DocAuth) 정보를 삭제 <br>
	 * ? = userID
	 */
	public static final String SQL_DELECT_DOCAUTH_BY_USERID = "DELETE FROM DOCAUTH WHERE OWNERID =?";

	/**
	 * 기안일자
	 */
	public static final String SQL_GET_DRAFTDATE_BY_APPRID =
		"SELECT draftdate FROM APPROVAL WHERE APPRID = ?";

	/** 합의 부서의 APPRID */
	static String SQL_COMPLETED_DEPT_AGREE_APPRID = "select APPRID from APPROVAL where ORGAPPRID =? and APPROVALTYPE = ?";


	public int getAIFromDB(TManagerIF tm, HS_ID hsApprID, ApprovalInfo approvalInfo) {
		int rc = 0;

		if (logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getAIFromDB] Start hsApprID =" + hsApprID);
		//상세 정보를 읽어오기 전에 ApprovalInfo 객체의 모든 필드를 초기화한다.
		for( int i = 0;
		i < 83;
		i++ ) {
			// Resets attribute indices 0 to 82 before loading, so no value from an earlier
			// document survives when a column is absent.
			approvalInfo.setAttr( i );
		}

		// Flow, participant and document data are read only when the APPROVAL row was found,
		// because the query and the later branches depend on fields it fills.
		rc = getApprovalInfoByApprID( tm, hsApprID, approvalInfo );
		/*
		 기안과 접수일경우에 flow 테이블의 정보는 비어 있을 수 있다.
		 그럴경우는 DB에서 가져오지 말고 그대로 두자.
		 */
		if( rc == 0 ) {
			//결재선이 있는 문서인 경우
			if( isThisDocHasSancLine( approvalInfo ) || isExistFlowPartInfo(tm,approvalInfo.hsApprID) ) {
				rc = getFlowByApprID( tm, hsApprID, approvalInfo );
				if( rc == 0 ) {
					// Participants hang off each loaded flow step, so they are read only after the
					// flow read returned 0.
					rc = getParticipantInfoByApprID( tm, hsApprID, approvalInfo );
				}
			}
			// Makes sure the list exists before the document rows are appended to it.
			if( approvalInfo.aDocumentInfo == null ) {
				approvalInfo.aDocumentInfo = new ArrayList<>();
			}
			// Documents flagged external (50) or with word type 55 skip the document read, and rc
			// keeps the flow/participant result.
			if( approvalInfo.cExternalDocFlag == 50 || approvalInfo.cWordType == 55 ) {
				//대외와 전송인 문서는 문서를 불러오지 않는다.
			} else {
				// This assignment replaces rc, so the method's result reflects the document read,
				// not the flow or participant reads. A document list with no rows gives 3202.
				rc = getDocumentInfoByApprID( tm, hsApprID, approvalInfo.aDocumentInfo );
			}
			// Process variables are loaded only when the list has not been created yet, so a
			// second call on the same object does not reload them. Their result never affects rc.
			if( approvalInfo.aApprProcVarInfo == null ){
				approvalInfo.initApprProcVariableInfoList();
				getApprProcVariables( tm, hsApprID, approvalInfo.aApprProcVarInfo);
			}
		}
		if (logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getAIFromDB] END rc ="+rc);
		return rc;
	}

	/**
	 * Returns true only for a non-external document whose source is general draft, exchange,
	 * general receipt, or one that has been accepted. Everything else reports no signing line.
	 */
	private boolean isThisDocHasSancLine(ApprovalInfo approvalInfo){
		boolean rtn = false;
		//대외문서는 결재선이 없다.
		if( approvalInfo.isExternalDoc() == false ) {
			//기안문서
			if( approvalInfo.isDraftSrcGeneral() ) {
				rtn = true;
				//접수문서
			} else if( approvalInfo.isDraftSrcExchange() ) {
				rtn = true;
				//일반접수
			} else if( approvalInfo.isDraftSrcGeneralReceipt() ) {
				rtn = true;
				//시행인 경우도 결재선 정보가 있다.
			} else if( approvalInfo.isAccepted() ) {
				rtn = true;
			}
		}
		return rtn;
	}

	/**
	 * HS_ID에 맞는 정보를 Approval Table에서 읽어서 채운다, DB I/O는 이한번만 일어난다.
	 */
	public int getApprovalInfoByApprID( TManagerIF tm, HS_ID hsApprID, ApprovalInfo approvalInfo ) {
		// Stays 3000 only when a non-SQL exception is thrown. A missing row is logged with 3000
		// but returned as 3422.
		int rc = 3000;
		StringBuffer sbQuery = new StringBuffer();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		if (logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getApprovalInfoByApprID] START. hsApprID:"+hsApprID);

		getSelectApprovalQueryByApprInfo(sbQuery, approvalInfo);
		try {
			pstmt = tm.getPreparedStatement(sbQuery.toString());
			if (logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getApprovalInfoByApprID]sbQuery: "+sbQuery.toString());
			pstmt.setString( 1, hsApprID.toString() );
			if (logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getApprovalInfoByApprID]hsApprID: "+hsApprID);
			rs = pstmt.executeQuery();
			if( rs.next() ) {
				fetchApprovalInfoByCID( rs, approvalInfo );
				rc = 0;
			} else {
				EL.DisplayErrorCode( rc, "fetchApprovalInfoByCID is failed, hsApprID = "+hsApprID,
				"[AnsiApprFindDAO.getApprovalInfoByApprID]");
				rc = 3422;
			}
		} catch( SQLException e ) {
			// Driver errors become 20000 plus the vendor code, so vendor code 942 is returned as
			// 20942. Callers can tell these apart from the 3000-range codes.
			rc = 20000 + e.getErrorCode();
			EL.DisplayErrorCode( rc, "Cannot get approval info by id!", "[AnsiApprFindDAO.getApprovalInfoByApprID]", e );
		} catch( Exception e ) {
			rc = 3000;
			EL.DisplayErrorCode( rc, "Approval Table error.", "[AnsiApprFindDAO.getApprovalInfoByApprID]", e );
		} finally {
			tm.closeConnection( rs, pstmt );
			if (logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getApprovalInfoByApprID] End. rc:"+rc);
		}
		return rc;
	}

	/**
	 * 원 결재 문서(hsOrgApprID)의 기안일자를 Approval Table에서 읽어 approvalInfo에 채운다.
	 * @param tm
	 * @param hsApprID
	 * @param hsOrgApprID
	 * @param approvalInfo
	 */
	public int getApprovalInfoByOrgApprIDByApprID( TManagerIF tm, HS_ID hsApprID, HS_ID hsOrgApprID, ApprovalInfo approvalInfo ) {
		int rc = 3000;
		StringBuffer sbQuery = new StringBuffer();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		if (logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getApprovalInfoByOrgApprIDByApprID] START. hsApprID:"+hsApprID);

		// 지난 결재 정보에서 기안일자를 제외한 나머지 항목은 필요 없음
		try {
			// A nonzero code from opening the connection is returned as is, with nothing logged.
			rc = tm.openConnection();
			if( 0 == rc ) {
				pstmt = tm.prepareStatement(SQL_GET_DRAFTDATE_BY_APPRID);
				logger.debug("[sbQuery] "+sbQuery.toString());
				// Only the original document's id is bound. hsApprID is used just for logging, and
				// only the draft date is copied into approvalInfo.
				pstmt.setString( 1, hsOrgApprID.toString() );
				logger.debug("[hsApprID] "+hsApprID);
				rs = pstmt.executeQuery();
				if( rs.next() ) {
					DAOUtil.getHDDate( rs, 1, approvalInfo.tDraftDate);
					rc = 0;
				} else {
					// Returns 3202 when the original document has no APPROVAL row. tDraftDate is
					// left as it was.
					rc = 3202;
				}
			}
		} catch( SQLException e ) {
			rc = 20000 + e.getErrorCode();
			EL.DisplayErrorCode( rc, "Cannot get approval info by id!", "[AnsiApprFindDAO.getApprovalInfoByApprID]", e );
		} catch( Exception e ) {
			rc = 3000;
			EL.DisplayErrorCode( rc, "Approval Table error.", "[AnsiApprFindDAO.getApprovalInfoByApprID]", e );
		} finally {
			tm.closeConnection( rs, pstmt );
			if (logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getApprovalInfoByApprID] End. rc:"+rc);
		}
		return rc;
	}

	public int getFlowByApprID( TManagerIF tm, HS_ID hsApprID, ApprovalInfo approvalInfo ) {
		int rc = 0;

		if (logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getFlowByApprID] START, hsApprID = "+hsApprID);
		rc = getFlowByID( tm, hsApprID, approvalInfo );
		if (logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getFlowByApprID] END, rc = "+rc);
		return rc;
	}

	private int getFlowByID(  TManagerIF tm, HS_ID hsID, ApprInfo apprInfo ) {
		int rc = 3000;
		if (logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getFlowByID] START, hsExamID = "+hsID);
		apprInfo.initApprFlowInfoList();
		rc = getFlowInfo( tm, hsID, apprInfo.aApprFlowInfo );
		if (logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getFlowByID] END, rc = "+rc);
		return rc;
	}

	public int getFlowInfoByLineType(TManagerIF tm, HS_ID hsApprID, byte cLineType, ArrayList aFlowInfo) {
		int rc = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		if (logger.isDebugEnabled()) logger.debug("getFlowInfoByLineType Start hsApprID" + hsApprID+", cLineType="+cLineType);
		try {
			rc = tm.openConnection();
			if( 0 == rc ) {
				pstmt = tm.prepareStatement(SQL_GET_FLOW_BY_ID_LINETYPE);
				pstmt.setString( 1, hsApprID.toString() );
				// The line-type byte is bound as a one-character string, so the byte value 51 is
				// bound as "3".
				pstmt.setString( 2, ( new Character( (char)cLineType ) ).toString() );
				rs = pstmt.executeQuery();
				// The cursor already sits on the first row when it is handed to fetchFlowInfo.
				if( rs.next() ) {
					fetchFlowInfo( rs, aFlowInfo );
				} else {
					// A missing line type is not an error here and rc stays 0, unlike getFlowInfo,
					// which returns 3202.
					if (logger.isDebugEnabled()) logger.debug(hsApprID + ", " + cLineType + " is not fount at Flow Table");
				}
			} else {
				logger.error("Flow Table open connection error");
			}
		} catch( SQLException e ) {
			logger.error("Flow Table error", e );
			rc = 20000 + e.getErrorCode();
		} finally {
			tm.closeConnection( rs, pstmt );
		}
		if (logger.isDebugEnabled()) logger.debug("getFlowInfoByLineType End hsApprID" + hsApprID + ", cLineType=" + cLineType + " rc = " + rc );
		return rc;
	}

	public int getParticipantInfoByApprID(TManagerIF tm, HS_ID hsApprID, ApprovalInfo approvalInfo) {
		int rc = 0;
		if (logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getParticipantInfoByApprID] START, hsApprID = "+hsApprID);
		rc = getParticipantInfoByID( tm, hsApprID, approvalInfo );
		if (logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getParticipantInfoByApprID] END, rc = "+rc);
		return rc;
	}

	/**
	 * 결재선의 각 단계별 참석자 정보를 읽어 채운다. 실패하면 중단한다.
	 */
	private int getParticipantInfoByID( TManagerIF tm, HS_ID hsID, ApprInfo apprInfo ) {
		int rc = 0;
		if (logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getParticipantInfoByID] START, hsID = "+hsID);
		ApprFlowInfo apprFlowInfo = null;
		// If no flow steps are loaded, nothing is read and the method returns 0.
		for( int i = 0; i < apprInfo.aApprFlowInfo.size(); i++ ) {
			apprFlowInfo = (ApprFlowInfo) apprInfo.aApprFlowInfo.get(i);
			// Each step's participant list is cleared before reading, so repeated loads do not
			// pile up duplicates.
			apprFlowInfo.initParticipantList();
			rc =
				getParticipantInfo(
					tm,
					hsID,
					apprFlowInfo.uwSeq,
					apprFlowInfo.cLineType,
					apprFlowInfo.aParticipantInfo );
			// Stops at the first failing step and returns its code. Steps already read keep their
			// participants, and later steps keep freshly cleared lists.
			if( GWConstants.isFail( rc ) ) break;
		}
		if (logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getParticipantInfoByID] END, rc = "+rc);
		return rc;
	}

	private int getFlowInfo( TManagerIF tm, HS_ID hsApprID, ArrayList aFlowInfo ) {
		int rc = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		if (logger.isDebugEnabled()) logger.debug("getFlowInfo Start hsApprID" + hsApprID);
		try {
			rc = tm.openConnection();
			if( 0 == rc ) {
				pstmt = tm.prepareStatement(SQL_GET_FLOW_BY_ID);
				pstmt.setString( 1, hsApprID.toString() );
				rs = pstmt.executeQuery();
				if( rs.next() ) {
					fetchFlowInfo( rs, aFlowInfo );
				} else {
					// A document with no flow rows returns 3202 and leaves aFlowInfo empty.
					rc = 3202;
					logger.error(hsApprID + "is not fount at Flow Table");
				}
			} else {
				// rc keeps the nonzero code from openConnection.
				logger.error("Flow Table open connection error");
			}
		} catch( SQLException e ) {
			logger.error("Flow Table error", e );
			rc = 20000 + e.getErrorCode();
		} finally {
			tm.closeConnection( rs, pstmt );
		}
		if (logger.isDebugEnabled()) logger.debug("getFlowInfo End hsApprID" + hsApprID + " rc = " + rc );
		return rc;
	}

	public int getDocumentInfoByApprID(TManagerIF tm, HS_ID hsApprID, ArrayList aDocumentInfo) {
		int rc = 0;

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		if (logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getDocumentInfoByApprID] START, hsApprID = "+hsApprID);
		try {
			rc = tm.openConnection();
			if( 0 == rc ) {
				pstmt = tm.prepareStatement(SQL_GET_DOCUMENT_BY_APPRID);
				pstmt.setString( 1, hsApprID.toString() );
				rs = pstmt.executeQuery();
				if( rs.next() ) {
					// fetchDocumentInfo receives the cursor already on the first row.
					fetchDocumentInfo( rs, aDocumentInfo );
				} else {
					rc = 3202;
					EL.DisplayErrorCode( rc, hsApprID + "is not fount at DOCMBR Table",
							"[AnsiApprFindDAO.getDocumentInfoByApprID]");
				}
			} else {
				EL.DisplayErrorCode( rc, "open Connection error",
						"[AnsiApprFindDAO.getDocumentInfoByApprID]");
			}
		} catch( SQLException e ){
			rc = 20000 + e.getErrorCode();
			EL.DisplayErrorCode( rc, "getDocumentInfoByApprID error, hsApprID = "+hsApprID,
					"[AnsiApprFindDAO.getDocumentInfoByApprID]");
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		if (logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getDocumentInfoByApprID] END, rc = "+rc);
		return rc;
	}

	/**
	 * 병렬 처리 단계가 완료되었는지 확인한다.<br>
	 * 조회 결과의 APPRCNT가 1이면 true.<br>
	 */
	public boolean checkCompleteForParallelProcess( TManagerIF tm, HS_ID hsApprID, int nFlowIndex ) {
		boolean rc = false;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		if (logger.isDebugEnabled()) logger.debug("checkCompleteForParallelProcess Start hsApprID = " + hsApprID);
		try {
			if( tm.openConnection() == 0 ) {
				pstmt = tm.prepareStatement(SQL_CHECK_COMPLETE_PARALLE_PROCESS);
				pstmt.setString( 1, hsApprID.toString() );
				pstmt.setInt( 2, nFlowIndex );
				rs = pstmt.executeQuery();
				if( rs.next() ) {
					// True only when APPRCNT is exactly 1. Zero, several, no row, a connection
					// failure or any exception all give false.
					if( 1 == rs.getInt( "APPRCNT" ) ) {
						rc = true;
					}
				}
			} else {
				logger.error("open Connection error rc" + rc );
			}
		} catch( SQLException e ) {
			logger.error("Cannot check complete for parallel process!", e );
		} catch( Exception e ) {
			logger.error("DB processing Error", e );
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		if (logger.isDebugEnabled()) logger.debug("checkCompleteForParallelProcess End hsApprID = " + hsApprID + " rc =" + rc );
		return rc;
	}
}
