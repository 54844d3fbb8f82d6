/*
 * Pairs an approval document with its process creation variable record as one serializable list
 * row.
 */
package com.hs.gw.service.pagemgr.info;

import com.hs.gw.appr.info.ApprProcVariableInfo;
import com.hs.gw.appr.info.ApprovalInfo;

import java.io.Serializable;

public class ApprovalProcVarListObj implements Serializable
{
	static final long serialVersionUID = 6005002000L;
    
    public ApprovalProcVarListObj() 
    { 
    	// Each new instance gets its own empty parts, so no part is shared between rows.
    	approval = new ApprovalInfo();
        procvar = new ApprProcVariableInfo();
    }
         
    // 결재문서 Object
    public ApprovalInfo approval = null;
    
    // 업무프로세스생성변수 Object
    public ApprProcVariableInfo procvar = null;
}
