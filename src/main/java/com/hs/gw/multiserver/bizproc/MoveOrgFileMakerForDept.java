/*
 * Exports the database rows that belong to one department or user, named by mInfo.hsID, into
 * record-set files under mInfo.szBaseDir, and keeps one HRSFileInfo per table in the shared list
 * mInfo.aRecordFileInfo. The public entry points each cover one group of tables: the ID table, doc
 * and control boxes, user documents, folders, approvals and exam records. They pass the work to
 * private helpers, which bind hsID as a query parameter and hand the query to CachedRowSetUtil or
 * to a DAO from DAOFactory. The export methods return an int code, where 0 means success, and each
 * chain stops at the first nonzero code and returns it. When mInfo.nMoveMode is 1, the approval,
 * exam and folder chains skip their dependent tables and export only the core rows.
 */
package com.hs.gw.multiserver.bizproc;

import com.hs.gw.cabinet.fldr.dao.ApprFldrFindDAOIF;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.crs.CachedRowSetUtil;
import com.hs.gw.common.dao.crs.HRSFileInfo;
import com.hs.gw.common.log.EL;
import com.hs.gw.multiserver.info.MoveOrgMetaInfo;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.org.info.Dept;
import com.hs.gw.send.dao.SendFindDAOIF;
import com.hs.gw.service.idmgr.IDMgrDAOIF;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.userfldr.dao.UserFldrFindDAOIF;

import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Every member is static, so all per-run state lives in the MoveOrgMetaInfo that is passed in, and
 * separate runs share only the logger.
 */
public class MoveOrgFileMakerForDept 
{
	/**
	 * One logger serves the whole class. Most methods check isDebugEnabled before building their
	 * start and end messages, so the string concatenation is skipped when debug logging is off.
	 */
	static Logger    logger = Logger.getLogger(MoveOrgFileMakerForDept.class);
	
	/**
	 * Returns the HRSFileInfo for szTableName, or creates one with that name and appends it, so
	 * repeated exports of the same table in one run reuse a single entry. The list is changed in
	 * place. Each element must be an HRSFileInfo with a non-null szTableName, or the cast or the
	 * comparison throws.
	 */
	public static HRSFileInfo getRSFileInfo(ArrayList aRSFileInfos, String szTableName)
	{
		HRSFileInfo		 hfi = null;
		
		for(int i=0; i<aRSFileInfos.size(); i++)
		{
			hfi = (HRSFileInfo) aRSFileInfos.get(i);
			// String.equals is case-sensitive, so "Folder" and "FOLDER" would produce two separate
			// entries.
			if(hfi.szTableName.equals(szTableName))
				return hfi;
		}
	
		// This is reached only when no element matched. The new entry becomes the last element, so
		// the list order follows the order of first use.
		hfi = new HRSFileInfo(szTableName);
		aRSFileInfos.add(hfi);
		
		return hfi;	
	}
	/**
	 * IDTABLE
	 */
	public static int makeRSFilesForIDTable(TManagerIF tm, MoveOrgMetaInfo mInfo)
	{	
		if (logger.isDebugEnabled())
			logger.debug("[MoveOrgFileMakerForDept] makeRSFilesForIDTable Start >> ");
		
		int				rc = 0;
		HRSFileInfo		hfi = null;
		OrgFindDAOIF	orgfind = null;
		Dept			dept = null;
		IDMgrDAOIF		idfind = null;
		
		try
		{
			orgfind = DAOFactory.getDAOFactory().getOrgFindDAO();
			dept = new Dept();

			// The department is looked up first because the ID table export needs its szCode. A
			// nonzero code from getDept is returned unchanged, and the export is not attempted.
			if((rc = orgfind.getDept(tm, mInfo.hsID, dept)) == 0)
			{
				idfind = DAOFactory.getDAOFactory().getIDMgrDAO();
				
				hfi = getRSFileInfo(mInfo.aRecordFileInfo, "IDTABLE");
				// The export writes through the shared IDTABLE entry, which is the same one
				// exportIDTableOfApproval uses later in a run.
				rc = idfind.exportIDTABLE(tm, dept.szCode, mInfo.hsID, mInfo.szBaseDir, hfi);
			}
		}
		catch (Exception e)
		{
			// Any exception from the factory, the lookup or the export becomes 3000 and is logged
			// with its stack trace.
			rc = 3000;
			logger.error("[MoveOrgFileMakerForDept] makeRSFilesForIDTable error : " + e.getMessage(), e);
		}
		finally
		{
			orgfind = null;
			dept = null;
			idfind = null;
		}
		
		if (logger.isDebugEnabled())
			logger.debug("[MoveOrgFileMakerForDept] makeRSFilesForIDTable End >> " + rc);
		
		return rc;
	}
	/**
	 * DOCBOX, CONTROLBOX
	 */
	public static int makeXRSFilesForImportTable(TManagerIF tm, MoveOrgMetaInfo mInfo)
	{
		if (logger.isDebugEnabled())
			logger.debug("[MoveOrgFileMakerForDept] makeXRSFilesForImportTable Start >> ");
		
		int				rc = 0;
		String			szSql = "";
		HRSFileInfo		hfi = null;
		
		// Only department IDs export anything. For any other ID the method returns 0 and no file
		// is touched.
		if (mInfo.hsID.isDeptID())
		{
			// DocBox(수신함경로)
			szSql = "select hsapprid from docbox where hsSaveDeptID = '" +  mInfo.hsID.toString() + "'";
			hfi = getRSFileInfo(mInfo.aRecordFileInfo, "DOCBOX");
			// Unlike the CachedRowSetUtil exports, this DAO call receives finished SQL with the
			// department ID already in it, and no parameter list.
			rc = DAOFactory.getDAOFactory().getDocBoxFindDAO().exportDOCBOX(tm, mInfo.szBaseDir, hfi, szSql);
		    if(rc != 0)
		    {
		    	logger.error("[FLDR] (makeXRSFilesForImportTable) exportDOCBOX Fail ");
		    }
		    else
		    {
			    // ControlBox(통제함경로)
				szSql = "select hsapprid from controlbox where hsControlDeptID = '" +  mInfo.hsID.toString() + "'";
				hfi = getRSFileInfo(mInfo.aRecordFileInfo, "CONTROLBOX");
				// CONTROLBOX is reached only when DOCBOX returned 0. The method returns the code
				// of the last export it attempted.
				rc = DAOFactory.getDAOFactory().getDocBoxFindDAO().exportControlBox(tm, mInfo.szBaseDir, hfi, szSql);
			    if(rc != 0)
			    {
			    	logger.error("[FLDR] (makeXRSFilesForImportTable) wkexportDOCBOX Fail ");
			    }
		    }
		}
		
		if (logger.isDebugEnabled())
			logger.debug("[MoveOrgFileMakerForDept] makeXRSFilesForImportTable End >> " + rc);
		
		return rc;
	}	
	
	/**
	 * USERDOCUMENT
	 */
	public static int makeXRSFilesForUserDocumentTable(TManagerIF tm, MoveOrgMetaInfo mInfo)
	{
		if (logger.isDebugEnabled())
			logger.debug("[MoveOrgFileMakerForDept] makeXRSFilesForUserDocumentTable Start >> ");
		int				 rc  = 0;
		UserFldrFindDAOIF userFldrDAO = null;
		HRSFileInfo		 hfi = null;

		// Exports USERDOCUMENT rows for hsID through the user-folder DAO, with no department or
		// user check.
		userFldrDAO = DAOFactory.getDAOFactory().getUserFldrFindDAO();
		
		hfi = getRSFileInfo(mInfo.aRecordFileInfo, "USERDOCUMENT");
		// A nonzero code is logged and returned at once, which skips the end debug line.
		rc = userFldrDAO.export(tm, mInfo.hsID, mInfo.szBaseDir, hfi);
		if(rc != 0)
		{
			logger.error("[MoveOrgFileMaker] makeXRSFilesForUserDocumentTable error : "+rc);
			return rc;
		}
		
		if (logger.isDebugEnabled())
			logger.debug("[MoveOrgFileMakerForDept] makeXRSFilesForUserDocumentTable End >> " + rc);
		
		return rc;
	}
	
	/**
	 * Maps the owner ID to a folder owner type and then runs the folder export chain. An ID that
	 * is neither a department nor a user logs an error and returns 3000 without exporting
	 * anything.
	 */
	public static int makeRSFilesForFldr(TManagerIF tm, MoveOrgMetaInfo mInfo)
	{
		if (logger.isDebugEnabled())
			logger.debug("[MoveOrgFileMakerForDept] makeRSFilesForFldr Start >> ");
		
		int 	rc = 0;
		byte	cOwnerType = 0;  // 50(부서) 51(개인)
		
		if (mInfo.hsID.isDeptID()) // 부서경로
			cOwnerType = 50;
		else if (mInfo.hsID.isUserID()) // 개인함
			cOwnerType = 51;
		else
		{
			logger.error("[MoveOrgFileMakerForDept] makeRSFilesForFldr Unknown Ownerid " + mInfo.hsID);
			return 3000;
		}
		
		rc = makeRSFilesForFolder(tm, mInfo, cOwnerType);
		
		if (logger.isDebugEnabled())
			logger.debug("[MoveOrgFileMakerForDept] makeRSFilesForFldr End >> " + rc);
		
		return rc;
	}

	/**
	 * Exports the folder tables in a fixed order and returns the first nonzero code, so later
	 * tables are not attempted. With every step at 0, the method returns 0.
	 */
	private static int makeRSFilesForFolder(TManagerIF tm, MoveOrgMetaInfo mInfo, byte cOwnerType)
	{
		if (logger.isDebugEnabled())
			logger.debug("[MoveOrgFileMakerForDept] makeRSFilesForFolder Start >> ");
		
		int			 rc = 0;
		
		// FOLDER, FLDRSTRUCTURE, FLDROFFSPRS, FLDRAUTH, FLDRMBR and FLDRMBR2 run for both owner
		// types.
		if ((rc = exportFolder(tm, mInfo, cOwnerType)) != 0)							
			return rc;
		if ((rc = exportFLDRSTRUCTURE(tm,  mInfo, cOwnerType)) != 0)
			return rc;
		if ((rc = exportFLDROFFSPRS(tm,  mInfo, cOwnerType)) != 0)
			return rc;
		if ((rc = exportFLDRAUTH(tm,  mInfo, cOwnerType)) != 0)
			return rc;
		if ((rc = exportFLDRMBR(tm,  mInfo, cOwnerType)) != 0)
			return rc;
		if ((rc = exportFLDRMBR2(tm,  mInfo, cOwnerType)) != 0)
			return rc;

		// APPRFOLDER and FLDRMBR3 are exported only for departments.
		if (mInfo.hsID.isDeptID())
		{
			if ((rc = exportAPPRFOLDER(tm,  mInfo, cOwnerType)) != 0)
				return rc;
			
			if ((rc = exportFLDRMBR3(tm,  mInfo, cOwnerType)) != 0)
				return rc;
			// BIZUNIT and APPRFLDRHISTORY are also department-only, and they are skipped when
			// nMoveMode is 1.
			if (mInfo.nMoveMode != 1)
			{
				if ((rc = exportBIZUNIT(tm,  mInfo)) != 0)
					return rc;
				if ((rc = exportAPPRFLDRHISTORY(tm,  mInfo, cOwnerType)) != 0)
					return rc;
			}
		}
		
		if (logger.isDebugEnabled())
			logger.debug("[MoveOrgFileMakerForDept] makeRSFilesForFolder End >> " + rc);
		
		return rc;
	}
	
	/**
	 * 	FLOW
	 *	PARTICIPANT
	 *	DOCMBR
	 *	DOCUMENT
	 *	APPROVAL
	 */
	public static int makeXRSFilesForApproval2(TManagerIF tm, MoveOrgMetaInfo mInfo)
	{
		if (logger.isDebugEnabled()) logger.debug("[MoveOrgFileMakerForDept.makeXRSFilesForApproval2] START. nMoveMode:" + mInfo.nMoveMode + ", hsID:" + mInfo.hsID.toString());

		int				rc = 0;
		
		// For a department, four approval exports run in sequence, each only if the previous one
		// returned 0: approvals saved by the department, approvals reached through FLDRMBR2
		// members of its folders, approvals linked through SEND rows in its folders, and
		// reply-assigned originals. A user ID runs the user export alone. Any other ID returns
		// 3000 before the failure log.
		if (mInfo.hsID.isDeptID())
		{
			//---------------------------------------------------------------------------------
			// * 파라미터의 부서가 기안한 결재와 이 부서 사용자가 기안한 개인결재.
			rc = makeXRSFilesForDeptApprovalInfo(tm, mInfo);
			//---------------------------------------------------------------------------------
			// * 부서 및 부서장 문서함 참조문서 (결재. 수신).
			String fromString = "";
			// whereString is appended directly after an ID column in each query. It must therefore
			// begin with a comparison and hold exactly one '?' for the owner ID. fromString is
			// empty here because the subquery needs no extra table.
			String whereString = " in (select fm.fldrmbrid from fldrmbr2 fm, folder f where fm.fldrid = f.fldrid and f.ownerid = ?) ";
			if(0 == rc) rc = makeXRSFilesForRecvApprovalInfo(tm, mInfo, fromString, whereString);
			//---------------------------------------------------------------------------------
			// * 문서함에서 보낸(send경로반영) 결재. 수신문서 기안.
			fromString = ", send sd";
			// This pair adds SEND to every FROM clause and joins it on APPRID. It selects
			// approvals whose send ID is a FLDRMBR member of the department's folders, and the
			// single '?' is still the owner ID.
			whereString = " = sd.apprid and sd.sendid in (select fm.fldrmbrid from fldrmbr fm, folder f where fm.fldrid = f.fldrid and f.ownerid = ?) ";
			if(0 == rc) rc = makeXRSFilesForRecvApprovalInfo(tm, mInfo, fromString, whereString);
			//---------------------------------------------------------------------------------
			// * 문서함에서 보낸(회수보내기송신경로는 미 반영) 회수내림 결재기안.
			if(0 == rc) rc = makeXRSFilesForReplyApprovalInfo(tm, mInfo);
		}
		else if (mInfo.hsID.isUserID())
		{
			rc = makeXRSFilesForUserApprovalInfo(tm, mInfo);
		}
		else
		{
			return 3000;
		}
		
		// Only the department and user branches reach this log. The else branch has already
		// returned 3000.
		if(0 != rc) logger.error("[MoveOrgFileMakerForDept.makeXRSFilesForApproval2] " +  " Fail ");
		
		if (logger.isDebugEnabled()) logger.debug("[MoveOrgFileMakerForDept.makeXRSFilesForApproval2]" + "  End >> " + rc);
		
		return rc;
	}

	/** 
	 *  문서함에서 보낸(회수보내기송신경로는 미 반영) 회수내림 관련 결재기안.
	 */
	private static int makeXRSFilesForReplyApprovalInfo(TManagerIF tm, MoveOrgMetaInfo mInfo)
	{
		if (logger.isDebugEnabled()) logger.debug("[MoveOrgFileMakerForDept.makeXRSFilesForReplyApprovalInfo] START. nMoveMode:" + mInfo.nMoveMode + ", hsID:" + mInfo.hsID.toString());
		
		int				rc = 0;
		String			szSql = "";
		
		// The subquery selects original approval IDs from REPLYASSIGN rows whose reply ID is a
		// FLDRMBR member of a folder owned by hsID. It has one '?', which is bound to hsID.
		String whereString = "in (select ra.orgapprid from replyassign ra, fldrmbr fm, folder f where ra.replyid = fm.fldrmbrid and fm.fldrid = f.fldrid and f.ownerid = ?)";
		
		// Flow, participant, document member and document rows are exported only when nMoveMode is
		// not 1. APPROVAL and REPLYASSIGN rows are always exported.
		if(mInfo.nMoveMode != 1)
		{
			// FLOW
			szSql =   " select /*+ rule */ fl.*" 
					+ " from FLOW fl"
					+ " where fl.APPRID " + whereString
					+ " and fl.LINETYPE in (?, ?)";
			
			// Parameters bind in placeholder order: hsID for the subquery, then "1" and "3" for
			// the two LINETYPE slots. Reordering the list would bind a line type to the owner ID.
			ArrayList aFolwParam = new ArrayList();
			aFolwParam.add(mInfo.hsID.toString());
			aFolwParam.add(new Character('1').toString()); // LINETYPE 1(결재경로)
			aFolwParam.add(new Character('3').toString()); // LINETYPE 3(예상경로)
			
			rc = exportFlowOfApproval(tm, mInfo, szSql, aFolwParam);
			if(0 != rc) {
				// On failure the code is reported through EL and returned at once, so the
				// remaining tables in this method are not exported.
				EL.DisplayErrorCode(rc, "exportFlowOfApproval is faild. hsID:" + mInfo.hsID.toString(), "[MoveOrgFileMakerForDept.makeXRSFilesForReplyApprovalInfo]");
				return rc;
			}
			
			// PARTICIPANT
			szSql =   " select /*+ rule */ p.* "
					+ " from PARTICIPANT p"
					+ " where p.APPRID " + whereString
					+ " and p.LINETYPE in (?, ?)";
			
			ArrayList aParticipantParam = new ArrayList();
			aParticipantParam.add(mInfo.hsID.toString());
			aParticipantParam.add(new Character('1').toString()); // LINETYPE 1(결재경로)
			aParticipantParam.add(new Character('3').toString()); // LINETYPE 3(예상경로)
			
			rc = exportParticipantOfApproval(tm, mInfo, szSql, aParticipantParam);
			if(0 != rc) {
				EL.DisplayErrorCode(rc, "exportParticipantOfApproval is faild. hsID:" + mInfo.hsID.toString(), "[MoveOrgFileMakerForDept.makeXRSFilesForReplyApprovalInfo]");
				return rc;
			}
			
			// DOCMBR
			szSql =   " select dom.*"
					+ " from DOCMBR dom"
					+ " where dom.OBJECTINFOID " + whereString;
			rc = exportDocmbrOfApproval(tm, mInfo, szSql);
			if(0 != rc) {
				EL.DisplayErrorCode(rc, "exportDocmbrOfApproval is faild. hsID:" + mInfo.hsID.toString(), "[MoveOrgFileMakerForDept.makeXRSFilesForReplyApprovalInfo]");
				return rc;
			}
			
			// DOCUMENT
			szSql =   " select doc.*"
					+ " from DOCMBR dom, DOCUMENT doc "  
					+ "  where dom.OBJECTID = doc.OBJECTID"
					+ " and dom.OBJECTINFOID " + whereString;
			rc = exportDocumentOfApproval(tm, mInfo, szSql);
			if(0 != rc) {
				EL.DisplayErrorCode(rc, "exportDocumentOfApproval is faild. hsID:" + mInfo.hsID.toString(), "[MoveOrgFileMakerForDept.makeXRSFilesForReplyApprovalInfo]");
				return rc;	
			}
		}

		// Approval
		szSql =   " select ai.*"
				+ " from approval ai"
				+ " where ai.APPRID " + whereString;
		// The APPROVAL export writes through the same shared entry as the other approval paths in
		// this run.
		rc = exportApproval(tm, mInfo, szSql);
		if(0 != rc) {
			EL.DisplayErrorCode(rc, "exportApproval is faild. hsID:" + mInfo.hsID.toString(), "[MoveOrgFileMakerForDept.makeXRSFilesForReplyApprovalInfo]");
			return rc;
		}
		
		// ReplyAssign
		szSql =   " select ra.*"
				+ " from replyassign ra"
				+ " where ra.ORGAPPRID " + whereString;
		rc = exportReplyAssign(tm, mInfo, szSql);
		if(0 != rc) {
			EL.DisplayErrorCode(rc, "exportReplyAssign is faild. hsID:" + mInfo.hsID.toString(), "[MoveOrgFileMakerForDept.makeXRSFilesForReplyApprovalInfo]");
			return rc;
		}
		if (logger.isDebugEnabled()) logger.debug("[MoveOrgFileMakerForDept.makeXRSFilesForReplyApprovalInfo] END");
		
		return rc;
	}

	/**
	 * Binds hsID as the only parameter, so the query must carry exactly one '?'. REPLYASSIGN uses
	 * key setting "1" and commit mode 2, like the other approval-side tables.
	 */
	private static int exportReplyAssign(TManagerIF tm, MoveOrgMetaInfo mInfo, String szSql)
	{
		ArrayList aParam = new ArrayList();
		aParam.add(mInfo.hsID.toString());
		
		HRSFileInfo hfi = getRSFileInfo(mInfo.aRecordFileInfo, "REPLYASSIGN");
		hfi.setTableName("REPLYASSIGN");
		hfi.setKeyCols("1");
		hfi.setCommitMode(2);
		return CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, aParam, mInfo.szBaseDir, hfi);
	}

	/**
	 * Exports approvals whose SAVEDEPTID is hsID. Unless nMoveMode is 1, it first exports their
	 * flow, participant, document member and document rows, then the ID table and SEND rows;
	 * APPROVAL rows come last and are always exported. The flow and participant queries here have
	 * no LINETYPE filter, so every line type is taken.
	 */
	private static int makeXRSFilesForDeptApprovalInfo(TManagerIF tm, MoveOrgMetaInfo mInfo) {
		if (logger.isDebugEnabled()) logger.debug("[MoveOrgFileMakerForDept.makeXRSFilesForDeptApprovalInfo] START");

		int				rc = 0;
		String			szSql = "";
		
		//---------------------------------------------------------------------------------
		// 관련 document, docmbr 등을 이동 시키기 위해 처리.
		
		if(mInfo.nMoveMode != 1) // (1)
		{
			// FLOW
			szSql =   " select fl.* "
					+ "     from FLOW fl, APPROVAL ai "
					+ "    where fl.APPRID = ai.APPRID"
					+ " and ai.SAVEDEPTID = ?";
			ArrayList aFolwParam = new ArrayList();
			aFolwParam.add(mInfo.hsID.toString());
			rc = exportFlowOfApproval(tm, mInfo, szSql, aFolwParam);
			if(0 != rc) return rc;
			
			// PARTICIPANT
			szSql =   " select p.* "
					+ "     from PARTICIPANT p, APPROVAL ai "
					+ "    where p.APPRID = ai.APPRID"
					+ " and ai.SAVEDEPTID = ?";
			ArrayList aParticipantParam = new ArrayList();
			aParticipantParam.add(mInfo.hsID.toString());
			rc = exportParticipantOfApproval(tm, mInfo, szSql, aParticipantParam);
			if(0 != rc) return rc;
			
			// DOCMBR
			szSql =   " select dom.* "
					+ "    from DOCMBR dom, APPROVAL ai "
					+ "    where dom.OBJECTINFOID = ai.APPRID"
					+ " and ai.SAVEDEPTID = ?";
			rc = exportDocmbrOfApproval(tm, mInfo, szSql);
			if(0 != rc) return rc;
			
			// DOCUMENT
			szSql =   " select doc.* "
					+ "    from DOCMBR dom, DOCUMENT doc, APPROVAL ai "  
					+ "   where dom.OBJECTID = doc.OBJECTID "
					+ "     and dom.OBJECTINFOID = ai.APPRID"
					+ " and ai.SAVEDEPTID = ?";
			rc = exportDocumentOfApproval(tm, mInfo, szSql);
			if(0 != rc) return rc;
			if (mInfo.hsID.isDeptID())
			{
				rc = exportIDTableOfApproval(tm, mInfo); // IDTABLE
				if(0 != rc) return rc;
			}

			// SEND is exported through its DAO from hsID alone, not from the SAVEDEPTID query
			// above.
			rc = exportSend(tm, mInfo); // SEND
			if(0 != rc) return rc;
		} // (1)
		
		//---------------------------------------------------------------------------------
		// Approval
		szSql =   " select ai.*"
				+ " from APPROVAL ai"
				+ " where ai.SAVEDEPTID = ? ";
		rc = exportApproval(tm, mInfo, szSql);
		if(0 != rc) return rc;
		
		if (logger.isDebugEnabled()) logger.debug("[MoveOrgFileMakerForDept.makeXRSFilesForDeptApprovalInfo] END");
		
		return rc;
	}

	/**
	 * Shared body for the two received-approval cases. fromString names extra tables for every
	 * FROM clause, and whereString supplies the ID condition with its one '?'. Because the queries
	 * are built by plain concatenation, a non-empty fromString must begin with a comma. Flow and
	 * participant rows are limited to LINETYPE "1" and "3".
	 */
	private static int makeXRSFilesForRecvApprovalInfo(TManagerIF tm, MoveOrgMetaInfo mInfo, String fromString, String whereString) {
		if (logger.isDebugEnabled()) logger.debug("[MoveOrgFileMakerForDept.makeXRSFilesForRecvApprovalInfo] START. fromString:" + fromString + ", whereString:" + whereString);
		
		int				rc = 0;
		String			szSql = "";
		
		if(mInfo.nMoveMode != 1)	// (1)
		{
			// FLOW
			szSql =   " select /*+ rule */ fl.*" 
					+ " from FLOW fl "
					+ fromString
					+ " where fl.APPRID " + whereString
					+ " and fl.LINETYPE in (?, ?)";
			ArrayList aFolwParam = new ArrayList();
			aFolwParam.add(mInfo.hsID.toString());
			aFolwParam.add(new Character('1').toString()); // LINETYPE 1(결재경로)
			aFolwParam.add(new Character('3').toString()); // LINETYPE 3(예상경로)
			rc = exportFlowOfApproval(tm, mInfo, szSql, aFolwParam);
			if(0 != rc) return rc;
			
			// PARTICIPANT
			szSql =   " select /*+ rule */ p.* "
					+ " from PARTICIPANT p "
					+ fromString
					+ " where p.APPRID " + whereString
					+ " and p.LINETYPE in (?, ?)";
			ArrayList aParticipantParam = new ArrayList();
			aParticipantParam.add(mInfo.hsID.toString());
			aParticipantParam.add(new Character('1').toString()); // LINETYPE 1(결재경로)
			aParticipantParam.add(new Character('3').toString()); // LINETYPE 3(예상경로)
			rc = exportParticipantOfApproval(tm, mInfo, szSql, aParticipantParam);
			if(0 != rc) return rc;
			
			// DOCMBR
			szSql =   " select dom.*"
					+ " from DOCMBR dom "
					+ fromString
					+ " where dom.OBJECTINFOID " + whereString;
			rc = exportDocmbrOfApproval(tm, mInfo, szSql);
			if(0 != rc) return rc;
			
			// DOCUMENT
			szSql =   " select doc.*"
					+ " from DOCMBR dom, DOCUMENT doc "
					+ fromString
					+ "  where dom.OBJECTID = doc.OBJECTID"
					+ " and dom.OBJECTINFOID " + whereString;
			rc = exportDocumentOfApproval(tm, mInfo, szSql);
			if(0 != rc) return rc;
		} // (1)
		
		//---------------------------------------------------------------------------------
		// Approval
		szSql =   " select ai.*"
				+ " from approval ai "
				+ fromString
				+ " where ai.APPRID " + whereString;
		// The APPROVAL rows are always exported, even in mode 1. Only the dependent tables above
		// are skipped.
		rc = exportApproval(tm, mInfo, szSql);
		if(0 != rc) return rc;
		
		if (logger.isDebugEnabled()) logger.debug("[MoveOrgFileMakerForDept.makeXRSFilesForRecvApprovalInfo] END");
		
		return rc;
	}

	/**
	 * Exports approvals whose APPRID is a FLDRMBR member ID in folders owned by the user hsID.
	 * Folders whose applid appears in the Sanction/excludeFolder profile value can be left out.
	 */
	private static int makeXRSFilesForUserApprovalInfo(TManagerIF tm, MoveOrgMetaInfo mInfo) {
		if (logger.isDebugEnabled()) logger.debug("[MoveOrgFileMakerForDept] makeXRSFilesForUserApprovalInfo Start >> ");
		
		int				rc = 0;
		String			szSql = "";
		
		String excludeFolders = InitProperty.getProfileString("Sanction", "excludeFolder", "");
		
		// A non-empty property value goes verbatim into a NOT IN list. For a value of 10,20, the
		// subquery gains " and f.applid not in (10,20) ". An empty value adds nothing, so all
		// owned folders count.
		if(excludeFolders.length() > 0) excludeFolders = " and f.applid not in ("+excludeFolders+") ";
		
		// The subquery has one '?' for the owner ID and is reused in every query below, so each of
		// them binds hsID first.
		String subsql =   "select fm.fldrmbrid" 
							+ " from fldrmbr fm, folder f"
							+ " where fm.fldrid = f.fldrid and f.ownerid = ?"
							+ excludeFolders;
		
		// In mode 1 only the APPROVAL rows are exported, and the four dependent tables are
		// skipped.
		if(mInfo.nMoveMode != 1) // (1)
		{
			// FLOW
			szSql =   " select  /*+ rule */  fl.* "
					+ "   from FLOW fl "
					+ "  where fl.APPRID in ("
					+ subsql + ") and fl.LINETYPE in (?, ?)";
			ArrayList aFolwParam = new ArrayList();
			aFolwParam.add(mInfo.hsID.toString());
			aFolwParam.add(new Character('1').toString()); // LINETYPE 1(결재경로)
			aFolwParam.add(new Character('3').toString()); // LINETYPE 3(예상경로)
			if((rc = exportFlowOfApproval(tm, mInfo, szSql, aFolwParam)) != 0) return rc;
			
			// PARTICIPANT
			szSql =   " select  /*+ rule */  p.* "
					+ "   from PARTICIPANT p "
					+ "  where p.APPRID in ("
					+ subsql + ") and p.LINETYPE in (?, ?)";
			ArrayList aParticipantParam = new ArrayList();
			aParticipantParam.add(mInfo.hsID.toString());
			aParticipantParam.add(new Character('1').toString()); // LINETYPE 1(결재경로)
			aParticipantParam.add(new Character('3').toString()); // LINETYPE 3(예상경로)
			if((rc = exportParticipantOfApproval(tm, mInfo, szSql, aParticipantParam)) != 0) return rc;
			
			// DOCMBR
			szSql =   " select dom.* "
					+ "  from DOCMBR dom "
					+ " where dom.OBJECTINFOID in ("
					+ subsql + ") ";
			if((rc = exportDocmbrOfApproval(tm, mInfo, szSql)) != 0) return rc;
			
			// DOCUMENT
			szSql =   " select doc.* "
					+ "   from DOCMBR dom, DOCUMENT doc "
					+ " where dom.OBJECTID = doc.OBJECTID "
					+ "    and dom.OBJECTINFOID in ("
					+ subsql + ") ";
			if((rc = exportDocumentOfApproval(tm, mInfo, szSql)) != 0) return rc;
		} // (1)
		
		//---------------------------------------------------------------------------------
		// Approval
		szSql =   " select ai.* "
				+ "   from APPROVAL ai "
				+ " where ai.APPRID in ("
				+ subsql + ") ";
		if((rc = exportApproval(tm, mInfo, szSql)) != 0) return rc;		
		
		if (logger.isDebugEnabled()) logger.debug("[MoveOrgFileMakerForDept] makeXRSFilesForUserApprovalInfo End >> " + rc);
	
		return rc;
	}

	/** 이행점검 처리내역이관
	 *  - 요청부서의 모든 이행점검 처리내역이 이관되도록 함.
	 */
	public static int makeXRSFilesForExamByRequestDept(TManagerIF tm, MoveOrgMetaInfo mInfo)
	{
		if (logger.isDebugEnabled())
			logger.debug("[MoveOrgFileMakerForDept] makeXRSFilesForExamByRequestDept Start >> ");
		
		int				rc = 0;
		String			szSql = "";
		
		// Non-department IDs return 0 with nothing exported. Exams are selected by REQUESTDEPTID =
		// hsID. Unless nMoveMode is 1, the method first exports their LINETYPE "2" flow and
		// participant rows, their document members and documents, and the department's ID table.
		if (!mInfo.hsID.isDeptID())
			return rc;
		
		// 이행점검관련 결재정보 전체 이관
		if(mInfo.nMoveMode != 1) 
		{
			// FLOW
			szSql =   " select fl.* "
					+ "   from FLOW fl, EXAM ex "
					+ "  where fl.APPRID = ex.APPRID"
					+ " and ex.REQUESTDEPTID = ? and fl.LINETYPE = ?";
			ArrayList aFolwParam = new ArrayList();
			aFolwParam.add(mInfo.hsID.toString());
			aFolwParam.add(new Character('2').toString()); // LINETYPE 2 (이행경로)
			if((rc = exportFlowOfApproval(tm, mInfo, szSql, aFolwParam)) != 0) return rc;
			
			// PARTICIPANT
			szSql =   " select p.* "
					+ "   from PARTICIPANT p, EXAM ex "
					+ "  where p.APPRID = ex.APPRID"
					+ " and ex.REQUESTDEPTID = ? and p.LINETYPE = ?";
			ArrayList aParticipantParam = new ArrayList();
			aParticipantParam.add(mInfo.hsID.toString());
			aParticipantParam.add(new Character('2').toString()); // LINETYPE 2 (이행경로)
			if((rc = exportParticipantOfApproval(tm, mInfo, szSql, aParticipantParam)) != 0) return rc;
			
			// DOCMBR
			szSql =   " select dom.* "
					+ "  from DOCMBR dom, EXAM ex "
					+ " where dom.OBJECTINFOID = ex.APPRID"
					+ " and ex.REQUESTDEPTID = ?";
			if((rc = exportDocmbrOfApproval(tm, mInfo, szSql)) != 0) return rc;
			
			// DOCUMENT
			szSql =   " select doc.* "
					+ "   from DOCMBR dom, DOCUMENT doc, EXAM ex "  
					+ " where dom.OBJECTID = doc.OBJECTID "
					+ "    and dom.OBJECTINFOID = ex.APPRID"
					+ " and ex.REQUESTDEPTID = ?";
			if((rc = exportDocumentOfApproval(tm, mInfo, szSql)) != 0) return rc;
			
			if (mInfo.hsID.isDeptID())
			{
				if((rc = exportIDTableOfApproval(tm, mInfo)) != 0) return rc; // IDTABLE
			}
		}

		// ApprHistory
		szSql =   " select ah.* "
				+ "   from APPRHISTORY ah, EXAM ex "
				+ "  where ah.APPRID = ex.APPRID"
				+ " and ex.REQUESTDEPTID = ?";
		// APPRHISTORY and then EXAM are exported in every mode. The first nonzero code stops the
		// chain.
		if((rc = exportApprHistory(tm, mInfo, szSql)) != 0) return rc;
		
		// EXAM
		szSql =   " select ex.* "
				+ "   from EXAM ex "
				+ "  where ex.REQUESTDEPTID = ?";
		if((rc = exportExam(tm, mInfo, szSql)) != 0) return rc;
		
		if (logger.isDebugEnabled())
			logger.debug("[MoveOrgFileMakerForDept] makeXRSFilesForExamByRequestDept End >> " + rc);
	
		return rc;
	}

	/** 이행점검 처리내역 이관
	 *  - 피점검부서에 소속된 직원이 점검자로 지정된 이행점검 건만 이관.
	 */
	public static int makeXRSFilesForExamByOrgSigner(TManagerIF tm, MoveOrgMetaInfo mInfo)
	{
		if (logger.isDebugEnabled())
			logger.debug("[MoveOrgFileMakerForDept] makeXRSFilesForExamByOrgSigner Start >> ");
		
		int				rc = 0;
		String			szSql = "";
		
		// This has the same shape as the request-department export, but exams are found through
		// PARTICIPANT rows whose ORGSIGNERID equals hsID, and APPROVAL rows take the place of
		// APPRHISTORY. Non-department IDs return 0.
		if (!mInfo.hsID.isDeptID())
			return rc;
		
		// 이행점검관련 결재정보 전체 이관
		if(mInfo.nMoveMode != 1)
		{
			// FLOW
			szSql =   " select fl.* "
					+ "   from FLOW fl "
					+ "  where fl.APPRID in (select ex.APPRID from EXAM ex, PARTICIPANT p where p.ORGSIGNERID = ? and p.APPRID = ex.APPRID) "
					+ "    and fl.LINETYPE in (?)";
			ArrayList aFolwParam = new ArrayList();
			aFolwParam.add(mInfo.hsID.toString());
			aFolwParam.add(new Character('2').toString()); // LINETYPE 2 (이행경로)
			if((rc = exportFlowOfApproval(tm, mInfo, szSql, aFolwParam)) != 0) return rc;
			
			// PARTICIPANT
			szSql =   " select p.* "
					+ "   from PARTICIPANT p, EXAM ex "
					+ "  where p.ORGSIGNERID = ? and p.APPRID = ex.APPRID"
					+ " and p.LINETYPE in (?)";
			ArrayList aParticipantParam = new ArrayList();
			aParticipantParam.add(mInfo.hsID.toString());
			aParticipantParam.add(new Character('2').toString()); // LINETYPE 2 (이행경로)
			if((rc = exportParticipantOfApproval(tm, mInfo, szSql, aParticipantParam)) != 0) return rc;
			
			// DOCMBR
			szSql =   " select dom.* "
					+ "  from DOCMBR dom "
					+ " where dom.OBJECTINFOID in (select ex.APPRID from EXAM ex, PARTICIPANT p where p.ORGSIGNERID = ? and p.APPRID = ex.APPRID) ";
			if((rc = exportDocmbrOfApproval(tm, mInfo, szSql)) != 0) return rc;
			
			// DOCUMENT
			szSql =   " select doc.* "
					+ "   from DOCMBR dom, DOCUMENT doc "
					+ " where dom.OBJECTID = doc.OBJECTID "
					+ "    and dom.OBJECTINFOID in (select ex.APPRID from EXAM ex, PARTICIPANT p where p.ORGSIGNERID = ? and p.APPRID = ex.APPRID) ";
			if((rc = exportDocumentOfApproval(tm, mInfo, szSql)) != 0) return rc;
			
			if (mInfo.hsID.isDeptID())
			{
				if((rc = exportIDTableOfApproval(tm, mInfo)) != 0) return rc; // IDTABLE
			}
		}

		// Approval
		szSql =   " select ai.* "
				+ "   from APPROVAL ai "
				+ " where ai.APPRID in (select ex.APPRID from EXAM ex, PARTICIPANT p where p.ORGSIGNERID = ? and p.APPRID = ex.APPRID) ";
		// Each query in this method carries one '?', which the helper binds to hsID.
		if((rc = exportApproval(tm, mInfo, szSql)) != 0) return rc;
		
		// EXAM
		szSql =   " select ex.* "
				+ "   from EXAM ex, PARTICIPANT p "
				+ "   where p.ORGSIGNERID = ? and p.APPRID = ex.APPRID";
		if((rc = exportExam(tm, mInfo, szSql)) != 0) return rc;
		
		if (logger.isDebugEnabled())
			logger.debug("[MoveOrgFileMakerForDept] makeXRSFilesForExamByOrgSigner End >> " + rc);
	
		return rc;
	}

	/**
	 * Each single-parameter helper binds hsID once and configures the shared table entry before
	 * CachedRowSetUtil writes the files. The query passed in must therefore have exactly one '?'.
	 * APPRHISTORY gets key setting "1;2" and commit mode 2.
	 */
	private static int exportApprHistory(TManagerIF tm, MoveOrgMetaInfo mInfo, String szSql)
	{
		ArrayList aParam = new ArrayList();
		aParam.add(mInfo.hsID.toString());
		
		HRSFileInfo hfi = getRSFileInfo(mInfo.aRecordFileInfo, "APPRHISTORY");
		hfi.setTableName("APPRHISTORY");
		hfi.setKeyCols("1;2");
		hfi.setCommitMode(2);
		return CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, aParam, mInfo.szBaseDir, hfi);
	}

	/**
	 * EXAM uses key setting "1" and commit mode 2. The caller's query decides which exams are
	 * taken.
	 */
	private static int exportExam(TManagerIF tm, MoveOrgMetaInfo mInfo, String szSql)
	{
		ArrayList aParam = new ArrayList();
		aParam.add(mInfo.hsID.toString());
		
		HRSFileInfo hfi = getRSFileInfo(mInfo.aRecordFileInfo, "EXAM");
		hfi.setTableName("EXAM");
		hfi.setKeyCols("1");
		hfi.setCommitMode(2);
		return CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, aParam, mInfo.szBaseDir, hfi);
	}

	/**
	 * For a department, makeXRSFilesForApproval2 can call this up to four times, and every call
	 * writes through the same APPROVAL entry.
	 */
	private static int exportApproval(TManagerIF tm, MoveOrgMetaInfo mInfo, String szSql)
	{
		ArrayList aParam = new ArrayList();
		aParam.add(mInfo.hsID.toString());
		
		HRSFileInfo hfi = getRSFileInfo(mInfo.aRecordFileInfo, "APPROVAL");
		hfi.setTableName("APPROVAL");
		hfi.setKeyCols("1");
		hfi.setCommitMode(2);
		return CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, aParam, mInfo.szBaseDir, hfi);
	}

	/**
	 * FLOW and PARTICIPANT take the caller's parameter list instead of building one, because their
	 * queries may also bind LINETYPE values after hsID. FLOW uses key setting "1;2;3".
	 */
	private static int exportFlowOfApproval(TManagerIF tm, MoveOrgMetaInfo mInfo, String szSql, ArrayList aParam)
	{		
		HRSFileInfo hfi = getRSFileInfo(mInfo.aRecordFileInfo, "FLOW");
		hfi.setTableName("FLOW");
		hfi.setKeyCols("1;2;3");
		hfi.setCommitMode(2);
		return CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, aParam, mInfo.szBaseDir, hfi);
	}

	/**
	 * PARTICIPANT uses key setting "1;2;3;4" and commit mode 2.
	 */
	private static int exportParticipantOfApproval(TManagerIF tm, MoveOrgMetaInfo mInfo, String szSql, ArrayList aParam)
	{		
		HRSFileInfo hfi = getRSFileInfo(mInfo.aRecordFileInfo, "PARTICIPANT");
		hfi.setTableName("PARTICIPANT");
		hfi.setKeyCols("1;2;3;4");
		hfi.setCommitMode(2);
		return CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, aParam, mInfo.szBaseDir, hfi);
	}

	/**
	 * DOCMBR rows are matched on OBJECTINFOID against approval IDs. It uses key setting "1;2".
	 */
	private static int exportDocmbrOfApproval(TManagerIF tm, MoveOrgMetaInfo mInfo, String szSql)
	{
		ArrayList aParam = new ArrayList();
		aParam.add(mInfo.hsID.toString());
		
		HRSFileInfo hfi = getRSFileInfo(mInfo.aRecordFileInfo, "DOCMBR");
		hfi.setTableName("DOCMBR");
		hfi.setKeyCols("1;2");
		hfi.setCommitMode(2);
		return CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, aParam, mInfo.szBaseDir, hfi);
	}

	/**
	 * Callers reach DOCUMENT rows through DOCMBR.OBJECTID, so each document query joins DOCMBR. It
	 * uses key setting "1".
	 */
	private static int exportDocumentOfApproval(TManagerIF tm, MoveOrgMetaInfo mInfo, String szSql)
	{
		ArrayList aParam = new ArrayList();
		aParam.add(mInfo.hsID.toString());
		
		HRSFileInfo hfi = getRSFileInfo(mInfo.aRecordFileInfo, "DOCUMENT");		
		hfi.setTableName("DOCUMENT");
		hfi.setKeyCols("1");
		hfi.setCommitMode(2);
		return CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, aParam, mInfo.szBaseDir, hfi);
	}

	/**
	 * The send DAO receives the hsID object itself rather than a query. No key columns or commit
	 * mode are set on the SEND entry here.
	 */
	private static int exportSend(TManagerIF tm, MoveOrgMetaInfo mInfo) 
	{		
		HRSFileInfo		hfi = null;
		SendFindDAOIF	sendFindDAO = null;
		
		hfi = getRSFileInfo(mInfo.aRecordFileInfo, "SEND");
		sendFindDAO = DAOFactory.getDAOFactory().getSendFindDAO();
		return sendFindDAO.exportSend(tm, mInfo.hsID, mInfo.szBaseDir, hfi);
	}

	/**
	 * Performs the same department lookup and IDTABLE export as makeRSFilesForIDTable, writes to
	 * the same IDTABLE entry, and maps exceptions to 3000. It also logs hsID at info level on
	 * every call.
	 */
	private static int exportIDTableOfApproval(TManagerIF tm, MoveOrgMetaInfo mInfo) 
	{
		logger.info("->(makeRSFilesForIDTable) mInfo.hsID : " +  mInfo.hsID.toString());

		int				rc = 0;
		HRSFileInfo		hfi = null;
		OrgFindDAOIF	orgfind = null;
		Dept			dept = null;
		IDMgrDAOIF		idfind = null;
		
		try
		{
			orgfind = DAOFactory.getDAOFactory().getOrgFindDAO();
			dept = new Dept();

			if((rc = orgfind.getDept(tm, mInfo.hsID, dept)) == 0)
			{
				idfind = DAOFactory.getDAOFactory().getIDMgrDAO();
				
				hfi = getRSFileInfo(mInfo.aRecordFileInfo, "IDTABLE");
				rc = idfind.exportIDTABLE(tm, dept.szCode, mInfo.hsID, mInfo.szBaseDir, hfi);
			}
		}
		catch (Exception e)
		{
			rc = 3000;
			logger.error("[MoveOrgFileMaker]makeRSFilesForIDTable error : " + e.getMessage(), e);
		}
		finally
		{
			orgfind = null;
			dept = null;
			idfind = null;
		}
		
		return rc;
	}	
	
	/**
	 * Folder-side helpers bind the owner type as a one-character string, followed by hsID.
	 * (char)50 gives "2" and (char)51 gives "3". These helpers use commit mode 1. History rows are
	 * ordered by folder ID and then by update date.
	 */
	private static int exportAPPRFLDRHISTORY(TManagerIF tm, MoveOrgMetaInfo info, byte ownerType)
	{
		String szSql =   " select afh.* "
				+ "       from APPRFLDRHISTORY afh, FOLDER f "
				+ "     where afh.FLDRID = f.FLDRID"
				+ " and f.OWNERTYPE = ? and f.OWNERID = ? "
				+ " order by afh.FLDRID, afh.UPDDATE ";
		
		ArrayList aParam = new ArrayList();
		aParam.add(new Character((char) ownerType).toString());
		aParam.add(info.hsID.toString());
		
		HRSFileInfo hfi = getRSFileInfo(info.aRecordFileInfo, "APPRFLDRHISTORY");
		hfi.setTableName("APPRFLDRHISTORY");
		hfi.setKeyCols("1");
		hfi.setCommitMode(1);
		return CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, aParam, info.szBaseDir, hfi);
	}

	/**
	 * BIZUNIT rows are selected on PROCDEPTID alone, so only hsID is bound. Key setting is "1;2".
	 */
	private static int exportBIZUNIT(TManagerIF tm, MoveOrgMetaInfo info)
	{
		String szSql =   " select bu.* "
				+ "   from BIZUNIT bu "
				+ "  where bu.PROCDEPTID = ? ";
		
		ArrayList aParam = new ArrayList();
		aParam.add(info.hsID.toString());
		HRSFileInfo hfi = getRSFileInfo(info.aRecordFileInfo, "BIZUNIT");
		hfi.setTableName("BIZUNIT");
		hfi.setKeyCols("1;2");
		hfi.setCommitMode(1);
		return CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, aParam, info.szBaseDir, hfi);
	}

	/**
	 * FLDRMBR3 rows come from the owner's folders. makeRSFilesForFolder calls this only for
	 * departments.
	 */
	private static int exportFLDRMBR3(TManagerIF tm, MoveOrgMetaInfo info, byte ownerType)
	{
		String szSql =   " select fm3.* "
				+ "  from FLDRMBR3 fm3, FOLDER f "
				+ "  where fm3.FLDRID = f.FLDRID"
				+ " and f.OWNERTYPE = ? and f.OWNERID = ? ";
		
		ArrayList aParam = new ArrayList();
		aParam.add(new Character((char) ownerType).toString());
		aParam.add(info.hsID.toString());
		HRSFileInfo hfi = getRSFileInfo(info.aRecordFileInfo, "FLDRMBR3");
		hfi.setTableName("FLDRMBR3");
		hfi.setKeyCols("1;2");
		hfi.setCommitMode(1);
		return CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, aParam, info.szBaseDir, hfi);
	}

	/**
	 * Builds a query of the owner's folder IDs and lets the approval-folder DAO export from it.
	 * The owner type is concatenated as a char, so 50 turns the clause into f.OWNERTYPE = 2, and
	 * hsID is placed inside quotes. No key or commit settings are set on the entry here.
	 */
	private static int exportAPPRFOLDER(TManagerIF tm, MoveOrgMetaInfo info, byte ownerType)
	{
		ApprFldrFindDAOIF		apprFldrFindDAO = DAOFactory.getDAOFactory().getApprFldrFindDAO();
		
		String szSql =   " select f.FLDRID from FOLDER f where f.OWNERTYPE = " + (char) ownerType
				+ " and f.OWNERID = '" + info.hsID.toString() + "'";
		
		HRSFileInfo hfi = getRSFileInfo(info.aRecordFileInfo, "APPRFOLDER");
		return apprFldrFindDAO.exportResultSet(tm, szSql, info.szBaseDir, hfi);
	}

	/**
	 * FLDRMBR2 rows from the owner's folders, with key setting "1;2". The parameter order matches
	 * the two placeholders: owner type, then hsID.
	 */
	private static int exportFLDRMBR2(TManagerIF tm, MoveOrgMetaInfo info, byte ownerType)
	{
		String szSql =   " select fm2.* "
				+ "   from FLDRMBR2 fm2, FOLDER f "
				+ " where fm2.FLDRID = f.FLDRID"
				+ " and f.OWNERTYPE = ? and f.OWNERID = ? ";
		
		ArrayList aParam = new ArrayList();
		aParam.add(new Character((char) ownerType).toString());
		aParam.add(info.hsID.toString());
		HRSFileInfo hfi = getRSFileInfo(info.aRecordFileInfo, "FLDRMBR2");
		hfi.setTableName("FLDRMBR2");
		hfi.setKeyCols("1;2");
		hfi.setCommitMode(1);
		return CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, aParam, info.szBaseDir, hfi);		
	}

	/**
	 * FLDRMBR rows from the owner's folders, with key setting "1;2".
	 */
	private static int exportFLDRMBR(TManagerIF tm, MoveOrgMetaInfo info, byte ownerType)
	{
		String szSql =   " select fm.* "
				+ "   from FLDRMBR fm, FOLDER f "
				+ "  where fm.FLDRID = f.FLDRID"
				+ " and f.OWNERTYPE = ? and f.OWNERID = ? ";
		
		ArrayList aParam = new ArrayList();
		aParam.add(new Character((char) ownerType).toString());
		aParam.add(info.hsID.toString());
		HRSFileInfo hfi = getRSFileInfo(info.aRecordFileInfo, "FLDRMBR");
		hfi.setTableName("FLDRMBR");
		hfi.setKeyCols("1;2");
		hfi.setCommitMode(1);
		return CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, aParam, info.szBaseDir, hfi);		
	}
	
	/**
	 * FLDRAUTH rows from the owner's folders, with key setting "1;2;3;4".
	 */
	private static int exportFLDRAUTH(TManagerIF tm, MoveOrgMetaInfo info, byte ownerType)
	{
		String szSql =   " select fa.* "
				+ "   from FLDRAUTH fa, FOLDER f "
				+ " where fa.FLDRID = f.FLDRID"
				+ " and f.OWNERTYPE = ? and f.OWNERID = ? ";
		
		ArrayList aParam = new ArrayList();
		aParam.add(new Character((char) ownerType).toString());
		aParam.add(info.hsID.toString());
		HRSFileInfo hfi = getRSFileInfo(info.aRecordFileInfo, "FLDRAUTH");
		hfi.setTableName("FLDRAUTH");
		hfi.setKeyCols("1;2;3;4");
		hfi.setCommitMode(1);
		return CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, aParam, info.szBaseDir, hfi);
	}

	/**
	 * Takes rows where either FLDRID or PARFLDRID is one of the owner's folders. UNION combines
	 * both halves and drops duplicate rows. The four parameters repeat owner type and hsID once
	 * per half, in placeholder order, and only the three listed columns are exported.
	 */
	private static int exportFLDROFFSPRS(TManagerIF tm, MoveOrgMetaInfo info, byte ownerType)
	{
		String szSql =   " select fo.USERID, fo.FLDRID, fo.PARFLDRID "
				+ "   from FLDROFFSPRS fo, FOLDER f "
				+ " where fo.FLDRID = f.FLDRID"
				+ " and f.OWNERTYPE = ? and f.OWNERID = ? "
				+ "  union " 
				+ " select fo.USERID, fo.FLDRID, fo.PARFLDRID "
				+ "   from FLDROFFSPRS fo, FOLDER f "
				+ " where fo.PARFLDRID = f.FLDRID"
				+ " and f.OWNERTYPE = ? and f.OWNERID = ? ";
		
		ArrayList aParam = new ArrayList();
		aParam.add(new Character((char) ownerType).toString());
		aParam.add(info.hsID.toString());
		aParam.add(new Character((char) ownerType).toString());
		aParam.add(info.hsID.toString());
		HRSFileInfo hfi = getRSFileInfo(info.aRecordFileInfo, "FLDROFFSPRS");
		hfi.setTableName("FLDROFFSPRS");
		hfi.setKeyCols("1;2;3");
		hfi.setCommitMode(1);
		return CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, aParam, info.szBaseDir, hfi);
	}

	/**
	 * FLDRSTRUCTURE rows from the owner's folders, with key setting "1;2".
	 */
	private static int exportFLDRSTRUCTURE(TManagerIF tm, MoveOrgMetaInfo info, byte ownerType)
	{
		String szSql =   " select fs.* "
				+ "   from FLDRSTRUCTURE fs, Folder f "
				+ "  where fs.FLDRID = f.FLDRID"
				+ " and f.OWNERTYPE = ?  and f.OWNERID = ?";
		
		ArrayList aParam = new ArrayList();
		aParam.add(new Character((char) ownerType).toString());
		aParam.add(info.hsID.toString());
		
		HRSFileInfo hfi = getRSFileInfo(info.aRecordFileInfo, "FLDRSTRUCTURE");
		hfi.setTableName("FLDRSTRUCTURE");
		hfi.setKeyCols("1;2");
		hfi.setCommitMode(1);
		return CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, aParam, info.szBaseDir, hfi);		
	}

	/**
	 * Exports the owner's FOLDER rows with key setting "1". This runs first in
	 * makeRSFilesForFolder, so a failure here stops every later folder table.
	 */
	private static int exportFolder(TManagerIF tm, MoveOrgMetaInfo info, byte ownerType) 
	{
		String szSql =   " select f.* "
				+ " from FOLDER f where f.OWNERTYPE = ? " 
				+ " and f.OWNERID = ?";
		
		ArrayList aParam = new ArrayList();
		aParam.add(new Character((char) ownerType).toString());
		aParam.add(info.hsID.toString());		
		
		HRSFileInfo hfi = getRSFileInfo(info.aRecordFileInfo, "FOLDER");
		hfi.setTableName("FOLDER");
		hfi.setKeyCols("1");
		hfi.setCommitMode(1);
		return CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, aParam, info.szBaseDir, hfi);
	}	
	
}
