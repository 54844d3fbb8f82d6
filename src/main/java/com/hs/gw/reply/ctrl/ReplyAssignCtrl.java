/*
 * Drives the reply-assignment workflow for approval documents: it registers a received reply
 * request as waiting, and it closes a reply-assigned document once its replies are done. The
 * public entry points feed into static helpers that call the reply-assignment DAO and FolderUtil.
 * Every call shares one TManagerIF and passes status bytes from ReplyAssignConst. Closing a
 * document follows a fixed order: the ReplyAssignInfoList completeness check, the status update to
 * finished, deletion of the replying-folder entries, and then insertion into the reply-complete
 * folder. Each method returns an int rc and stops at the first failing step.
 */
package com.hs.gw.reply.ctrl;

import com.hs.gw.GWConstants;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.bizproc.FolderUtil;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.reply.consts.ReplyAssignConst;
import com.hs.gw.reply.dao.ReplyAssignDAOIF;
import com.hs.gw.reply.info.ReplyAssignInfo;
import com.hs.gw.reply.info.ReplyAssignInfoList;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Holds no instance state; the public methods only pass their arguments on to the static helpers
 * below.
 */
public class ReplyAssignCtrl
{
	// Log4j
	static Logger logger = Logger.getLogger(ReplyAssignCtrl.class);
	
	public ReplyAssignCtrl() {}
	
	/**
	 * 선택한 결재문서들을 모두 완료 처리한다.
	 * @param tm
	 * @param hsDeptID
	 * @param apprIDs
	 * @return
	 */
	public int forceClose(TManagerIF tm, HS_ID hsDeptID, List apprIDs)
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("[ReplyAssignCtrl.forceClose] START.");
		}
		
		// Stays 0 when apprIDs is empty, so an empty selection reports success.
		int rc = 0;
		
		HS_ID hsApprID = null;
		ReplyAssignInfoList raInfoListObj = null;
		// Processes the documents in list order and stops at the first failure. Documents already
		// completed before that failure stay completed, and rc is the failing document's code.
		for (Iterator iter = apprIDs.iterator(); iter.hasNext();)
		{
			hsApprID = (HS_ID) iter.next();
			// A new list is loaded for each approval ID within the given department. A document
			// whose replies are not all complete is skipped with rc 0, so the loop continues.
			raInfoListObj = new ReplyAssignInfoList(tm, hsApprID, hsDeptID);
			rc = completeReplyAssignedDoc(tm, raInfoListObj, hsApprID);
			if (GWConstants.isFail(rc))
			{
				break;
			}
		}
		
		if (logger.isDebugEnabled())
		{
			logger.debug("[ReplyAssignCtrl.forceClose] END.");
		}
		
		return rc;
	}
	
	/**
	 * Starts from the success message and replaces it when rc is 3442 or when GWConstants.isFail
	 * reports a failure.
	 */
	public String getResultMessage(int rc)
	{
		String msg = "\uc120\ud0dd\ud55c \ubb38\uc11c\ub97c \uc644\ub8cc \ucc98\ub9ac\ud558\uc600\uc2b5\ub2c8\ub2e4.";
		// Tested before isFail, so rc 3442 always gets its own message even if isFail would also
		// match it.
		if (3442 == rc)
		{
			msg = "\uc774\ubbf8 \ud68c\uc2e0 \uc644\ub8cc\ucc98\ub9ac\uac00 \ub41c \ubb38\uc11c\uc785\ub2c8\ub2e4.";
		}
		else if (GWConstants.isFail(rc))
		{
			// The generic failure text ends with the code in parentheses; for example, rc 17 ends
			// the text with "(17)".
			msg = new StringBuffer()
			.append("\ud68c\uc2e0 \uc644\ub8cc \ucc98\ub9ac \uc911 \uc624\ub958\uac00 \ubc1c\uc0dd\ud558\uc600\uc2b5\ub2c8\ub2e4. \uad00\ub9ac\uc790\uc5d0\uac8c \ubb38\uc758\ud558\uc2ed\uc2dc\uc624. (")
			.append(rc)
			.append(")")
			.toString();
		}
		
		return msg;
	}
	
	/**
	 * 회신된 접수결재문서를 완료 처리한다.
	 * @param tm
	 * @param apprInfo
	 * @return
	 */
	public int completeReceipteRepliedDocument(TManagerIF tm, ApprovalInfo apprInfo)
	{
		int rc = 0;
		
		if (logger.isDebugEnabled())
		{
			logger.debug(
				new StringBuffer()
				.append("[ReplyAssignCtrl.completeReceipteRepliedDocument] START.")
				.append(" hsApprID:").append(apprInfo.getHsApprID())
				.toString()
			);
		}
		
		// The original request document is read first because its save department decides which
		// row the finish update touches.
		ApprovalInfo orgAi = new ApprovalInfo();
		rc = ApprUtil.getApprovalInfoFromDB(tm, apprInfo.getHsOrgApprID(), orgAi);
		if (GWConstants.isFail(rc))
		{
			EL.DisplayErrorCode(rc, 
				new StringBuffer()
				.append("can not get OrgApprovalInfo.")
				.append(" hsOrgApprID:").append(apprInfo.getHsOrgApprID())
				.toString(), 
				"[ReplyAssignCtrl.completeReceipteRepliedDocument]" );
			return rc;
		}
		
		HS_ID hsSaveDeptID = orgAi.getHsSaveDeptID();
		// Falls back to the original draft department of the replied document when the original
		// has no save department recorded.
		if (hsSaveDeptID.isNullID())
		{
			hsSaveDeptID = apprInfo.getHsOrgDraftDeptID();
		}
		
		// Marks the original request as finished for that department before the sending side's
		// list is checked.
		rc = updateReplyStatusToFinish(tm, apprInfo.getHsOrgApprID(), hsSaveDeptID);
		if (GWConstants.isFail(rc))
		{
			EL.DisplayErrorCode(rc, "updateReplyStatus is faild. ",
				"[ReplyAssignCtrl.completeReceipteRepliedDocument]");
			return rc;
		}
		
		// The list is built from the return-origin approval and department, which are the document
		// and department that asked for the reply.
		ReplyAssignInfoList raInfoList = new ReplyAssignInfoList(
				tm, 
				apprInfo.getHsReturnOrgApprID(),
				apprInfo.getHsReturnOrgDeptID());
		// Sets this reply's entry to REPLYSTATUS_FINISH in the freshly built list before
		// completeReplyAssignedDoc checks completeness, so the check counts this reply as
		// finished.
		raInfoList.setStatus(apprInfo.hsOrgApprID, ReplyAssignConst.REPLYSTATUS_FINISH);
		rc = completeReplyAssignedDoc(tm, raInfoList, apprInfo.hsOrgApprID);
		if (GWConstants.isFail(rc))
		{
			EL.DisplayErrorCode(rc, "ReplyAssignUtil.procReplyBySendDept is failed",
				"[ReplyAssignCtrl.completeReceipteRepliedDocument]" );
			return rc;
		}
		
		if (logger.isDebugEnabled())
		{
			logger.debug("[ReplyAssignCtrl.completeReceipteRepliedDocument] END.");
		}
		
		return rc;
	}
	
	/**
	 * Writes REPLYSTATUS_FINISH for one approval and department pair through the reply-assignment
	 * DAO.
	 */
	private static int updateReplyStatusToFinish(TManagerIF tm, HS_ID hsApprID, HS_ID hsDeptID)
	{
		return DAOFactory.getDAOFactory().getReplyAssignDAO().updateReplyStatus(tm, ReplyAssignConst.REPLYSTATUS_FINISH, hsApprID, hsDeptID);
	}
	
	/**
	 * Returns 0 without changing anything when the list is not yet complete. Otherwise it runs
	 * status update, folder deletion and folder insertion in that order, and returns the first
	 * failing code.
	 */
	private static int completeReplyAssignedDoc(TManagerIF tm, ReplyAssignInfoList raInfoListObj, HS_ID hsApprID)
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("[ReplyAssignCtrl.completeReplyAssignedDoc] START. ");
		}
		
		int rc = 0;
		
		if (!raInfoListObj.isComplete(hsApprID))
		{
			logger.info("[ReplyAssignCtrl.completeReplyAssignedDoc] \ud68c\uc2e0\uae30\uc548 \ubbf8 \uc644\ub8cc.");
			return rc;
		}
		
		// The status update uses the list's own approval ID with a newly constructed HS_ID in
		// place of a department, unlike the department-specific updates elsewhere.
		rc = updateReplyStatusToFinish(tm, raInfoListObj.getHsApprID(), new HS_ID());
		if (GWConstants.isFail(rc))
		{
			EL.DisplayErrorCode(rc, 
				new StringBuffer()
				.append("updateReplyStatus is faild.")
				.append(" hsApprID:").append(raInfoListObj.getHsApprID())
				.toString(), 
				"[ReplyAssignCtrl.completeReplyAssignedDoc]" );
			return rc;
		}
		
		// Replying-folder entries are removed before the reply-complete entry is inserted. A
		// failure here leaves the status already set to finished.
		rc = deleteReplyingFolderWhenCompleteReply(tm, raInfoListObj);
		if (GWConstants.isFail(rc))
		{
			EL.DisplayErrorCode(rc, 
				new StringBuffer()
				.append("insertReplyComplete is faild.")
				.append(" hsApprID:").append(raInfoListObj.getHsApprID())
				.append(", hsDeptID:").append(raInfoListObj.getHsDeptID())
				.toString(), 
				"[ReplyAssignCtrl.completeReplyAssignedDoc]" );
			return rc;
		}
		
		rc = FolderUtil.insertReplyComplete(tm, raInfoListObj.getHsApprID(), raInfoListObj.getHsDeptID());	
		if (GWConstants.isFail(rc))
		{
			EL.DisplayErrorCode(rc, 
				new StringBuffer()
				.append("insertReplyComplete is faild.")
				.append(" hsApprID:").append(raInfoListObj.getHsApprID())
				.append(", hsDeptID:").append(raInfoListObj.getHsDeptID())
				.toString(), 
				"[ReplyAssignCtrl.completeReplyAssignedDoc]" );
			return rc;
		}
		
		if (logger.isDebugEnabled())
		{
			logger.debug(new StringBuffer()
			.append("[ReplyAssignCtrl.completeReplyAssignedDoc] END.")
			.append(" rc:").append(rc)
			.toString());
		}
		
		return rc;
	}
	
	/**
	 * Deletes the replying-folder entry of each reply in the list for the list's department and
	 * returns the first failing code. An empty list returns 0.
	 */
	private static int deleteReplyingFolderWhenCompleteReply(TManagerIF tm, ReplyAssignInfoList raInfoListObj)
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("[ReplyAssignCtrl.deleteReplyingFolderWhenCompleteReply] START. ");
		}
		
		int rc = 0;
		
		ArrayList replyInfoList = raInfoListObj.getInfoList();
		ReplyAssignInfo raInfo = null;
		for (Iterator iter = replyInfoList.iterator(); iter.hasNext();)
		{
			raInfo = (ReplyAssignInfo)iter.next();
			rc = FolderUtil.deleteReplyingFolder(tm, raInfo.hsReplyID, raInfoListObj.getHsDeptID());
			if (GWConstants.isFail(rc))
			{
				break;
			}
		}
		
		// raInfo is the entry whose deletion failed, because the loop breaks right after it; it is
		// only read on failure, when it cannot be null.
		if (GWConstants.isFail(rc))
		{
			EL.DisplayErrorCode(rc, 
				new StringBuffer()
				.append("deleteReplyingFolder is faild.")
				.append(" hsReplyID:").append(raInfo.hsReplyID)
				.toString(), 
				"[ReplyAssignCtrl.deleteReplyingFolderWhenCompleteReply]" );
			return rc;
		}
		
		if (logger.isDebugEnabled())
		{
			logger.debug(new StringBuffer()
				.append("[ReplyAssignCtrl.deleteReplyingFolderWhenCompleteReply] END.")
				.append(" rc:").append(rc)
				.toString());
		}
		
		return rc;
	}
	
	/**
	 * 회신요청접수결재문서를 완료 처리한다.
	 * (1) 회신요청접수함에 문서를 등록한다.
	 * (2) 회신지정 정보의 접수결재ID를 갱신한다.
	 * (3) 요청결재ID의 REPLYSTATUS를 1(대기)로 update 한다.
	 * 
	 * @param tm
	 * @param apprInfo
	 * @return
	 */
	public int completeReceipteReplyRequestDocument(TManagerIF tm, ApprovalInfo apprInfo)
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("[ReplyAssignCtrl.completeReceipteReplyRequestDocument] START.");
		}
		
		int rc = 0;
		
		// 회신요청접수함에 insert한다.
		rc = FolderUtil.insertReplyWaitFolder(tm, apprInfo.getHsApprID(), apprInfo.hsSaveDeptID);
		// Any nonzero rc aborts this method, whereas the other methods test with
		// GWConstants.isFail.
		if (0 != rc)
		{
			EL.DisplayErrorCode(rc, 
				new StringBuffer()
				.append("insertReplyWaitFolder() error.")
				.append(" hsApprID:").append(apprInfo.getHsApprID())
				.append(", hsRreturnOrgApprID:").append(apprInfo.getHsReturnOrgApprID())
				.append(", hsSaveDeptID:").append(apprInfo.hsSaveDeptID)
				.toString(), 
				"[ReplyAssignCtrl.completeReceipteReplyRequestDocument]" );
			return rc;
		}
		
		// 접수결재문서ID를 업데이트
		ReplyAssignDAOIF raDaoIF = DAOFactory.getDAOFactory().getReplyAssignDAO();
		rc = raDaoIF.updateReceiptApprID(tm, apprInfo.getHsApprID(), apprInfo.getHsOrgApprID(), apprInfo.hsSaveDeptID);
		if (0 != rc)
		{
			EL.DisplayErrorCode(rc, 
				new StringBuffer()
				.append("updateReceiptApprID() error.")
				.append(" hsApprID:").append(apprInfo.getHsApprID())
				.append(", hsOrgApprID:").append(apprInfo.getHsOrgApprID())
				.append(", hsSaveDeptID:").append(apprInfo.hsSaveDeptID)
				.toString(), 
				"[ReplyAssignCtrl.completeReceipteReplyRequestDocument]" );
			return rc;
		}
		
		// 요청결재ID를 찾아 REPLYSTATUS를 1(대기)로 update
		rc = updateReplyStatusToWait(tm, apprInfo, raDaoIF);
		if (0 != rc)
		{
			EL.DisplayErrorCode(rc, 
				new StringBuffer()
				.append("updateReplyStatus() error.")
				.append(" status:").append(ReplyAssignConst.REPLYSTATUS_WAIT)
				.append(", hsOrgApprID:").append(apprInfo.getHsOrgApprID())
				.append(", hsSaveDeptID:").append(apprInfo.hsSaveDeptID)
				.toString(), 
				"[ReplyAssignCtrl.completeReceipteReplyRequestDocument]" );
			return rc;
		}
		
		if (logger.isDebugEnabled())
		{
			logger.debug("[ReplyAssignCtrl.completeReceipteReplyRequestDocument] END.");
		}
		
		return rc;
	}
	
	/**
	 * Writes REPLYSTATUS_WAIT for the original request approval in the receiving document's save
	 * department.
	 */
	private static int updateReplyStatusToWait(TManagerIF tm, ApprovalInfo apprInfo, ReplyAssignDAOIF raDaoIF)
	{
		return raDaoIF.updateReplyStatus(tm, ReplyAssignConst.REPLYSTATUS_WAIT, apprInfo.getHsOrgApprID(), apprInfo.hsSaveDeptID);
	}
}
