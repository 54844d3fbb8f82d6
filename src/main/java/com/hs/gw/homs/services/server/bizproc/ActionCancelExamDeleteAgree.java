/*
 * Handles an exam cancellation or an agreement deletion for a batch of approval documents. For
 * each ID in order, it loads the ApprovalInfo from the database, runs the action class chosen by
 * uwAction, records an action comment for the user, forwards the result in multi-server mode, and
 * then calls the inherited doTransaction with the notifier. Processing stops at the first failure,
 * and the IDs already handled are not undone.
 */
package com.hs.gw.homs.services.server.bizproc;

import com.hs.gw.GWConstants;
import com.hs.gw.appr.bizproc.ActionLogApprovalUtil;
import com.hs.gw.appr.ctrl.ApprActionCancelExam;
import com.hs.gw.appr.ctrl.ApprActionDeleteAgree;
import com.hs.gw.appr.ctrl.ApprActionIF;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.multiserver.bizproc.MultiServerApprUtil;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

public class ActionCancelExamDeleteAgree extends AbsActionApprovalService {
	static Logger logger = Logger.getLogger(com.hs.gw.homs.services.server.bizproc.ActionCancelExamDeleteAgree.class);

    private TManagerIF tm;
    private short uwAction;
    private HS_ID hsUserID;
    private Notify notify;
    private HS_ID[] ahsApprID;

    public ActionCancelExamDeleteAgree(TManagerIF tm, short uwAction, HS_ID hsUserID, HS_ID[] ahsApprID, Notify notify)
    {
        this.tm = tm;
        this.uwAction = uwAction;
        this.hsUserID = hsUserID;
        this.ahsApprID = ahsApprID;
        this.notify = notify;
    }

    public int execute()
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("[ActionCancelExamDeleteAgree.execute] START, uwAction = " + uwAction + ", hsUserID = " + hsUserID);
        }

        // If ahsApprID is empty, the loop never runs and this initial value is returned.
        int rc = 3000;
        
        ActionLogApprovalUtil alau                  = null;
        ApprovalInfo              ai                = null;

        // One finder DAO is reused to load every ID.
        ApprFindDAOIF apprFinder = DAOFactory.getDAOFactory().getApprFindDAO();        

        for (int i = 0; i < ahsApprID.length; ++i)
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("[ActionDeleteExam.execute] i-th ApprID = " + ahsApprID[i]);
            }

            ai = new ApprovalInfo();
            
            // ai를 조립하는 공통부분
            rc = apprFinder.getAIFromDB(tm, ahsApprID[i], ai);
            
            if (!GWConstants.isSuccess(rc))
            {
                EL.DisplayErrorCode(rc, "getAIFromDB is failed, hsApprID = " + ahsApprID[i], "[ActionCancelExamDeleteAgree.execute]");
                // Stopping here leaves the IDs handled earlier, including their doTransaction
                // calls, in place.
                break;
            }
            
            rc = doAction(ai);
            
            if (!GWConstants.isSuccess(rc))
            {
                EL.DisplayErrorCode(rc, "apprAction.doAction is failed, uwAction = " + uwAction + ", ahsApprID[" + i + "] = " + ahsApprID[i].toString(), "[ActionCancelExamDeleteAgree.execute]");
                break;
            }
            
            // The action comment is recorded only after the action has succeeded on this ai.
            alau = new ActionLogApprovalUtil(ai);

            // 액션 로그 남기기
            alau.setOnActionApprovalComment(uwAction, hsUserID);
            
            if (MultiServerApprUtil.useMultiServer())
            {
            	// 멀티서버환경인 경우
            	MultiServerApprUtil.sendSetResult(tm, ai, notify, ahsApprID[i]);
            }          
            
            // doTransaction is called once per ID, after that ID's action and logging, and a
            // failure ends the batch.
            rc = super.doTransaction(tm, notify);
            
            if (GWConstants.isFail(rc))
            {
                break;
            }
        }

        if (logger.isDebugEnabled())
        {
            logger.debug("[ActionCancelExamDeleteAgree.execute] END, rc = " + rc);
        }
        
        return rc;
    }

    private int doAction(ApprovalInfo ai)
    {
        // If uwAction matches neither branch, no action is created and this initial code is
        // returned, which makes execute stop at the first ID.
        int rc = 3000;
        
        ApprActionIF      apprAction = null;
        
        // Action Type(uwAction)에 따른 클래스 생성: 4 = 심사취소, 7 = 합의삭제
        if (uwAction == 4)
        {
        	// The cancel-exam action is created without tm or the ApprovalInfo, while the
        	// agreement deletion below receives both tm and the document's ID.
        	apprAction = new ApprActionCancelExam();
        }
        else if (uwAction == 7)
        {
        	apprAction = new ApprActionDeleteAgree(tm, ai.hsApprID);
        }
        
        if (apprAction != null)
        {
            rc = apprAction.execute();
        }
        
        return rc;
    }
}
