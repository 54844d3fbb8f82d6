/*
 * Translates approvalType text into codes for a participant, the participant's backup, the
 * document and an exam-request examiner. Participant and backup both use getSignerType but land in
 * separate fields of the last added participant. The document uses getApprovalType and the
 * examiner getExaminerType.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;
import com.hs.gw.service.xml.hox.info.HOX2EIHandlerInfo;
import com.hs.gw.service.xml.hox.util.HOXElemTranslater;

class HOXElemProcApprovalType extends DefaultHOXElemProc {
	
	protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception {
		
		String content = hox2aiInfo.getContent();
		if(content.length() <= 0){
			return;
		}		
		if (xPath.equals("/hox/approvalFlow/participant/approvalType")) {
			ParticipantInfo pi = hox2aiInfo.getLastParticipantInfo();
            pi.ulApprovalType = HOXElemTranslater.getSignerType(content);
		}
		else if (xPath.equals("/hox/approvalFlow/participant/backup/approvalType")) {
			ParticipantInfo pi = hox2aiInfo.getLastParticipantInfo();
			pi.ulBackupApprovalType = HOXElemTranslater.getSignerType(content);
		}
		else if (xPath.equals("/hox/docInfo/approvalType")) {
			ApprovalInfo apprinfo = hox2aiInfo.getApprInfo();
			apprinfo.ulApprovalType = HOXElemTranslater.getApprovalType(content);
		}		
		content = null;
	}

	protected void executeEndElement(String xPath, HOX2EIHandlerInfo hox2eiInfo) throws Exception {
		String content = hox2eiInfo.getContent();
		// Applies the same empty-text and path guard as the approval path in one condition; the
		// examiner written is the last one added.
		if (content.length() > 0 && xPath.equals("/hox/examRequest/exam/examiner/approvalType"))
			hox2eiInfo.getLastExaminierInfo().ulApprovalType = HOXElemTranslater.getExaminerType(content);
	}
}
