/*
 * Exam-cancel action stub: execute does no work and always returns 0.
 */
package com.hs.gw.appr.ctrl;

public class ApprActionCancelExam implements ApprActionIF{

    
    
    

    
    
    
    public int execute(){
        int rc = 0;
        
        
        
        return rc;
    }
    
    
    
    
}
