/*
 * Translates approvalStatus text into status codes for three targets: a participant's signer
 * status, the document's approval status, and an exam-request examiner's signer status.
 * Participant and examiner values go to the most recently added entry, so that entry must exist
 * before the element closes.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;
import com.hs.gw.service.xml.hox.info.HOX2EIHandlerInfo;
import com.hs.gw.service.xml.hox.util.HOXElemTranslater;

class HOXElemProcApprovalStatus extends DefaultHOXElemProc {
	
	protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception {
		
		String content = hox2aiInfo.getContent();
		if(content.length() <= 0){
			return;
		}		
		if (xPath.equals("/hox/approvalFlow/participant/approvalStatus")) {
			ParticipantInfo pi = hox2aiInfo.getLastParticipantInfo();
        	pi.ulApprovalStatus = HOXElemTranslater.getSignerStatus(content);
		}
		else if (xPath.equals("/hox/docInfo/approvalStatus")) {
			ApprovalInfo apprinfo = hox2aiInfo.getApprInfo();
			apprinfo.ulApprovalStatus = HOXElemTranslater.getApprovalStatus(content);
		}		
		content = null;
	}

	protected void executeEndElement(String xPath, HOX2EIHandlerInfo hox2eiInfo) throws Exception {
		String content = hox2eiInfo.getContent();
		// Empty text or any other path leaves the last examiner untouched.
		if (content.length() > 0 && xPath.equals("/hox/examRequest/exam/examiner/approvalStatus"))
			hox2eiInfo.getLastExaminierInfo().ulApprovalStatus = HOXElemTranslater.getSignerStatus(content);
	}
}
