/*
 * Handles the close of a current element in two places: an approval flow participant and an exam
 * request examiner. A value that HOXUtil reads as true marks the participant most recently added
 * to the handler as the current signer. Empty text and other paths change nothing.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;
import com.hs.gw.service.xml.hox.info.HOX2EIHandlerInfo;
import com.hs.gw.service.xml.hox.util.HOXUtil;

class HOXElemProcCurrent extends DefaultHOXElemProc {

    protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception {
        String content = hox2aiInfo.getContent();
        if (content.length() <= 0)
            return;
        if (xPath.equals("/hox/approvalFlow/participant/current")) {
            // A false value does nothing here, so it never clears a mark set by an earlier current
            // element.
            if (true == HOXUtil.getBoolValue(content)) {
                hox2aiInfo.setLastPrtcptAsCurApprSigner();
            }
        }
        content = null;
    }
    
    protected void executeEndElement(String xPath, HOX2EIHandlerInfo hox2eiInfo) throws Exception {
        String content = hox2eiInfo.getContent();
        if (content.length() <= 0)
            return;
        if (xPath.equals("/hox/examRequest/exam/examiner/current")) {
            if (true == HOXUtil.getBoolValue(content)) {
                hox2eiInfo.setLastPrtcptAsCurExamSigner();
            }
        }
        content = null;
    }
}
