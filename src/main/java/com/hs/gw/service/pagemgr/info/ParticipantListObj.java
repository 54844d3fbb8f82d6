/*
 * Pairs an approval document with one participant record as a serializable list row.
 */
package com.hs.gw.service.pagemgr.info;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ParticipantInfo;

import java.io.Serializable;

public class ParticipantListObj implements Serializable
{
	 static final long serialVersionUID = 6005002000L;
	    
	    /**
	     * Replaces the null initializers with empty objects so both fields are usable right after
	     * construction.
	     */
	    public ParticipantListObj() 
	    { 
	    	// 결재정보
	    	approval = new ApprovalInfo();
	    	
	    	// 참가자
	    	participantInfo = new ParticipantInfo();
	    	
	    }
	         
	    // 결재문서 Object
	    public ApprovalInfo approval = null;

	 // 참가자정보 Object
    public ParticipantInfo participantInfo = null;
}
