/*
 * Deletes the approval identified by hsApprovalID in three chained steps. First ApprDAO removes
 * all its stored information. Then the participants' approval folder entries go through
 * FolderUtil.deleteApprFolder. Last, the inherited deleteSend runs. Each step runs only if
 * GWConstants.isSuccess accepted the previous code, and the first failing code is logged and
 * returned. tm and hsApprovalID come from AbsSendAction.
 */
package com.hs.gw.appr.ctrl;

import com.hs.gw.GWConstants;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.bizproc.FolderUtil;
import com.hs.gw.appr.dao.ApprDAO;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.log.EL;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class ApprActionDeleteAgree extends AbsSendAction{

    
    static Logger logger = Logger.getLogger(com.hs.gw.appr.ctrl.ApprActionDeleteAgree.class);    
    
    
    

    public ApprActionDeleteAgree(TManagerIF tm, HS_ID hsApprovalID){
        super(tm, hsApprovalID);
    }
    
    
    
    
    /**
     * The initial 3000 is replaced by deleteAgree's code before anything reads it.
     */
    public int execute(){
        
        if(logger.isDebugEnabled()) logger.debug("[ApprActionDeleteAgree.execute] START.");
        
        int rc = 3000;
        
        rc = deleteAgree();
        
        if(logger.isDebugEnabled()) logger.debug("[ApprActionDeleteAgree.execute] END, rc = " + rc);
            
        return rc;
    }
    
    
    
    
    private int deleteAgree(){
        
        if(logger.isDebugEnabled()) logger.debug("[ApprActionDeleteAgree.deleteAgree] START.");
        
        int rc = 0;
        
        
        rc = deleteApprovalInfo();
        if(GWConstants.isSuccess(rc)) {
            
            // The participant list read here is exactly what deleteApprFolder receives for
            // hsApprovalID.
            ArrayList participants = ApprUtil.getApprovalParticipants(tm, hsApprovalID);
            rc = FolderUtil.deleteApprFolder(tm, hsApprovalID, participants);
            if(GWConstants.isSuccess(rc)) {
                // deleteSend gets a newly constructed SendInfo and the flag true. A failure is
                // logged, and its code still reaches the caller.
                SendInfo  sendInfo = new SendInfo();  
                rc = deleteSend(sendInfo,true);
                if(GWConstants.isFail(rc)) {
                    EL.DisplayErrorCode(rc, "deleteSend is failed, ", "[ApprActionDeleteAgree.deleteAgree]");
                }
            } else {
                EL.DisplayErrorCode(rc, "Error occured while delete ApprFolder", "[ApprActionDeleteAgree.deleteAgree]");
            } 
            
        } else {
            EL.DisplayErrorCode(rc, "deleteApprovalInfo is failed", "[ApprActionDeleteAgree.deleteAgree]");
        }
        
        if(logger.isDebugEnabled()) logger.debug("[ApprActionDeleteAgree.deleteAgree] END, rc = " + rc);
        
        
        return rc;
    }
    
    /**
     * Deletes every record ApprDAO keys by hsApprovalID in one call and returns that call's code
     * unchanged.
     */
    private int deleteApprovalInfo(){
        
        if(logger.isDebugEnabled()) logger.debug("[ApprActionDeleteAgree.deleteApprovalInfo] START.");
        
        int rc = 0;
        
        rc = ApprDAO.deleteAllInfoByApprID(tm, hsApprovalID);
        
        if(logger.isDebugEnabled()) logger.debug("[ApprActionDeleteAgree.deleteApprovalInfo] END, rc = " + rc);
        
        return rc;
    }
    
}
