/*
 * For each entry in ahsApprID, used as an exam ID, the code loads the exam record and runs an
 * exam-delete action. It then stores the delete comment on the approval the exam points to
 * (ei.hsApprID), writes the action log, optionally sends the change to other servers, and commits
 * with doTransaction. The first failing step breaks the loop, and its code is returned; otherwise
 * the last doTransaction result is returned. There is no catch block, so runtime exceptions go
 * straight to the caller.
 */
package com.hs.gw.homs.services.server.bizproc;

import com.hs.gw.GWConstants;
import com.hs.gw.appr.bizproc.ActionLogApprovalUtil;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.ctrl.ApprActionDeleteExam;
import com.hs.gw.appr.ctrl.ApprActionIF;
import com.hs.gw.appr.dao.ApprDAOIF;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.multiserver.bizproc.MultiServerApprUtil;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

public class ActionDeleteExam extends AbsActionApprovalService {

	static Logger logger = Logger.getLogger( ActionDeleteExam.class );

	private TManagerIF tm;
	private short uwAction;
	private HS_ID hsUserID;
	private StringBuffer szDeleteComment;
	private HS_ID[] ahsApprID;
	private Notify notify;

	public ActionDeleteExam(
			TManagerIF tm, 
			short uwAction, 
			HS_ID hsUserID, 
			StringBuffer szDeleteComment, 
			HS_ID[] ahsApprID,
			Notify notify ) {
		this.tm = tm;
		this.uwAction = uwAction;
		this.hsUserID = hsUserID;
		this.szDeleteComment = szDeleteComment;
		this.ahsApprID = ahsApprID;
		this.notify = notify;
	}

    public int execute() {
        if ( logger.isDebugEnabled() ) {
			logger.debug("[ActionDeleteExam.execute] START"
					+", uwAction = "+uwAction
					+", hsUserID = "+hsUserID
					+", szDeleteComment = "+szDeleteComment);
		}
        // An empty ahsApprID skips the loop and returns 3000.
        int rc = 3000;
        
        ApprActionIF apprAction = null;
		ActionLogApprovalUtil alau = null;
        ExamInfo ei = null;

        for(int i = 0; i < ahsApprID.length; i++)
        {
        	if ( logger.isDebugEnabled() ) {
    			logger.debug("[ActionDeleteExam.execute] i-th EXAMID = " + ahsApprID[i]);
    		}
            
            ei = new ExamInfo();

            // The array entry is looked up as an exam; the linked approval ID is read from ei
            // afterwards.
            rc = ApprUtil.getExamInfoFromDB(tm,ahsApprID[i],ei);
            if ( !GWConstants.isSuccess( rc ) ) {
            	EL.DisplayErrorCode( rc, "getExamInfoFromDB is failed, hsExamID = " + ahsApprID[i], "[ActionDeleteExam.execute]" );
            	break;
            }

            // A new action is created for each exam, so no state is carried from one exam to the
            // next.
            apprAction = new ApprActionDeleteExam(tm,hsUserID,ei);
            rc = apprAction.execute();
            if ( !GWConstants.isSuccess( rc ) ) {
            	EL.DisplayErrorCode( rc, "apprAction.doAction is failed, uwAction = " + uwAction + ", ahsApprID[" + i + "] = " + ahsApprID[i].toString() , "[ActionDeleteExam.execute]" );
            	break;
            }
            
            // The comment is keyed on the approval linked to the exam, not on the exam ID taken
            // from the array.
            rc = updateApprovalDeleteComment( ei.hsApprID );
            // When the comment update fails, logging, the multi-server send and the transaction
            // are all skipped, and the loop stops.
            if ( !GWConstants.isSuccess( rc ) ) {
            	EL.DisplayErrorCode( rc, "updateApprovalDeleteComment is failed, ahsApprID[" + i + "] = " + ahsApprID[i], "[ActionDeleteExam.execute]" );
            	break;
            }
            if ( GWConstants.isSuccess( rc ) ) {

        		// 업무로깅
        		alau = new ActionLogApprovalUtil(tm,ei.hsApprID,true);
    			// Logging runs only after the exam delete and the comment update have both
    			// succeeded.
    			alau.setOnActionApprovalComment(uwAction,hsUserID);
        		
        		// 멀티 서버에 대한 결재정보 변경을 전송.
                if ( MultiServerApprUtil.useMultiServer() ) {
                	// This class holds only an ExamInfo, so the helper reloads the full
                	// ApprovalInfo before sending.
                	sendResultToMultiServer( tm, notify, ei.hsApprID );
                }
            	// A failed commit breaks the loop with the failing rc; exams already committed
            	// stay committed.
            	rc = doTransaction( tm, notify );
            	if( GWConstants.isFail( rc ) ) {
					break;
				}
    		}
        }
        if ( logger.isDebugEnabled() ) {
			logger.debug("[ActionDeleteExam.execute] END, rc = "+rc);
		}
        return rc;
    }

	/**
	 * If the approval lookup fails, nothing is sent and no code is returned, so the caller cannot
	 * see this failure.
	 */
	private void sendResultToMultiServer(TManagerIF tm, Notify notify, HS_ID hsApprovalID) {
        ApprFindDAOIF apprFinder = DAOFactory.getDAOFactory().getApprFindDAO();
		ApprovalInfo ai = new ApprovalInfo();
		int rc = apprFinder.getAIFromDB( tm, hsApprovalID, ai );
		if( GWConstants.isSuccess( rc ) ) {
			MultiServerApprUtil.sendSetResult( tm, ai, notify, hsApprovalID );
		}
	}
    
	/**
	 * With a null szDeleteComment there is no DAO call and rc is set to 0; otherwise the DAO's
	 * result is returned.
	 */
	private int updateApprovalDeleteComment(HS_ID hsApprovalID) {
        if ( logger.isDebugEnabled() ) {
			logger.debug("[ActionDeleteExam.updateApprovalDeleteComment] START, "
					+ "hsApprovalID = " + hsApprovalID);
		}
    	int rc = 3000;
    	if( szDeleteComment != null ) {
    		ApprDAOIF apprDao = DAOFactory.getDAOFactory().getApprDAO();
    		rc = apprDao.updateApprovalDeleteComment( tm, hsApprovalID, szDeleteComment.toString() );
    	} else {
    		rc = 0;
    	}
    	
    	if ( logger.isDebugEnabled() ) {
    		logger.debug("[ActionDeleteExam.updateApprovalDeleteComment] END, rc = " + rc);
    	}
    	return rc;
    }

}
