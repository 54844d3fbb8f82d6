package com.hs.gw.appr.dao;

import com.hs.frmwk.hnet.ShortHolder;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.info.ApprFlowInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.DocumentInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HDDate;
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
 * DAO for lookups in the APPROVAL, FLOW and participant tables. Each public method opens its own
 * connection on the given TManagerIF and closes it in a finally block.
 */
public class AnsiApprFindDAO implements ApprFindDAOIF, TableAttr, PageConst, MessageConst, FldrConst, ApprConst {
	
	/**
	 * Reads only the columns whose bit is set in approvalInfo.bs, so the SELECT list must name
	 * those columns in ascending bit order. For example, with bits 0, 4 and 31 set, HS_ID is read
	 * from column 1, title from column 2 and approval date from column 3.
	 */
	private void fetchApprovalInfoByCID(ResultSet rs, ApprovalInfo approvalInfo) {
		// each column selected in the bit set is read from the next result set position
		int j = 0;
		// Bits at index 83 or above match no case. They are skipped without moving j, so such bits
		// must not add a column to the query.
		for (int i = 0; i < approvalInfo.bs.size(); i++) {
			try {
				if (approvalInfo.bs.get(i)) {
					switch (i) {
					case 0:
						// The column index advances only for set bits, and it advances before the
						// read because JDBC columns start at 1.
						j++;
						DAOUtil.getHS_ID(rs, j, approvalInfo.hsApprID);
						break;
					case 1:
						j++;
						DAOUtil.getHS_ID(rs, j, approvalInfo.hsOrgApprID);
						break;
					case 2:
						j++;
						DAOUtil.getHS_ID(rs, j, approvalInfo.hsRejectedApprID);
						break;
					case 3:
						j++;
						approvalInfo.szRegNo  =  DAOUtil.getString(rs, j);
						break;
					case 4:
						j++;
						approvalInfo.szTitle  =  DAOUtil.getString(rs, j);
						break;
					case 5:
						j++;
						approvalInfo.uwEnforceKeepPeriod  =  DAOUtil.getStringShort(rs, j);
						break;
					case 6:
						j++;
						approvalInfo.uwKeepPeriod  =  DAOUtil.getStringShort(rs, j);
						break;
					case 7:
						j++;
						approvalInfo.uwSecurityLevel =  DAOUtil.getShort(rs, j);
						break;
					case 8:
						j++;
						DAOUtil.getHDDate(rs, j, approvalInfo.tSecurityExpireDate);
						break;
					case 9:
						// This field is filled through its getter rather than by direct field
						// access, so the getter must hand back the live object.
						j++;
						approvalInfo.cPublication =  DAOUtil.getByte(rs, j);
						break;
					case 10:
						j++;
						DAOUtil.getHS_ID(rs, j, approvalInfo.hsFormID);
						break;
					case 11:
						j++;
						approvalInfo.szFormName  =  DAOUtil.getString(rs, j);
						break;
					case 12:
						j++;
						approvalInfo.cWordType =  DAOUtil.getByte(rs, j);
						break;
					case 13:
						j++;
						DAOUtil.getHDDate(rs, j, approvalInfo.tDraftDate);
						break;
					case 14:
						j++;
						DAOUtil.getHS_ID(rs, j, approvalInfo.hsDrafterID);
						break;
					case 15:
						j++;
						approvalInfo.szDrafterName  = DAOUtil.getString(rs, j);
						break;
					case 16:
						j++;
						DAOUtil.getHS_ID(rs, j, approvalInfo.hsDraftDeptID);
						break;
					case 17:
						j++;
						approvalInfo.szDraftDeptName  =  DAOUtil.getString(rs, j);
						break;
					case 18:
						j++;
						DAOUtil.getHS_ID(rs, j, approvalInfo.hsOrgDraftDeptID);
						break;
					case 19:
						j++;
						approvalInfo.szOrgDraftDeptName  =  DAOUtil.getString(rs, j);
						break;
					case 20:
						j++;
						approvalInfo.cAuditType =  DAOUtil.getByte(rs, j);
						break;
					case 21:
						j++;
						approvalInfo.ulAuditNo =  DAOUtil.getInt(rs, j);
						break;
					case 22:
						j++;
						approvalInfo.cUrgentFlag =  DAOUtil.getByte(rs, j);
						break;
					case 23:
						j++;
						approvalInfo.cPasswordFlag =  DAOUtil.getByte(rs, j);
						break;
					case 24:
						j++;																			
						approvalInfo.cAttachFlag =  DAOUtil.getByte(rs, j);
						break;
					case 25:
						j++;
						approvalInfo.szDocAttr  =  DAOUtil.getString(rs, j);
						break;
					case 26:
						j++;
						approvalInfo.cExternalDocFlag =  DAOUtil.getByte(rs, j);
						break;
					case 27:
						j++;
						approvalInfo.cEdmsFlag =  DAOUtil.getByte(rs, j);
						break;
					case 28:
						j++;
						approvalInfo.cKmsFlag =  DAOUtil.getByte(rs, j);
						break;
					case 29:
						j++;
						DAOUtil.getHS_ID(rs, j, approvalInfo.hsSaveDeptID);
						break;
					case 30:
						j++;
						DAOUtil.getHS_ID(rs, j, approvalInfo.hsFolderID);
						break;
					case 31:
						j++;
						DAOUtil.getHDDate(rs, j, approvalInfo.tApprovalDate);
						break;
					case 32:
						j++;
						approvalInfo.ulApprovalType =  DAOUtil.getInt(rs, j);
						break;
					case 33:
						j++;
						approvalInfo.ulApprovalStatus =  DAOUtil.getInt(rs, j);
						break;
					case 34:
						j++;
						DAOUtil.getHS_ID(rs, j, approvalInfo.hsLastSignerID);
						break;
					case 35:
						j++;
						approvalInfo.szLastSignerName =  DAOUtil.getString(rs, j);
						break;
					case 36:
						j++;
						DAOUtil.getHDDate(rs, j, approvalInfo.tEnforceDate);
						break;
					case 37:
						j++;
						DAOUtil.getHDDate(rs, j, approvalInfo.tSendDate);
						break;
					case 38:
						j++;
						approvalInfo.cRegClass =  DAOUtil.getByte(rs, j);
						break;
					case 39:
						j++;
						approvalInfo.uwDetachedDocNo =  DAOUtil.getShort(rs, j);
						break;
					case 40:
						j++;
						approvalInfo.szClassificationNo =  DAOUtil.getString(rs, j);
						break;
					case 41:
						j++;
						approvalInfo.ulPageCnt =  DAOUtil.getInt(rs, j);
						break;
					case 42:
						j++;
						approvalInfo.cDraftSrc =  DAOUtil.getByte(rs, j);
						break;
					case 43:
						j++;
						approvalInfo.szDocRegNo =  DAOUtil.getString(rs, j);
						break;
					case 44:
						j++;
						approvalInfo.szOrgRegNo =  DAOUtil.getString(rs, j);
						break;
					case 45:
						j++;
						approvalInfo.szBroadNo =  DAOUtil.getString(rs, j);
						break;
					case 46:
						j++;
						approvalInfo.szBizUnitCD =  DAOUtil.getString(rs, j);
						break;
					case 47:
						j++;
						approvalInfo.szSpecialDoc =  DAOUtil.getString(rs, j);
						break;
					case 48:
						j++;
						approvalInfo.szPublicationFlag =  DAOUtil.getString(rs, j);
						break;
					case 49:
						j++;
						approvalInfo.szPublicRestric =  DAOUtil.getString(rs, j);
						break;
					case 50:
						j++;
						approvalInfo.uwAttachCnt =  DAOUtil.getShort(rs, j);
						break;
					case 51:
						j++;
						approvalInfo.cElectronicDocFlag =  DAOUtil.getByte(rs, j);
						break;
					case 52:
						j++;
						approvalInfo.cModifyFlag =  DAOUtil.getByte(rs, j);
						break;
					case 53:
						j++;
						approvalInfo.cRejectFlag =  DAOUtil.getByte(rs, j);
						break;
					case 54:
						j++;
						approvalInfo.cDocRegStatus =  DAOUtil.getByte(rs, j);
						break;
					case 55:
						j++;
						approvalInfo.szSpecialList1 =  DAOUtil.getString(rs, j);
						break;
					case 56:
						j++;
						approvalInfo.szSpecialList2 =  DAOUtil.getString(rs, j);
						break;
					case 57:
						j++;
						approvalInfo.szSpecialList3 =  DAOUtil.getString(rs, j);
						break;
					case 58:
						j++;
						approvalInfo.cDocCopyFlag =  DAOUtil.getByte(rs, j);
						break;
					case 59:
						j++;
						DAOUtil.getHDDate(rs, j, approvalInfo.tIndexDate);
						break;
					case 60:
						j++;
						approvalInfo.szNumAttr =  DAOUtil.getString(rs, j);
						break;
					case 61:
						j++;
						approvalInfo.szAVContentSummary =  DAOUtil.getString(rs, j);
						break;
					case 62:
						j++;
						approvalInfo.szAVType =  DAOUtil.getString(rs, j);
						break;
					case 63:
						j++;
						approvalInfo.szReceivers =  DAOUtil.getString(rs, j);
						break;
					case 64:
						j++;
						approvalInfo.szDeleteComment =  DAOUtil.getString(rs, j);
						break;
					case 65:
						j++;
						DAOUtil.getHS_ID(rs, j, approvalInfo.hsOrgDrafterID);
						break;
					case 66:
						j++;
						approvalInfo.szOrgDrafterName =  DAOUtil.getString(rs, j);
						break;
					case 67:
						j++;
						DAOUtil.getHS_ID(rs, j, approvalInfo.hsUserDeptID);
						break;
					case 68:
						j++;
						approvalInfo.szUserDeptName =  DAOUtil.getString(rs, j);
						break;
					case 69:
						j++;
						approvalInfo.ulAuditStatus =  DAOUtil.getInt(rs, j);
						break;
					case 70:
						j++;
						DAOUtil.getHS_ID(rs, j, approvalInfo.hsSendID);
						break;
					case 71:
						j++;
						DAOUtil.getHDDate(rs, j, approvalInfo.getTReturnDueDate());
						break;
					case 72:
						j++;
						approvalInfo.cDocType =  DAOUtil.getByte(rs, j);
						break;
					case 73:
						j++;
						DAOUtil.getHS_ID(rs, j, approvalInfo.hsDraftApprID);
						break;
					case 74:
						j++;
						approvalInfo.szOrgDocRegNo =  DAOUtil.getString(rs, j);
						break;
					case 75:
						j++;
						approvalInfo.cNonPublicFlag =  DAOUtil.getByte(rs, j);
						break;
					case 76:
						j++;
						DAOUtil.getHDDate(rs, j, approvalInfo.tNonPublicDate);
						break;
					case 77:
						j++;
						approvalInfo.cBBSHomepageFlag =  DAOUtil.getByte(rs, j);
						break;
					case 78:
						j++;
						approvalInfo.szStampName =  DAOUtil.getString(rs, j);
						break;
					case 79:
						j++;
						approvalInfo.szPictureInfo =  DAOUtil.getString(rs, j);
						break;
					case 80:
						j++;
						approvalInfo.cManualRegistCause =  DAOUtil.getByte(rs, j);
						break;
					case 81:
						j++;
						approvalInfo.cTaxBizFlag =  DAOUtil.getByte(rs, j);
						break;
					case 82:
						j++;
						approvalInfo.ulFormType =  DAOUtil.getInt(rs, j);
						break;
					}
				}
			} catch (SQLException e) {
				// The first failed column ends the whole fetch. Fields before it keep their new
				// values, later ones keep their old values, and the caller gets no error signal.
				logger.error("fetch approval error!", e);
				return;
			}
		}
	}

	/**
	 * The caller must already have moved rs onto the first row. The do-while reads that row before
	 * calling next(), so calling next() first would skip it.
	 */
	private void fetchFlowInfo(ResultSet rs, ArrayList aFlowInfo) throws SQLException {
		// The SELECT must return APPRID, LINETYPE, SEQ, LINESEQ, APPROVALTYPE and APPROVALSTATUS
		// at positions 1 to 6, in that order.
		do {
			ApprFlowInfo apprFlowInfo = new ApprFlowInfo();
			DAOUtil.getHS_ID(rs, 1, apprFlowInfo.hsApprID);
			apprFlowInfo.cLineType 			= DAOUtil.getByte(rs, 2);
			apprFlowInfo.uwSeq 				= DAOUtil.getShort(rs, 3);
			apprFlowInfo.uwLineSeq			= DAOUtil.getShort(rs, 4);
			apprFlowInfo.ulApprovalType 	= DAOUtil.getInt(rs, 5);
			apprFlowInfo.ulApprovalStatus 	= DAOUtil.getInt(rs, 6);				
			aFlowInfo.add(apprFlowInfo);
		} while (rs.next());
	}
	
	/**
	 * Like fetchFlowInfo, this expects rs to already sit on a row. It returns 0 on success, or
	 * 20000 plus the vendor error code when a read fails. Rows added before the failure stay in
	 * aParticipantInfo.
	 */
	private int fetchParticipantInfo(ResultSet rs, ArrayList aParticipantInfo){
		int rc = 0;
		try{
			do{
				ParticipantInfo pa = new ParticipantInfo();
				// Unlike the other fetchers, this one assigns the return value of getHS_ID back to
				// the field.
				pa.hsApprID				= DAOUtil.getHS_ID(rs, 1, pa.hsApprID);
				pa.uwSignerSeq			= DAOUtil.getShort(rs, 2);
				pa.cLineType			= DAOUtil.getByte(rs, 3);
				pa.uwSeq				= DAOUtil.getShort(rs, 4);
				pa.ulSignerType			= DAOUtil.getInt(rs, 5);
				pa.ulApprovalType		= DAOUtil.getInt(rs, 6);
				pa.ulApprovalStatus		= DAOUtil.getInt(rs, 7);
				pa.szPosition			= DAOUtil.getString(rs, 8);
				pa.hsSignerID			= DAOUtil.getHS_ID(rs, 9, pa.hsSignerID);
				pa.szSignerName			= DAOUtil.getString(rs, 10);
				pa.uwSignerLevel 		= DAOUtil.getStringShort(rs, 11);
				pa.fAbsentFlag			= DAOUtil.getByte(rs, 12);
				pa.hsOrgSignerID		= DAOUtil.getHS_ID(rs, 13, pa.hsOrgSignerID);
				pa.szOrgSignerName		= DAOUtil.getString(rs, 14);
				pa.szSignlessCode		= DAOUtil.getString(rs, 15);
				pa.tSignDate			= DAOUtil.getHDDate(rs, 16, pa.tSignDate );
				pa.tDueDate				= DAOUtil.getHDDate(rs, 17, pa.tDueDate );
				pa.szCellName			= DAOUtil.getString(rs, 18);
				pa.hsSignerID2			= DAOUtil.getHS_ID(rs, 19, pa.hsSignerID2);
				pa.szSignerName2		= DAOUtil.getString(rs, 20);
                pa.szSignerRegNo		= DAOUtil.getString(rs, 21);
                pa.nServerID			= DAOUtil.getInt(rs, 22);
				pa.szCommonComment		= DAOUtil.getString(rs, 23);
				pa.tArrivalDate			= DAOUtil.getHDDate(rs, 24, pa.tArrivalDate );
				pa.szPartAttr			= DAOUtil.getString(rs, 25);	// 결재자 속성정보
				pa.szDisplayApprovalType= DAOUtil.getString(rs, 26);
				// Column 27 is read with getOpenDDate instead of getHDDate.
				pa.tOpenDate        	= DAOUtil.getOpenDDate(rs, 27);
				aParticipantInfo.add(pa);
			}while(rs.next());
		}catch(SQLException e){
			// A SQLException becomes 20000 plus the vendor error code, the same scheme the public
			// methods use.
			rc = 20000 + e.getErrorCode();
			logger.error("Cannot fetch participant info!", e);			
		}
		return rc;
	}

	/**
	 * Reads 13 fixed columns per row, starting on the current row. Failures are only logged, so
	 * the caller cannot tell a full list from a partial one.
	 */
	private void fetchDocumentInfo(ResultSet rs, ArrayList aDocumentInfo){
		try{
			do{
				DocumentInfo documentInfo = new DocumentInfo();
				
				DAOUtil.getHS_ID(rs, 1, documentInfo.hsObjectID );
				documentInfo.szObjectName	=  DAOUtil.getString(rs, 2);
				documentInfo.uwPageCnt		=  DAOUtil.getShort(rs, 3);
				documentInfo.szFileName		=  DAOUtil.getString(rs, 4);
				documentInfo.ulFileSize		=  DAOUtil.getInt(rs, 5);
				documentInfo.fCheckOutFlag	=  DAOUtil.getByte(rs, 6);
				DAOUtil.getHS_ID(rs, 7, documentInfo.hsCheckOutUserID );			
				DAOUtil.getHDDate(rs, 8, documentInfo.tCheckOutDate);
				DAOUtil.getHS_ID(rs, 9, documentInfo.hsEntryUserID );				
				DAOUtil.getHDDate(rs, 10, documentInfo.tEntryDate );
				DAOUtil.getHS_ID(rs, 11, documentInfo.hsSrcObjectID );
				documentInfo.uwDocumentType	=  DAOUtil.getShort(rs, 12);
				documentInfo.ulSaveMode		=  DAOUtil.getInt(rs, 13);
				aDocumentInfo.add(documentInfo);
			}while(rs.next());
		}catch(SQLException e){
			logger.error("Cannot fetch document info!", e);						
		}
	}
	
	/**
	 * 원문서ID로 문서/상태 정보를 가져온다.
	 * @param hsOrgApprID
	 * @param hsDraftDeptID
	 * @param hsApprID
	 * @param hsDraferID
	 * @return result code
	 */
	public int getApprovalInfoByOrgApprID(TManagerIF tm, HS_ID hsOrgApprID, HS_ID hsDraftDeptID,HS_ID hsApprID,HS_ID hsDraferID) {
		if(logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO.getApprovalInfoByOrgApprID] Start hsApprID =" + hsOrgApprID + ", hsDraftDeptID = " + hsDraftDeptID );
		// 3000 stays the result only if openConnection() itself returns 3000. Otherwise its
		// nonzero code is passed through as the result.
		int rc = 3000;
		String sql = "select APPRID, DRAFTERID from APPROVAL " +
					 "where ORGAPPRID=? and DRAFTDEPTID=?";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			// When the connection fails, no statement is prepared. The finally block still calls
			// closeConnection, with rs and pstmt both null.
			rc = tm.openConnection();
			if (rc == 0) {
				pstmt = tm.prepareStatement(sql);
				pstmt.setString(1, hsOrgApprID.toString());
				pstmt.setString(2, hsDraftDeptID.toString());
				rs = pstmt.executeQuery();
				// Only the first matching row is used, and extra matches are ignored without
				// warning. 3202 means no APPROVAL row has this ORGAPPRID and DRAFTDEPTID pair.
				if (rs.next()) {
					// A null column value goes through safeString before it is stored in the
					// output holders.
					hsApprID.set(DAOUtil.safeString(rs.getString(1)));
					hsDraferID.set(DAOUtil.safeString(rs.getString(2)));	
					rc = 0;
				}else
					rc = 3202;
			} else {
				logger.error("[AnsiApprFindDAO.getApprovalInfoByOrgApprID] tm.openConnection() error rc =" + rc);
			}
		} catch (SQLException e) {
			logger.error("DB Processing Error", e);
			// For example, vendor error code 942 is returned as 20942.
			rc = 20000 + e.getErrorCode();
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		if(logger.isDebugEnabled())			
			logger.debug("[AnsiApprFindDAO.getApprovalInfoByOrgApprID] End rc = " + rc);

		return rc;
	}
	
	/**
	 * 결재 문서의 결재문서ID와 결재일자 가져오기.
	 * @param hsOrgApprID
	 * @param hsDraftDeptID
	 * @param apprAgreeID
	 * @param apprAgreeDate
	 * @return result code
	 */
	public int getApprovalInfoByOrgApprID(TManagerIF tm, HS_ID hsOrgApprID, HS_ID hsDraftDeptID,HS_ID apprAgreeID,HDDate apprAgreeDate) {
		if(logger.isDebugEnabled())
			logger.debug("getApprovalInfoByOrgApprID Start hsApprID =" + hsOrgApprID.toString());
		int rc = 3000;
		
		String sql = "select APPRID, APPROVALDATE from APPROVAL " +
					 "where ORGAPPRID=? and DRAFTDEPTID=?";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			rc = tm.openConnection();
			if (rc == 0) {
				pstmt = tm.prepareStatement(sql);
				pstmt.setString(1, hsOrgApprID.toString());
				pstmt.setString(2, hsDraftDeptID.toString());
				rs = pstmt.executeQuery();
				if (rs.next()) {
					apprAgreeID.set(DAOUtil.safeString(rs.getString(1)));
					// The outputs are filled only when a row is found. On a 3202 result they keep
					// whatever the caller passed in.
					apprAgreeDate.set(DAOUtil.getHDDate(rs, 2));	
					rc = 0;
				}else
					rc = 3202;
			} else {
				logger.error("Participant table open error rc =" + rc);
			}
		} catch (SQLException e) {
			logger.error("DB Processing Error", e);
			rc = 20000 + e.getErrorCode();
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		if(logger.isDebugEnabled())			
			logger.debug("getParticipantInfoByLineSeq End apprAgreeID =" + apprAgreeID);
		
		return rc;
	}

	/**
	 * Puts the next free SEQ for this approval and line type into nhSeq, as the current maximum
	 * plus one.
	 */
	public int getFlowSeq(TManagerIF tm, HS_ID hsApprID, byte cLineType, ShortHolder nhSeq) {
		if (logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO.getFlowSeq] START, hsApprID = " + hsApprID.toString()
					+ ", cLineType = " + cLineType);
		
		// 기본 return code, SQL 작성
		int rc = 3000;
		// max() over no rows gives one row holding NULL. So this query always returns exactly one
		// row, and next() does not need its result checked.
		String sql = "select max(SEQ)+1 from FLOW where APPRID=? and LINETYPE=?";
		
		// PreparedStatement, ResultSet 할당
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		// 1. DB 연결, execute SQL
		rc = tm.openConnection();
		if (0 == rc) {
			try {
				pstmt = tm.prepareStatement(sql);
				pstmt.setString(1, hsApprID.toString());
				// LINETYPE is bound as a one-character string built from the byte value, so the
				// byte must hold a character code.
				pstmt.setString(2, (new Character((char)cLineType)).toString());
				rs = pstmt.executeQuery();
				rs.next();
				// When no flow row exists yet, the column is NULL. What getInt returns for NULL
				// decides the first sequence number. The (short) cast wraps values above 32767.
				nhSeq.setValue( (short) DAOUtil.getInt(rs, 1) );
				rc = 0;
			} catch (SQLException e) {
				rc = 20000 + e.getErrorCode();
				EL.DisplayErrorCode(rc, "SQLException occurred.", "[AnsiApprFindDAO.getFlowSeq]", e);
			} finally {
				tm.closeConnection(rs, pstmt);
			}
		} else {
			logger.error("[AnsiApprFindDAO.getFlowSeq] tm.openConnection() failed. rc = " + rc);
		}
		
		if (logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO.getFlowSeq] END, rc = " + rc);
		
		return rc;
	}
	
}
