/*
 * Cancels an approval for the user in hsUserID. An ApprCancel check decides whether that user may
 * cancel, and a refusal returns 3007 at once. If allowed, participants of approval type 6912 are
 * removed from each flow of the ApprovalInfo given to the constructor. Then ApprLine.procCancel
 * runs and ApprDAO.ApprInfoSetSql stores the changed ApprovalInfo. That one object is changed in
 * place and read by every later step, so the filtering must come before both. After the permission
 * check, the first nonzero code is logged and returned.
 */
package com.hs.gw.appr.ctrl;

import com.hs.gw.appr.bizproc.ApprCancel;
import com.hs.gw.appr.bizproc.ApprLine;
import com.hs.gw.appr.dao.ApprDAO;
import com.hs.gw.appr.info.ApprFlowInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class ApprActionCancelApproval implements ApprActionIF{

    
    /**
     * Debug lines are guarded by isDebugEnabled, so their message strings are built only when
     * debug logging is on.
     */
    static Logger logger = Logger.getLogger(com.hs.gw.appr.ctrl.ApprActionCancelApproval.class);    
    
    /**
     * Fixed at construction: tm and ai go to ApprCancel, ApprLine and ApprDAO, and hsUserID is the
     * user checked by canCancel and passed to procCancel.
     */
    private TManagerIF      tm;
    private ApprovalInfo    ai;
    private Notify          notify;
    private HS_ID           hsUserID;
    
    
    

    public ApprActionCancelApproval(TManagerIF      tm,
                                    ApprovalInfo    ai,
                                    Notify          notify,
                                    HS_ID           hsUserID)
    {
        this.tm         = tm;
        this.ai         = ai;
        this.notify     = notify;
        this.hsUserID   = hsUserID;
    }

    
    
    
    /**
     * Returns the code from cancelApproval unchanged; 0 means every step succeeded.
     */
    public int execute(){
        
        int rc = 3000;
        
        rc = cancelApproval();
            
        return rc;
    }
    
    
    
    
    private int cancelApproval(){
        int rc = 0;
        
        if(logger.isDebugEnabled())logger.debug("[ApprActionCancelApproval.cancelApproval] Start");
        
        ApprCancel cancel = new ApprCancel(tm, ai); 

        cancel.readIni();
        
        // On refusal nothing in ai has been changed or saved yet.
        if(!cancel.canCancel(hsUserID)) return 3007;
              
        // Drop participants of approval type 6912 from every flow before cancelling
        ApprFlowInfo flow = null;
        ParticipantInfo participant = null;
        ArrayList partList = null;
        Iterator iterf = ai.aApprFlowInfo.iterator();
        while(iterf.hasNext()) {
            flow = (ApprFlowInfo)iterf.next();
            // A fresh list is built per flow, and kept participants keep their order: a flow with
            // types 1, 6912, 2 ends with 1 and 2. A flow of only 6912 entries gets an empty list,
            // not null.
            partList = new ArrayList();
            Iterator iterp = flow.aParticipantInfo.iterator();
            while(iterp.hasNext()) {
                participant = (ParticipantInfo)iterp.next();
                if(!(participant.ulApprovalType==6912)) {
                    partList.add(participant);
                }
            }
            flow.aParticipantInfo = null;
            // The change is made on the caller's object, so the filtered lists stay in ai even if
            // procCancel or the save fails later.
            flow.aParticipantInfo = partList;
        }
        
        // ApprLine gets the already filtered ai, so procCancel works only with the participants
        // that remain.
        ApprLine apprline = new ApprLine(ai, tm, notify);
        rc = apprline.procCancel(hsUserID);
            if(0 != rc){
                EL.DisplayErrorCode(rc, "apprline.procCancel is failed", "[ApprActionCancelApproval.cancelApproval]");
                return rc;
            }        
            // Runs only when procCancel returned 0. A save failure is logged and its code becomes
            // the result.
            rc=ApprDAO.ApprInfoSetSql(ai, tm);
            if(0 != rc){
                EL.DisplayErrorCode(rc, "ApprDAO.ApprInfoSetSql is failed", "[ApprActionCancelApproval.cancelApproval]");
            }
            
        if(logger.isDebugEnabled())logger.debug("[ApprActionCancelApproval.cancelApproval] End rc + "+rc);
        return rc;
    }
    
}
