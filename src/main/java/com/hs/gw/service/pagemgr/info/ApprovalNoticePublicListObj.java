/*
 * Bundles an approval document with its notice recipient record as one serializable list row.
 */
package com.hs.gw.service.pagemgr.info;

import com.hs.gw.appr.info.ApprNoticePublicInfo;
import com.hs.gw.appr.info.ApprovalInfo;

import java.io.Serializable;

public class ApprovalNoticePublicListObj implements Serializable
{
	static final long serialVersionUID = 6005002000L;
    
    public ApprovalNoticePublicListObj() 
    { 
    	// Overrides the null initializers, so both parts exist from construction.
    	approval = new ApprovalInfo();
        nplist = new ApprNoticePublicInfo();
    }
         
    // 결재문서 Object
    public ApprovalInfo approval = null;
    
    // 공지사항 수신 대상자 Object
    public ApprNoticePublicInfo nplist = null;
}
