/*
 * Applies a delete-send approval action to each approval ID in the stored array, in order. Each
 * success gets an action comment recorded and a transaction run through the inherited
 * doTransaction, using the shared TManagerIF and Notify. The constructor only stores its
 * arguments, and execute does all the work.
 */
package com.hs.gw.homs.services.server.bizproc;

import com.hs.gw.GWConstants;
import com.hs.gw.appr.bizproc.ActionLogApprovalUtil;
import com.hs.gw.appr.ctrl.ApprActionDeleteSend;
import com.hs.gw.appr.ctrl.ApprActionIF;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

public class ActionDeleteSend extends AbsActionApprovalService
{
    static Logger log = Logger.getLogger(ActionDeleteSend.class);
    private TManagerIF tm;
    private short uwAction;
    private HS_ID hsUserID;
    private HS_ID[] ahsApprID;
    private Notify notify;

    public ActionDeleteSend(TManagerIF tm, short uwAction, HS_ID hsUserID, HS_ID[] ahsApprID, Notify notify)
    {
        this.tm = tm;
        this.uwAction = uwAction;
        this.hsUserID = hsUserID;
        this.ahsApprID = ahsApprID;
        this.notify = notify;        
    }
    
    public int execute()
    {
    	if(log.isDebugEnabled())
            log.debug("[ActionDeleteSend.execute] START, uwAction = " + uwAction + ", hsUserID = " + hsUserID);
        
        // rc starts at 3000 and is returned unchanged when ahsApprID is empty.
        int rc = 3000;
        ActionLogApprovalUtil alau = null;
        ApprActionIF action = null;
        
        // A failed delete action is only logged, and the loop moves on to the next ID. A failed
        // doTransaction breaks out, so any later IDs are left unprocessed.
        for(int i=0; i < ahsApprID.length; i++) {
			if(log.isDebugEnabled())
				log.debug("[ActionDeleteSend.execute] i-th ApprID = " + ahsApprID[i]);
        
        	action = new ApprActionDeleteSend(tm, ahsApprID[i]);
            rc = action.execute();
            
            if(GWConstants.isSuccess(rc))
            {
                alau = new ActionLogApprovalUtil(ahsApprID[i]);
                alau.setOnActionApprovalComment(uwAction, hsUserID);
                
                // doTransaction runs once per successful ID, so each document is committed on its
                // own rather than all together at the end.
                rc = doTransaction(tm, notify);
       			if(GWConstants.isFail(rc))
       				break;
            }
            else
                EL.DisplayErrorCode(rc, "apprAction.doAction is failed, uwAction = " + uwAction + ", ahsApprID[" + i + "] = " + ahsApprID[i].toString(), "[ActionDeleteSend.execute]");
        }        
        
        if(log.isDebugEnabled())
            log.debug("[ActionDeleteSend.execute] END, rc = " + rc);
        // rc reflects only the last ID handled: with three IDs where the first action fails and
        // the other two succeed, the method returns the success code.
        return rc;
    }

    
}
