/*
 * For each approval ID, the code loads the approval record and runs ApprActionDeleteRejectFldr.
 * Only when that succeeds does it write the action log, optionally send the change to other
 * servers, and commit with doTransaction. A failed lookup or action is logged and the loop moves
 * on to the next ID. Only a failed commit returns early, so the code returned is usually the last
 * ID's result.
 */
package com.hs.gw.homs.services.server.bizproc;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.gw.GWConstants;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.ActionLogApprovalUtil;
import com.hs.gw.appr.ctrl.ApprActionDeleteRejectFldr;
import com.hs.gw.appr.ctrl.ApprActionIF;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.multiserver.bizproc.MultiServerApprUtil;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.InputStream;

import org.apache.log4j.Logger;

/**
 * 접수반려 완전삭제.
 */
public class ActionDeleteRejectFldr extends AbsActionApprovalService {
	
	static Logger logger = Logger.getLogger( ActionDeleteRejectFldr.class );

	private TManagerIF tm;
	private InputStream in;
	private HS_ID hsUserID;
	private short uwAction;
	private int count;
	private HNetFileArrayList aHNetFile;
	private HS_ID[] ahsApprID;
	private Notify notify;
	
    public ActionDeleteRejectFldr(
			TManagerIF tm,
			InputStream in,
			HS_ID hsUserID,
			short uwAction, 
			int count,
			HNetFileArrayList aHNetFile, 
			HS_ID[] ahsApprID,
			Notify notify ) {
		this.tm = tm;
		this.in = in;
		this.hsUserID = hsUserID;
		this.uwAction = uwAction;
		this.count = count;
		this.aHNetFile = aHNetFile;
		this.ahsApprID = ahsApprID;
		this.notify = notify;
	}

	// SP MH를 통해 삭제되는 경우에는 MH가 가지고 있는 결재정보로 처리하기 위하여 HOX path를 생성한다.
	public int execute() {
		int rc = 3000;
		try {
			// This runs once before the loop, so any exception it throws means no ID is processed.
			getMHHoxFile(in, count, aHNetFile );
			
			ActionLogApprovalUtil alau = null;

			ApprFindDAOIF apprFinder = DAOFactory.getDAOFactory().getApprFindDAO();
			ApprovalInfo ai = null;
			ApprActionIF action = null;

			for (int i = 0; i < ahsApprID.length; i++) {

				if ( logger.isDebugEnabled() ) {
					logger.debug("[ActionDeleteRejectFldr.execute] i-th ApprID = " + ahsApprID[i]);
				}
				// A fresh ApprovalInfo per ID keeps an earlier lookup from leaking into this one.
				ai = new ApprovalInfo();
		
				rc = apprFinder.getAIFromDB( tm, ahsApprID[i], ai );
		
				// Only a successful lookup reaches the action; a failed one falls to the else
				// branch and the loop continues.
				if ( GWConstants.isSuccess( rc ) ) {
			
					action = new ApprActionDeleteRejectFldr( tm, ai, ahsApprID[i], hsUserID );
		
					rc = action.execute();
		
					if ( GWConstants.isSuccess( rc ) ) {
		
						// 전자결재 업무로깅 처리
						alau = new ActionLogApprovalUtil(ai);
						alau.setOnActionApprovalComment(uwAction,hsUserID);
			
						// 멀티 서버에 대한 결재정보 변경을 전송.
			            if (MultiServerApprUtil.useMultiServer()) {
							MultiServerApprUtil.sendSetResult( tm, ai, notify,  ahsApprID[i] );
			            }
						// A commit is reached only after both the lookup and the action have
						// succeeded for this ID.
						rc = doTransaction( tm, notify );
						if( GWConstants.isFail( rc ) ) {
							return rc;
						}

					} else {
						// The failure code stays in rc only until the next ID overwrites it. For
						// example, with IDs [A, B], if A's action fails and B succeeds, B's
						// doTransaction result is returned.
						EL.DisplayErrorCode( rc,
								"apprAction.doAction is failed, uwAction = " + uwAction + ", ahsApprID[" + i + "] = " + ahsApprID[i].toString() ,
								"[ActionDeleteRejectFldr.execute]");
					}

				} else {
					EL.DisplayErrorCode( rc,
							"getAIFromDB is failed, ahsApprID[" + i + "] = " + ahsApprID[i],
							"[ActionDeleteRejectFldr.execute]");
				}

			}

		} catch( TaskFailException te ) {
			// An exception ends the whole loop, so any IDs left in the array are not processed.
			rc = te.getErrorCode();
			EL.DisplayErrorCode( rc, 
					"TaskFailException occurred.",
					"[ActionDeleteRejectFldr.execute]", te );
		} catch ( Exception e ) {
			// Any other exception is reported as 2005, whatever its cause.
			rc = 2005;
			EL.DisplayErrorCode( rc,
					"Exception occurred.",
					"[ActionDeleteRejectFldr.execute]", e );
		}
		return rc;
	}

}
