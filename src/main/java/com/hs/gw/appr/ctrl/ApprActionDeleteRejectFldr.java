/*
 * Removes an approval document from reject folders when a user deletes it there. The work depends
 * on the document type in ai and on whether hsUserID is the drafter. execute only delegates to
 * deleteRejectFldr and returns its code, where 0 means success and nonzero codes are also passed
 * to EL.DisplayErrorCode. The tm and hsApprovalID handed to the superclass feed the FolderUtil and
 * ApprUtil calls and inherited helpers such as checkRecDoc, deleteApproval and
 * deleteReceiptApproval.
 */
package com.hs.gw.appr.ctrl;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.gw.GWConstants;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.bizproc.FolderUtil;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class ApprActionDeleteRejectFldr extends AbsApprovalAction
{
	static Logger logger = Logger.getLogger(ApprActionDeleteRejectFldr.class);

	/**
	 * User performing the delete; compared with ai.hsDrafterID to choose the branch, and the only
	 * folder owner cleared in the non-drafter branches.
	 */
	private HS_ID hsUserID;
	/**
	 * Loaded approval record; supplies the type checks, hsDrafterID and hsApprID, and is passed on
	 * to the inherited helpers.
	 */
	private ApprovalInfo ai;

  public ApprActionDeleteRejectFldr(TManagerIF tm, ApprovalInfo ai, HS_ID hsApprovalID, HS_ID hsUserID) {
  	super(tm, hsApprovalID);
		this.hsUserID = hsUserID;
    this.ai = ai;
	}

	public int execute()
	{
		if (logger.isDebugEnabled()) logger.debug("[ApprActionDeleteRejectFldr.execute] START.");
		int rc = 3000;

		rc = deleteRejectFldr();

		if (logger.isDebugEnabled()) logger.debug("[ApprActionDeleteRejectFldr.execute] END, rc = " + rc );
		return(rc);
	}

  /**
   * Returns the code of the last step run; in the drafter branches a failed reject-folder delete
   * returns at once, while elsewhere the failure simply becomes the result.
   */
  private int deleteRejectFldr()
  {
  	int rc = 0;
    BooleanHolder bDeleteDoc = new BooleanHolder();
    if (logger.isDebugEnabled()) logger.debug("[ApprActionDeleteRejectFldr.deleteRejectFldr] START, hsApprovalID = " + hsApprovalID + ", hsUserID = " + hsUserID);

    if (ai.isApprovalTypeSanctionDoc()) // 발수신문서
    {
      if (logger.isDebugEnabled()) logger.debug("[ApprActionDeleteRejectFldr.deleteRejectFldr] 발수신문서 "
                                               +"hsUserID=" + hsUserID
                                               +" ai.hsDrafterID=" + ai.hsDrafterID +" ");

      // Drafter case: the document is cleared from every participant's reject folder, keyed by
      // hsApprovalID, not only from the drafter's own folder.
      if (ai.hsDrafterID.equals(hsUserID))   // 접수자가 반려문서함에서 삭제시
      {
        if (logger.isDebugEnabled()) logger.debug("[ApprActionDeleteRejectFldr.deleteRejectFldr] 접수자가 반려문서함에서 삭제시  ");
        //문서 참석자 리스트 가져온다.
        ArrayList participants = ApprUtil.getApprovalParticipants(tm, hsApprovalID);
        //반려문서함 삭제
        rc = FolderUtil.deleteRejectFolder(tm, hsApprovalID, participants);
        // Folder cleanup must succeed before the document itself is touched; on failure nothing
        // below runs.
        if( 0 != rc )
        {
          EL.DisplayErrorCode(rc, "Error occured while delete rejectfolder", "[ApprActionDeleteRejectFldr.deleteRejectFldr]" );
          return rc;
        }

        // checkRecDoc fills bDeleteDoc; true removes the whole approval, false removes only the
        // receipt record.
        rc = checkRecDoc(bDeleteDoc, ai);
        if (GWConstants.isSuccess (rc))
        {
          if (bDeleteDoc.getValue())
          {
            // Removal is a chain of record, then files, then reply-assignment handling, each run
            // only after the previous one succeeded, so rc keeps the first failing code; the
            // exchange-status update after the chain runs whatever rc is, and its result is not
            // kept.
            rc = deleteApproval ();
            if (GWConstants.isSuccess (rc))
            {
              rc = deleteApprovalFile (ai);
              if (GWConstants.isSuccess (rc))
              {
                rc = procReplyAssignDocument (tm, ai);
                if (GWConstants.isSuccess (rc))
                {
                  if (logger.isDebugEnabled()) logger.debug("[ApprActionDeleteRejectFldr.deleteRejectFldr] SUCCESS!!!");
                }
                else
                {
                  EL.DisplayErrorCode(rc, "procReplyAssignDocument() is failed", "[ApprActionDeleteRejectFldr.deleteApprFldr]");
                }
              }
              else
              {
                EL.DisplayErrorCode(rc, "deleteApprovalFile() is failed.", "[ApprActionDeleteRejectFldr.deleteApprFldr]");
              }
            }
            else
            {
              EL.DisplayErrorCode(rc, "deleteApproval() is failed", "[ApprActionDeleteRejectFldr.deleteApprFldr]");
            }

            /* Update exchange status of the received document */
            ApprUtil.updateExchangeStatus(tm, ai, 131072);
          }
          else
          {
            // Only the receipt-side record goes; the approval and its files stay.
            rc = deleteReceiptApproval ();
            if (rc != 0)
            {
              EL.DisplayErrorCode(rc, "deleteReceiptApproval failed", "[ApprActionDeleteRejectFldr.deleteApprFldr]");
            }
          }
        }
        else
        {
          EL.DisplayErrorCode(rc, "checkRecDoc failed", "[ApprActionDeleteRejectFldr.deleteApprFldr]");
        }
      }
      else  // 접수자이외의 결재자가 반려문서함에서 삭제시
      {
        // Non-drafter: only this user's reject-folder entry under ai.hsApprID is removed and the
        // document itself is left in place.
        if (logger.isDebugEnabled()) logger.debug("[ApprActionDeleteRejectFldr.deleteRejectFldr] 접수자이외의 결재자가 반려문서함에서 삭제시  ");
        // 결재자가 반려문서함에서 삭제시
        rc = FolderUtil.deleteRejectFolder(tm, ai.hsApprID, hsUserID);
        if(rc != 0)
        {
          EL.DisplayErrorCode(rc, "deleteRejectFolder failed", "[ApprActionDeleteRejectFldr.deleteRejectFldr]");
        }
      }
    }
    else if (ai.isApprovalTypeSanctionDoc()
    || ai.isApprovalTypeSanctionAgree()
    || ai.isApprovalTypeSanctionAudit()
    || ai.isApprovalTypeSanctionDeliberate())
    {
    	if (logger.isDebugEnabled()) logger.debug("[ApprActionDeleteRejectFldr.deleteRejectFldr] hsUserID=" + hsUserID
                                               +" ai.hsDrafterID=" + ai.hsDrafterID +" ");

    	// Same participant-wide cleanup as the drafter case above, but afterwards the received
    	// document is updated through ApprUtil.processRecDoc instead of being deleted, and that
    	// call's code becomes the result.
    	if (ai.hsDrafterID.equals(hsUserID))  	// 접수자가 반려문서함에서 삭제시
    	{
        if (logger.isDebugEnabled()) logger.debug("[ApprActionDeleteRejectFldr.deleteRejectFldr] 접수자가 반려문서함에서 삭제시  ");
        //문서 참석자 리스트 가져온다.
        ArrayList participants = ApprUtil.getApprovalParticipants(tm, hsApprovalID);
        //반려문서함 삭제
        rc = FolderUtil.deleteRejectFolder(tm, hsApprovalID, participants);
        if( 0 != rc )
        {
          EL.DisplayErrorCode(rc, "Error occured while delete rejectfolder", "[ApprActionDeleteRejectFldr.deleteRejectFldr]" );
          return rc;
        }

        //접수문서 업데이트
        rc = ApprUtil.processRecDoc(tm, ai, (short) 2);
    	}
    	else // 접수자이외의 결재자가 반려문서함에서 삭제시
    	{
    		// 결재자가 반려문서함에서 삭제시
    		if (logger.isDebugEnabled()) logger.debug("[ApprActionDeleteRejectFldr.deleteRejectFldr] 접수자이외의 결재자가 반려문서함에서 삭제시  ");
    		rc = FolderUtil.deleteRejectFolder(tm, ai.hsApprID, hsUserID);
    		if(rc != 0)
    		{
    			EL.DisplayErrorCode(rc, "deleteRejectFolder failed", "[ApprActionDeleteRejectFldr.deleteRejectFldr]");
    		}
    	}
    }
    else // 기안문서
    {
    	 // Any other type: only hsUserID's own entry under ai.hsApprID is cleared, with no
    	 // participant lookup.
    	 if (logger.isDebugEnabled()) logger.debug("[ApprActionDeleteRejectFldr.deleteRejectFldr] 기안문서 반려문서함에서 삭제시  ");
       // 기안자가 반려문서함에서 삭제시
       rc = FolderUtil.deleteRejectFolder(tm, ai.hsApprID, hsUserID);
       if(rc != 0)
       {
         EL.DisplayErrorCode(rc, "deleteRejectFolder failed", "[ApprActionDeleteRejectFldr.deleteRejectFldr]");
       }
    }

    if (logger.isDebugEnabled()) logger.debug("[ApprActionDeleteRejectFldr.deleteRejectFldr] END. rc:" + rc);

    return rc;
  }

}
