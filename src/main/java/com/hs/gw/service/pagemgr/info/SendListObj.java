/*
 * Pairs an approval document with its pending-send record as one serializable row of a send list.
 */
package com.hs.gw.service.pagemgr.info;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.send.info.SendInfo;

import java.io.Serializable;

public class SendListObj implements Serializable
{
	 static final long serialVersionUID = 6005002000L;
	    
	    /**
	     * Both parts start as empty objects, not null.
	     */
	    public SendListObj() 
	    { 
	    	// 결재정보
	    	approval = new ApprovalInfo();
	    	
	    	// 발신대기 정보
	    	sendInfo = new SendInfo();
	    	
	    }
	         
	    // 결재문서 Object
	    public ApprovalInfo approval = null;


	 // 발신사항정보 Objec
    public SendInfo sendInfo = null;
}
