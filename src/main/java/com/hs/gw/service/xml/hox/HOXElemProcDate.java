/*
 * Parses date text into date fields of the records being built: a participant's sign date, the
 * approval's non-public date from sharedInfo, or an examiner's sign date. HOXUtil.setHDDateValue
 * is given the existing date object and the raw text, and its result is not assigned, so the date
 * object held in the field is what receives the value.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;
import com.hs.gw.service.xml.hox.info.HOX2EIHandlerInfo;
import com.hs.gw.service.xml.hox.util.HOXUtil;

class HOXElemProcDate extends DefaultHOXElemProc {
    
    protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception {
        String content = hox2aiInfo.getContent();
        if (content.length() <= 0)
            return;
        // The participant path is compared without regard to case, while the sharedInfo and
        // examiner paths need an exact match.
        if (xPath.equalsIgnoreCase("/hox/approvalFlow/participant/date")) {
            // The date goes to the last participant added to the handler.
            ParticipantInfo pi = hox2aiInfo.getLastParticipantInfo();
            HOXUtil.setHDDateValue(pi.tSignDate, content);
        }else if ("/hox/sharedInfo/date".equals(xPath)) {
            ApprovalInfo ai = hox2aiInfo.getApprInfo();
            HOXUtil.setHDDateValue(ai.tNonPublicDate, content);
        }
        content = null;
    }
    
    protected void executeEndElement(String xPath, HOX2EIHandlerInfo hox2eiInfo) throws Exception {
        String content = hox2eiInfo.getContent();
        if (content.length() <= 0)
            return;
        if (xPath.equals("/hox/examRequest/exam/examiner/date")) {
            ParticipantInfo pi = hox2eiInfo.getLastExaminierInfo();
            HOXUtil.setHDDateValue(pi.tSignDate, content);
        }
        content = null;
    }
}
