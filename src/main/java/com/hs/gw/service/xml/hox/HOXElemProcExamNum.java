/*
 * Stores examNum text of an exam request as the signer registration number of the last examiner
 * added to the handler.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.service.xml.hox.info.HOX2EIHandlerInfo;

class HOXElemProcExamNum extends DefaultHOXElemProc {
    
    protected void executeEndElement(String xPath, HOX2EIHandlerInfo hox2eiInfo) throws Exception {
        String content = hox2eiInfo.getContent();
        if (content.length() <= 0)
            return;
        if (xPath.equals("/hox/examRequest/exam/examiner/examNum")) {
            ParticipantInfo examiner = hox2eiInfo.getLastExaminierInfo();
            // The text is trimmed only here, so whitespace-only text passes the length check above
            // and is stored as an empty string.
            examiner.szSignerRegNo = content.trim();
        }
    }
}
