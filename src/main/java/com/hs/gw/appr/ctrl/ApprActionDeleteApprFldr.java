/*
 * Deletes an approval from the approval folder. checkRecDoc sets a BooleanHolder that picks
 * between two paths. If it is true, deleteApproval, deleteApprovalFile and procReplyAssignDocument
 * run in turn, each only after the previous one succeeded. The exchange status of ai is then
 * updated with 131072. If it is false, only deleteReceiptApproval runs. These methods come from
 * AbsApprovalAction and share its tm and hsApprovalID, while ai comes from the constructor.
 */
package com.hs.gw.appr.ctrl;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.gw.GWConstants;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

public class ApprActionDeleteApprFldr extends AbsApprovalAction{

    
    static Logger logger = Logger.getLogger(com.hs.gw.appr.ctrl.ApprActionDeleteApprFldr.class);    
    
    /**
     * Approval data passed to checkRecDoc, deleteApprovalFile, procReplyAssignDocument and
     * updateExchangeStatus.
     */
    private ApprovalInfo     ai;
    
    
    

    public ApprActionDeleteApprFldr(TManagerIF      tm,
                                    ApprovalInfo    ai,
                                    HS_ID           hsApprovalID){
        super(tm, hsApprovalID);
        this.ai = ai;
    }
    
    
    
    
    public int execute(){
        
        if(logger.isDebugEnabled()) logger.debug("[ApprActionDeleteApprFldr.execute] START, hsApprovalID = " + hsApprovalID);
        
        int rc = 3000;
        
        rc = deleteApprFldr(ai);
        
        if(logger.isDebugEnabled()) logger.debug("[ApprActionDeleteApprFldr.execute] END, rc = " + rc);
            
        return rc;
    }
    
    
    
    
    private int deleteApprFldr(ApprovalInfo ai){
        
        int rc = 0;
        
        // Filled by checkRecDoc; its value is read only when checkRecDoc returned success.
        BooleanHolder bDeleteDoc = new BooleanHolder();
        
        if(logger.isDebugEnabled()) logger.debug("[ApprActionDeleteApprFldr.deleteApprFldr] START.");
        
        rc = checkRecDoc(bDeleteDoc, ai);
        if(GWConstants.isSuccess(rc)) {
            if(bDeleteDoc.getValue()) {

                // Any failure stops the chain at that step, so the later steps are skipped and the
                // failing code stays in rc.
                rc = deleteApproval();
                if(GWConstants.isSuccess(rc)) {
                    rc = deleteApprovalFile(ai);
                    if(GWConstants.isSuccess(rc)) {
                        rc = this.procReplyAssignDocument(tm, ai);
                        if(GWConstants.isSuccess(rc)) {
                            if(logger.isDebugEnabled()) logger.debug ("[ApprActionDeleteApprFldr.deleteApprFldr] SUCCESS!!!"); 
                        } else {
                            EL.DisplayErrorCode(rc, "procReplyAssignDocument() is failed", "[ApprActionDeleteApprFldr.deleteApprFldr]");
                        }
                    } else {
                        EL.DisplayErrorCode(rc, "deleteApprovalFile() is failed.", "[ApprActionDeleteApprFldr.deleteApprFldr]");
                    }
                } else {
                    EL.DisplayErrorCode(rc, "deleteApproval() is failed", "[ApprActionDeleteApprFldr.deleteApprFldr]");
                }
                // Runs after the chain whether or not it succeeded, and its return value is not
                // assigned to rc, so the caller still sees the chain's code.
                ApprUtil.updateExchangeStatus(tm, ai, 131072);
            } else {
                // On this path deleteApproval and deleteApprovalFile are skipped, and no exchange
                // status update happens.
                rc = deleteReceiptApproval();
                if(rc != 0) {
                    EL.DisplayErrorCode(rc, "deleteReceiptApproval failed", "[ApprActionDeleteApprFldr.deleteApprFldr]");
                }
            }
        } else {
            EL.DisplayErrorCode(rc, "checkRecDoc failed", "[ApprActionDeleteApprFldr.deleteApprFldr]");
        }
        
        
        if(logger.isDebugEnabled()) logger.debug("[ApprActionDeleteApprFldr.deleteApprFldr] END. rc:"+rc);
        return rc;
    }

}
