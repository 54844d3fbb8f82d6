package com.hs.gw.appr.dao;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.MessageConst;
import com.hs.gw.common.TableAttr;
import com.hs.gw.common.dao.crs.CachedRowSetUtil;
import com.hs.gw.common.dao.crs.HRSFileInfo;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.pagemgr.consts.PageConst;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// Export of approval data to cached row set files, the lookup of participant and approval
// information, and the mapping of a result row onto an ApprovalInfo.
public class AnsiApprFindDAO implements ApprFindDAOIF, TableAttr, PageConst, MessageConst, FldrConst, ApprConst
{
	public static final String SQL_GET_APPROVAL_LIST_BY_ID = 
		new StringBuffer()
		.append("select ")
		.append(AnsiApprFindDAO.sbSQLColsAPPROVAL)
		.append(" from APPROVAL ai ")
		.append(" where ai.APPRID in ({0}) ")
		.toString();

	public static final String SQL_GET_HANDOVERAPPROVAL_LIST_BY_ID = 
		new StringBuffer()
		.append("select ")
		.append(AnsiApprFindDAO.sbSQLColsAPPROVAL)
		.append(" from HANDOVERAPPROVAL ai ")
		.append(" where ai.APPRID in ({0}) ")
		.toString();

	public static final String SQL_GET_WASTEAPPROVAL_LIST_BY_ID = 
		new StringBuffer()
		.append("select ")
		.append(AnsiApprFindDAO.sbSQLColsAPPROVAL)
		.append(" from WASTEAPPROVAL ai ")
		.append(" where ai.APPRID in ({0}) ")
		.toString();

	public int exportAPPROVAL(TManagerIF tm, String szBaseDir, HRSFileInfo hfi, String szSqlParam)
	{
		int rc = 0;
		
		ArrayList lstApprID = new ArrayList();

		String szSql = 
			new StringBuffer(1024)
			.append(" select ")
			.append(sbSQLColsAPPROVAL)
			.append("   from APPROVAL ai ")
			.append("  where ai.APPRID in ( ")
			.append(szSqlParam)
			.append(" )")
			.toString();

		hfi.setTableName("APPROVAL");
		hfi.setKeyCols("1");
		hfi.setCommitMode(2);

		rc = CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, lstApprID, szBaseDir, hfi);

		return rc;
	}
	
	public int exportAPPRHISTORY(TManagerIF tm, List lstApprID, String szBaseDir, HRSFileInfo hfi)
	{
		int rc = 0;
		
		String szSql = 
			new StringBuffer(1024)
			.append(" select  ah.APPRID, ah.UPDDATE, ah.OENTRYDATE, ah.NENTRYDATE, ah.OTITLE, ") 
			.append(" ah.NTITLE, ah.OPAGECNT, ah.NPAGECNT, ah.OLASTSIGNER, ah.NLASTSIGNER, ") 
			.append(" ah.ODRAFTERNAME, ah.NDRAFTERNAME, ah.OENFORCEDATE, ah.NENFORCEDATE, ") 
			.append(" ah.OSENDRECEIVER, ah.NSENDRECEIVER, ah.UPDCAUSE, ah.UPDUSERID, ah.UPDUSERNAME, ") 
			.append(" ah.OREGCLASS, ah.NREGCLASS, ah.ODOCATTRDRAFTTYPE, ah.NDOCATTRDRAFTTYPE, ") 
			.append(" ah.ODRAFTDATE, ah.NDRAFTDATE, ah.OORGEGNO, ah.NORGREGNO, ") 
			.append(" ah.OKEEPPERIOD, ah.NKEEPPERIOD, ah.OSECURITYEXPIREDATE, ah.NSECURITYEXPIREDATE, ") 
			.append(" ah.OSECURITYLEVEL, ah.NSECURITYLEVEL, ")
			.append(" ai.DOCREGNO ")
			.append("   from APPRHISTORY ah ")
			.append("  where ah.APPRID in (")
			.append(DAOUtil.getInParamSQLString(lstApprID.size()))
			.append(")")
			.toString();

		hfi.setTableName("APPRHISTORY");
		hfi.setKeyCols("1;2");
		hfi.setCommitMode(2);

		rc = CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, lstApprID, szBaseDir, hfi);

		return rc;
	}

	public int exportAPPRHISTORY(TManagerIF tm, String szBaseDir, HRSFileInfo hfi, String szSqlParam)
	{
		int rc = 0;
		
		ArrayList lstApprID = new ArrayList();

		String szSql = 
			new StringBuffer(1024)
			.append(" select  ah.APPRID, ah.UPDDATE, ah.OENTRYDATE, ah.NENTRYDATE, ah.OTITLE, ") 
			.append(" ah.NTITLE, ah.OPAGECNT, ah.NPAGECNT, ah.OLASTSIGNER, ah.NLASTSIGNER, ") 
			.append(" ah.ODRAFTERNAME, ah.NDRAFTERNAME, ah.OENFORCEDATE, ah.NENFORCEDATE, ") 
			.append(" ah.OSENDRECEIVER, ah.NSENDRECEIVER, ah.UPDCAUSE, ah.UPDUSERID, ah.UPDUSERNAME, ") 
			.append(" ah.OREGCLASS, ah.NREGCLASS, ah.ODOCATTRDRAFTTYPE, ah.NDOCATTRDRAFTTYPE, ") 
			.append(" ah.ODRAFTDATE, ah.NDRAFTDATE, ah.OORGEGNO, ah.NORGREGNO, ") 
			.append(" ah.OKEEPPERIOD, ah.NKEEPPERIOD, ah.OSECURITYEXPIREDATE, ah.NSECURITYEXPIREDATE, ") 
			.append(" ah.OSECURITYLEVEL, ah.NSECURITYLEVEL, ")
			.append(" ai.DOCREGNO ")
			.append("   from APPRHISTORY ah ")
			.append("  where ah.APPRID in ( ")
			.append(szSqlParam)
			.append(" )")
			.toString();

		hfi.setTableName("APPRHISTORY");
		hfi.setKeyCols("1;2");
		hfi.setCommitMode(2);

		rc = CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, lstApprID, szBaseDir, hfi);

		return rc;
	}

	public int exportDOCMBR(TManagerIF tm, List lstApprID, String szBaseDir, HRSFileInfo hfi)
	{
		int rc = 0;
		
		String szSql = 
			new StringBuffer(1024)
			.append(" select  dom.OBJECTINFOID, dom.OBJECTID, dom.OBJECTSEQ, dom.DOCUMENTTYPE ")
			.append("   from DOCMBR dom ")
			.append("  where dom.OBJECTINFOID in (")
			.append(DAOUtil.getInParamSQLString(lstApprID.size()))
			.append(")")
			.toString();

		hfi.setTableName("DOCMBR");
		hfi.setKeyCols("1;2");
		hfi.setCommitMode(2);

		rc = CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, lstApprID, szBaseDir, hfi);

		return rc;
	}

	public int exportDOCMBR(TManagerIF tm, String szBaseDir, HRSFileInfo hfi, String szSqlParam)
	{
		int rc = 0;
		
		ArrayList lstApprID = new ArrayList();

		String szSql = 
			new StringBuffer(1024)
			.append(" select  dom.OBJECTINFOID, dom.OBJECTID, dom.OBJECTSEQ, dom.DOCUMENTTYPE ")
			.append("   from DOCMBR dom ")
			.append("  where dom.OBJECTINFOID in ( ")
			.append(szSqlParam)
			.append(" )")
			.toString();

		hfi.setTableName("DOCMBR");
		hfi.setKeyCols("1;2");
		hfi.setCommitMode(2);

		rc = CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, lstApprID, szBaseDir, hfi);

		return rc;
	}

	public int exportDOCUMENT(TManagerIF tm, List lstApprID, String szBaseDir, HRSFileInfo hfi)
	{
		int rc = 0;
		
		String szSql = 
			new StringBuffer(1024)
			.append(" select  doc.OBJECTID, doc.OBJECTNAME, doc.PAGECNT, doc.FILENAME, ") 
			.append(" doc.FILESIZE, doc.CHECKOUTFLAG, doc.CHECKOUTUSERID, doc.CHECKOUTDATE, doc.ENTRYUSERID, doc.ENTRYDATE, ") 
			.append(" doc.SRCOBJECTID, doc.DOCUMENTTYPE, doc.SAVEMODE ")
			.append("   from DOCMBR dom, DOCUMENT doc ")
			.append("  where dom.OBJECTID = doc.OBJECTID ")
			.append("        and dom.OBJECTINFOID in (")
			.append(DAOUtil.getInParamSQLString(lstApprID.size()))
			.append(")")
			.toString();

		hfi.setTableName("DOCUMENT");
		hfi.setKeyCols("1");
		hfi.setCommitMode(2);

		rc = CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, lstApprID, szBaseDir, hfi);

		return rc;
	}
	
	public int exportDOCUMENT(TManagerIF tm, String szBaseDir, HRSFileInfo hfi, String szSqlParam)
	{
		int rc = 0;
		
		ArrayList lstApprID = new ArrayList();

		String szSql = 
			new StringBuffer(1024)
			.append(" select  doc.OBJECTID, doc.OBJECTNAME, doc.PAGECNT, doc.FILENAME, ") 
			.append(" doc.FILESIZE, doc.CHECKOUTFLAG, doc.CHECKOUTUSERID, doc.CHECKOUTDATE, doc.ENTRYUSERID, doc.ENTRYDATE, ") 
			.append(" doc.SRCOBJECTID, doc.DOCUMENTTYPE, doc.SAVEMODE ")
			.append("   from DOCMBR dom, DOCUMENT doc ")
			.append("  where dom.OBJECTID = doc.OBJECTID ")
			.append("        and dom.OBJECTINFOID in ( ")
			.append(szSqlParam)
			.append(" )")
			.toString();

		hfi.setTableName("DOCUMENT");
		hfi.setKeyCols("1");
		hfi.setCommitMode(2);

		rc = CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, lstApprID, szBaseDir, hfi);

		return rc;
	}

	/**
	 * 문서 반송에 사용하는 결재자 정보 가져오기.
	 * 
	 * @param tm
	 * @param hsApprID
	 * @param hsSignerID
	 * @param hsOrgSignerID
	 * @param api ArrayList ("결재자 직위명", "서명자ID", "서명자명", "기안팀ID", "기안팀명") 정보를 담는다.
	 * @return rc
	 */
	public int getParticipantInfoForReturn(
		TManagerIF tm, 
		HS_ID hsApprID, 
		HS_ID hsSignerID, 
		HS_ID hsOrgSignerID, 
		ArrayList api)
	{
		if (logger.isDebugEnabled())
		{
			logger.debug(
				new StringBuffer(1024)
				.append("[AnsiApprFindDAO.getParticipantInfoForReturn] START, hsApprID = ")
				.append(hsApprID)
				.append(", hsSignerID = ")
				.append(hsSignerID)
				.append(", hsOrgSignerID = ")
				.append(hsOrgSignerID)
				.toString());
		}
		
		int rc = 0;

		PreparedStatement stmt = null;
		ResultSet rs = null;
		String szSql =
			new StringBuffer(1024)
			.append(" select c.pos_name, d.signerid, d.signername, d.orgsignerid, d.orgsignername ")
			.append(" from USR_GLOBAL b, POS c, PARTICIPANT d ")
			.append(" where b.pos_id = c.pos_id")
			.append(" and b.user_id = ")
			.append(DAOUtil.getSubstrSql())
			.append("(d.orgsignerid, 12, 9) ")
			.append(" and d.apprid = ?")
			.append(" and d.signerid = ?")
			.append(" and d.orgsignerid = ? ")
			.toString();

		stmt = tm.getPreparedStatement(szSql);
		if (stmt == null)
		{
			rc = 3000;
			EL.DisplayErrorCode(rc, "tm.getPreparedStatement(szSql) failed.", "[AnsiApprFindDAO.getParticipantInfoForReturn]");
			return rc;
		}

		try
		{
			stmt.setString(1, hsApprID.toString());
			stmt.setString(2, hsSignerID.toString());
			stmt.setString(3, hsOrgSignerID.toString());
			rs = stmt.executeQuery();
			if (rs.next())
			{
				api.add(DAOUtil.getString(rs, 1));
				api.add(DAOUtil.getHS_ID(rs, 2));
				api.add(DAOUtil.getString(rs, 3));
				api.add(DAOUtil.getHS_ID(rs, 4));
				api.add(DAOUtil.getString(rs, 5));

				rc = 0;
			}
			else
			{
				rc = 3202;
				EL.DisplayErrorCode(
					rc, 
					new StringBuffer()
					.append("rs.next() is false. hsApprID = ")
					.append(hsApprID)
					.append(", hsSignerID = ")
					.append(hsSignerID)
					.append(", hsOrgSignerID = ")
					.append(hsOrgSignerID)
					.toString(),
					"[AnsiApprFindDAO.getParticipantInfoForReturn]");
			}
		}
		catch (SQLException se)
		{
			rc = 20000 + se.getErrorCode();
			EL.DisplayErrorCode(	
				rc, 
				new StringBuffer()
				.append("SQLException occurred. hsApprID = ")
				.append(hsApprID)
				.append(", hsSignerID = ")
				.append(hsSignerID)
				.append(", hsOrgSignerID = ")
				.append(hsOrgSignerID)
				.toString(),
				"[AnsiApprFindDAO.getParticipantInfoForReturn]", se);
			return rc;
		}
		finally
		{
			tm.closeConnection(rs, stmt);
		}

		return rc;
	}

	
	/**
	 * Map (K, V) = (szApprID, ApprovalInfo) 반환.
	 * @param tm
	 * @param nApplID
	 * @param lstApprID
	 * @param mapAI
	 * @return rc
	 */
	public int getApprovalInfoList(TManagerIF tm, int nApplID, List lstApprID, Map mapAI)
	{
		if (logger.isDebugEnabled())
		{
			logger.debug(
				new StringBuffer() 
				.append("[AnsiApprFindDAO.getApprovalInfoList] START, nApplID = ")
				.append(nApplID)
				.toString());
		}
		
		int rc = 3000;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		if (nApplID == 8580)
		{
			stmt = tm.getPreparedStatement(
				MessageFormat.format(SQL_GET_HANDOVERAPPROVAL_LIST_BY_ID, DAOUtil.getInParamSQLString(lstApprID.size())));
		}
		else if (nApplID == 8590)
		{
			stmt = tm.getPreparedStatement(
				MessageFormat.format(SQL_GET_WASTEAPPROVAL_LIST_BY_ID, DAOUtil.getInParamSQLString(lstApprID.size())));
		}
		else
		{
			stmt = tm.getPreparedStatement(
				MessageFormat.format(SQL_GET_APPROVAL_LIST_BY_ID, DAOUtil.getInParamSQLString(lstApprID.size())));
		}
		
		if (null != stmt)
		{
			try
			{
				if (lstApprID.size() > 0)
				{
					DAOUtil.set(stmt, lstApprID);
				}
				
				rs = stmt.executeQuery();

				ApprovalInfo ai = null;
				while (rs.next())
				{
					ai = new ApprovalInfo();
					fetchApprovalInfo(rs, ai);
					mapAI.put(ai.hsApprID.toString(), ai);
				}

				// Map (K, V) = (szApprID, AI) 반환.
				if (logger.isDebugEnabled())
				{
					logger.debug(
						new StringBuffer() 
						.append("[AnsiApprFindDAO.getApprovalInfoList] mapAI.size = ")
						.append(mapAI.size())
						.toString());
				}
				
				rc = 0;
			}
			catch (SQLException se)
			{
				logger.error("[AnsiApprFindDAO.getApprovalInfoList] SQLException occurred.", se);
				rc = 20000 + se.getErrorCode();
			}
			finally
			{
				tm.closeConnection(rs, stmt);
			}	
		}
		else
		{
			logger.error("[AnsiApprFindDAO.getApprovalInfoList] getPreparedStatement() Fail");
			rc = 3000;
		}
		
		if (logger.isDebugEnabled())
		{
			logger.debug(
				new StringBuffer() 
				.append("[AnsiApprFindDAO.getApprovalInfoList] END, rc = ")
				.append(rc)
				.toString());
		}
		
		return rc;
	}

	private void fetchApprovalInfo(ResultSet rs, ApprovalInfo ai) throws SQLException
	{
		ai.hsApprID		= DAOUtil.getHS_ID(rs, 1, ai.hsApprID);
		ai.hsOrgApprID	= DAOUtil.getHS_ID(rs, 2, ai.hsOrgApprID);
		ai.hsRejectedApprID = DAOUtil.getHS_ID(rs, 3, ai.hsRejectedApprID);
		ai.szRegNo		= DAOUtil.getString(rs, 4);
		ai.szTitle		= DAOUtil.getString(rs, 5);

		ai.uwEnforceKeepPeriod = DAOUtil.getStringShort(rs, 6);
		ai.uwKeepPeriod 		= DAOUtil.getStringShort(rs, 7);
		ai.uwSecurityLevel		= DAOUtil.getShort(rs, 8);
		ai.tSecurityExpireDate	= DAOUtil.getHDDate(rs, 9, ai.tSecurityExpireDate);
		ai.cPublication		= DAOUtil.getByte(rs, 10);
		
		ai.hsFormID				= DAOUtil.getHS_ID(rs, 11, ai.hsFormID);
		ai.szFormName			= DAOUtil.getString(rs, 12);
		ai.cWordType			= DAOUtil.getByte(rs, 13);
		
		ai.tDraftDate			= DAOUtil.getHDDate(rs, 14, ai.tDraftDate);
		ai.hsDrafterID			= DAOUtil.getHS_ID(rs, 15, ai.hsDrafterID);
		ai.szDrafterName		= DAOUtil.getString(rs, 16);
		ai.hsDraftDeptID		= DAOUtil.getHS_ID(rs, 17, ai.hsDraftDeptID);
		ai.szDraftDeptName 		= DAOUtil.getString(rs, 18);

		ai.hsOrgDraftDeptID		= DAOUtil.getHS_ID(rs, 19, ai.hsOrgDraftDeptID);
		ai.szOrgDraftDeptName	= DAOUtil.getString(rs, 20);
		ai.cAuditType			= DAOUtil.getByte(rs, 21);
		ai.ulAuditNo			= DAOUtil.getInt(rs, 22);
		ai.cUrgentFlag 			= DAOUtil.getByte(rs, 23);

		ai.cPasswordFlag 		= DAOUtil.getByte(rs, 24);
		ai.cAttachFlag 			= DAOUtil.getByte(rs, 25);
		ai.szDocAttr 			= DAOUtil.getString(rs, 26);
		ai.cExternalDocFlag		= DAOUtil.getByte(rs, 27);
		ai.cEdmsFlag			= DAOUtil.getByte(rs, 28);

		ai.cKmsFlag				= DAOUtil.getByte(rs, 29);
		ai.hsSaveDeptID 		= DAOUtil.getHS_ID(rs, 30, ai.hsSaveDeptID);
		ai.hsFolderID			= DAOUtil.getHS_ID(rs, 31, ai.hsFolderID);
		ai.tApprovalDate 		= DAOUtil.getHDDate(rs, 32, ai.tApprovalDate);
		ai.ulApprovalType		= DAOUtil.getInt(rs, 33);

		ai.ulApprovalStatus		= DAOUtil.getInt(rs, 34);
		ai.hsLastSignerID		= DAOUtil.getHS_ID(rs, 35, ai.hsLastSignerID);
		ai.szLastSignerName		= DAOUtil.getString(rs, 36);
		ai.tEnforceDate			= DAOUtil.getHDDate(rs, 37, ai.tEnforceDate);	// 실제로 "시행일"
		ai.tSendDate			= DAOUtil.getHDDate(rs, 38, ai.tSendDate);

		ai.cRegClass			= DAOUtil.getByte(rs, 39);
		ai.uwDetachedDocNo 		= DAOUtil.getShort(rs, 40);
		ai.szClassificationNo 	= DAOUtil.getString(rs, 41);
		ai.ulPageCnt			= DAOUtil.getInt(rs, 42);
		ai.cDraftSrc			= DAOUtil.getByte(rs, 43);

		ai.szDocRegNo			= DAOUtil.getString(rs, 44);
		ai.szOrgRegNo			= DAOUtil.getString(rs, 45);
		ai.szBroadNo			= DAOUtil.getString(rs, 46);
		ai.szBizUnitCD			= DAOUtil.getString(rs, 47);
		ai.szSpecialDoc			= DAOUtil.getString(rs, 48);

		ai.szPublicationFlag	= DAOUtil.getString(rs, 49);
		ai.szPublicRestric		= DAOUtil.getString(rs, 50);
		ai.uwAttachCnt			= DAOUtil.getShort(rs, 51);
		ai.cElectronicDocFlag	= DAOUtil.getByte(rs, 52);
		ai.cModifyFlag			= DAOUtil.getByte(rs, 53);

		ai.cRejectFlag			= DAOUtil.getByte(rs, 54);
		ai.cDocRegStatus		= DAOUtil.getByte(rs, 55);
		ai.szSpecialList1		= DAOUtil.getString(rs, 56);
		ai.szSpecialList2		= DAOUtil.getString(rs, 57);
		ai.szSpecialList3		= DAOUtil.getString(rs, 58);

		ai.cDocCopyFlag			= DAOUtil.getByte(rs, 59);
		ai.tIndexDate			= DAOUtil.getHDDate(rs, 60, ai.tIndexDate);
		ai.szNumAttr			= DAOUtil.getString(rs, 61);
		ai.szAVContentSummary	= DAOUtil.getString(rs, 62);
		ai.szAVType				= DAOUtil.getString(rs, 63); 

		ai.szReceivers			= DAOUtil.getString(rs, 64);
		ai.szDeleteComment		= DAOUtil.getString(rs, 65);
		ai.hsOrgDrafterID		= DAOUtil.getHS_ID(rs, 66, ai.hsOrgDrafterID);
		ai.szOrgDrafterName		= DAOUtil.getString(rs, 67);
		ai.hsOrgDraftDeptID		= DAOUtil.getHS_ID(rs, 66);

		ai.szOrgDrafterName		= DAOUtil.getString(rs, 67);
		ai.hsUserDeptID			= DAOUtil.getHS_ID(rs, 68);
		ai.szUserDeptName		= DAOUtil.getString(rs, 69);
		ai.ulAuditStatus		= DAOUtil.getInt(rs, 70);

		ai.hsSendID				= DAOUtil.getHS_ID(rs, 71);
		ai.setTReturnDueDate(DAOUtil.getHDDate(rs, 72));
		ai.cDocType				= DAOUtil.getByte(rs, 73);
		ai.hsDraftApprID		= DAOUtil.getHS_ID(rs, 74);
		ai.szOrgDocRegNo		= DAOUtil.getString(rs, 75);

		ai.cNonPublicFlag		= DAOUtil.getByte(rs, 76);
		ai.tNonPublicDate		= DAOUtil.getHDDate(rs, 77);
		ai.cBBSHomepageFlag		= DAOUtil.getByte(rs, 78);
		ai.szStampName			= DAOUtil.getString(rs, 79);
		ai.szPictureInfo		= DAOUtil.getString(rs, 80);

		ai.cManualRegistCause	= DAOUtil.getByte(rs, 81);
		ai.cTaxBizFlag			= DAOUtil.getByte(rs, 82);
		ai.ulFormType			= DAOUtil.getInt(rs, 83);
	}
}
