/*
 * Holds an approval document together with its folder member record as one serializable list
 * entry.
 */
package com.hs.gw.service.pagemgr.info;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.service.fldr.info.FldrMbrInfo;

import java.io.Serializable;

public class ApprovalFldrMbrObj implements Serializable
{	
    static final long serialVersionUID = 6005002000L;
    
    public ApprovalFldrMbrObj() 
    { 
    	// Runs after the null field initializers, so both fields start non-null.
    	approval = new ApprovalInfo();
        fldrmbr = new FldrMbrInfo();
    }
         
    // 결재문서 Object
    public ApprovalInfo approval = null;
    
    // 폴더멤버 Object
    public FldrMbrInfo fldrmbr = null;
}
