/*
 * Deletes the approval identified by hsApprovalID by handing the work entirely to deleteApproval,
 * inherited from AbsApprovalAction. That superclass holds tm and hsApprovalID.
 */
package com.hs.gw.appr.ctrl;

import com.hs.gw.common.HS_ID;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

public class ApprActionDeleteApproval extends AbsApprovalAction{

    
    static Logger logger = Logger.getLogger(com.hs.gw.appr.ctrl.ApprActionDeleteApproval.class);    
    
    
    

    public ApprActionDeleteApproval(TManagerIF tm, HS_ID hsApprovalID){
        super(tm, hsApprovalID);
    }
    
    
    
    
    /**
     * Returns deleteApproval's code unchanged, with debug lines logging the approval ID before it
     * runs and the code after.
     */
    public int execute(){
        
        if(logger.isDebugEnabled()) logger.debug("[ApprActionDeleteApproval.execute] START, hsApprovalID = " + hsApprovalID);
        
        int rc = 3000;
        
        rc = deleteApproval();
        
        if(logger.isDebugEnabled()) logger.debug("[ApprActionDeleteApproval.execute] END, rc = " + rc);
            
        return rc;
    }
    
    
    
    
    
}
