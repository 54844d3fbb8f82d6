package com.hs.gw.reply.bizproc;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.log.EL;
import com.hs.gw.reply.info.ReplyAssignInfo;
import com.hs.gw.service.idmgr.IDInfo;
import com.hs.gw.service.idmgr.IDManager;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Holds a reserved block of reply IDs per thread, so a thread draws with getNewReplyID only from
 * the block it reserved with getNewReplyIDList.
 */
public class ReplyAssignUtil
{
	static Logger			logger			= Logger.getLogger (ReplyAssignUtil.class);

	static class ReplyBlock
	{
		int				ulReplyCnt		= 0;
		int				ulReplyID		= 0;
		HS_ID			hsTempReplyID	= new HS_ID ();
	}

	static ThreadLocal<ReplyBlock>	replyBlock	= ThreadLocal.withInitial (ReplyBlock::new);

	public static int getNewReplyIDList (int count)
	{
		if (logger.isDebugEnabled ())
			logger.debug ("[ReplyAssignUtil] getNewReplyIDList start. count:" + count);

		int rc = 0;
		ReplyBlock block = replyBlock.get ();
		// Reserving a new block discards any unused IDs left from the previous block.
		block.ulReplyCnt = count;
		block.ulReplyID = 0;

		IDInfo		idinfo = new IDInfo (12, block.ulReplyCnt);

		// On failure the counter is still set to count and hsTempReplyID keeps its old base, so
		// getNewReplyID may hand out IDs offset from a stale base.
		if (0 == (rc = IDManager.getID (idinfo)))
		{
			block.hsTempReplyID.set (idinfo.hsID);
		}
		else
		{
			EL.DisplayErrorCode (rc, "IDManager.getID(idinfo) is failed. count:" + count, "[ReplyAssignUtil.getNewReplyIDList]");
		}

		idinfo = null;

		if (logger.isDebugEnabled ())
			logger.debug ("[ReplyAssignUtil] getNewReplyIDList end. hsTempReplyID:" + block.hsTempReplyID + ", rc:" + rc);

		return (rc);
	}

	public static HS_ID getNewReplyID ()
	{
		HS_ID hsID = null;
		ReplyBlock block = replyBlock.get ();
		
		// Returns null once the block is used up; for example with count 3 and base ulID 100 it
		// yields 100, 101, 102, then null.
		if (block.ulReplyID < block.ulReplyCnt)
		{
			hsID = new HS_ID (block.hsTempReplyID.ulSupID, block.hsTempReplyID.ulID + block.ulReplyID++);
		}

		return (hsID);
	}
	
	/**
	 * 지시문서의 회신마감 일자를 가져온다<p>
	 * 
	 * @param hsApprID
	 * @param tm
	 * @return - 회신마감 일자
	 */
	public static HDDate getReturnDueDateFromDB (HS_ID hsApprID, TManagerIF tm)
	{
		if (logger.isDebugEnabled ())
			logger.debug ("[ReplyAssignUtil.isReplyAssignDoc] START. hsApprID:" + hsApprID.toString());

		// The result is dereferenced below, so the DAO must return a non-null HDDate; an unset
		// date is signalled with isNull.
		HDDate tReturnDate = DAOFactory.getDAOFactory ().getReplyAssignFindDAO ().getReturnDueDateFromDB (hsApprID, tm);

		if (logger.isDebugEnabled ())
			logger.debug ("[ReplyAssignUtil.isReplyAssignDoc] END. tReturnDate:" + tReturnDate.toString ());
		
		return tReturnDate;
	}

	/**
	 * 지시문서의 기관에 '회신' 버튼 표시를 위한 여부 확인을 한다.<p>
	 * 
	 * @param apprInfo
	 * @param tm
	 * @return - true / false
	 */
	public static boolean isReplyAssignDocument (ApprovalInfo apprInfo, TManagerIF tm)
	{
		boolean isReplyAssignDoc = false;

		// A document without a reply due date is never a reply-assignment document, whatever its
		// approval type.
		HDDate tReturnDueDate = getReturnDueDateFromDB (apprInfo.hsOrgApprID, tm);

		if (tReturnDueDate.isNull ())
			return isReplyAssignDoc; 
		
		//합의, 감사, 준법 결재 문서는 표시하지 않도록 함.
		if (!(apprInfo.isApprovalTypeSanctionAgree ()) && !(apprInfo.isApprovalTypeSanctionAudit ()) && !(apprInfo.isApprovalTypeSanctionCompliance ()))
			isReplyAssignDoc = true;

		return isReplyAssignDoc;
	}
	
	/**
	 * 원기안문서에 대한 회신문서 목록을 가져온다<p>
	 * 
	 * @param tm
	 * @param hsApprID
	 * @return - 회신 목록 Array
	 */
	public static ArrayList getReplyListByOrgApprID (TManagerIF tm, HS_ID hsApprID)
	{
		if (logger.isDebugEnabled ())
			logger.debug ("[ReplyAssignUtil] getReplyListByOrgApprID() Start. hsApprID:" + hsApprID);

		return DAOFactory.getDAOFactory ().getReplyAssignFindDAO ().getReplyListByOrgApprID (tm, hsApprID);
	}
	
	/**
	 * 회신 기안 문서를 확인한다.<p>
	 * 
	 * @param apprInfo
	 * @param hsApprID
	 * @param tm
	 * @return - true / false
	 */
	public static boolean isReplyDraftDocument (ApprovalInfo apprInfo, HS_ID hsApprID, TManagerIF tm)
	{
		if (logger.isDebugEnabled ())
			logger.debug ("[ReplyAssignUtil.isReplyDraftDocument] START. hsApprID:" + hsApprID);

		// With approval info present only its return original ID is checked; the database lookup
		// runs only when apprInfo is null.
		if (null != apprInfo)
		{
			//회신 원기안 문서 정보를 확인
			if (!(apprInfo.getHsReturnOrgApprID ().isNullID ()))
				return true;
		}
		else
		{
			if (logger.isDebugEnabled ())
				logger.debug ("[ReplyAssignUtil.isReplyDraftDocument] appr info is null.");

			//회신 정보 확인
			HS_ID hsReplyID = DAOFactory.getDAOFactory ().getReplyAssignFindDAO ().getReplyIDByReturnApprID (tm, hsApprID);
			// The DAO must return a non-null HS_ID; a missing reply shows up as a null ID.
			if (!(hsReplyID.isNullID ()))
				return true;
		}
		return false;
	}
	
	/**
	 * 회신할 부서ID 정보를 이용해서 회신정보를 검색한다.<p>
	 * 
	 * @param tm
	 * @param hsOrgApprID
	 * @param hsDeptID
	 * @return - 회신 정보
	 */
	public static ReplyAssignInfo getReplyInfoByReceiptDeptID (TManagerIF tm, HS_ID hsOrgApprID, HS_ID hsDeptID)
	{
		if (logger.isDebugEnabled ())
			logger.debug ("[ReplyAssignUtil.getReplyInfoByOrgApprID] hsOrgApprID:" + hsOrgApprID + ", hsDeptID:" + hsDeptID);

		return DAOFactory.getDAOFactory ().getReplyAssignFindDAO ().getReplyInfoByReceiptDeptID (tm, hsOrgApprID, hsDeptID);
	}

	/**
	 * 회신 문서의 회신ID 정보를 가져온다.<p>
	 * 
	 * @param tm
	 * @param hsApprID
	 * @return - 회신ID 정보
	 */
	public static HS_ID getReplyIDByApprID (TManagerIF tm, HS_ID hsApprID)
	{
		if (logger.isDebugEnabled ())
			logger.debug ("[ReplyAssignUtil.getReplyIDByOrgApprID] hsApprID:" + hsApprID);

		return DAOFactory.getDAOFactory ().getReplyAssignFindDAO ().getReplyIDByReturnApprID (tm, hsApprID);
	}

	/**
	 * 회신처리된 문서 확인을 한다.<p>
	 * 
	 * @param tm
	 * @param apprInfo
	 * @return - true / false
	 */
	public static boolean isReplyedDocument (TManagerIF tm, ApprovalInfo apprInfo)
	{
		// Uses the original approval ID and the original draft department rather than the
		// document's own IDs.
		return DAOFactory.getDAOFactory ().getReplyAssignFindDAO ().isReplyedDocument (tm, apprInfo.hsOrgApprID, apprInfo.hsOrgDraftDeptID);
	}

	/**
	 * 회신 지정 상태를 갱신한다.<p>
	 * 
	 * @param raInfo
	 * @param tm
	 * @return - 처리 결과 코드
	 */
	public static int updateReplyAssignStatus (ReplyAssignInfo raInfo, TManagerIF tm)
	{
		if (logger.isDebugEnabled ())
			logger.debug ("[ReplyAssignUtil.updateReplyAssignStatus] START.");

		// Writes raInfo through the generic object-to-SQL helper; the return code is passed back
		// unchanged.
		int rc = DMLMaker.BizObjSetSql (raInfo, tm);

		if (logger.isDebugEnabled ())
			logger.debug ("[ReplyAssignUtil.updateReplyAssignStatus] END. rc:" + rc);

		return rc;
	}
}
