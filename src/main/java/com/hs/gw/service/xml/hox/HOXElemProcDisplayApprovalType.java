/*
 * Copies non-empty displayApprovalType text of an approval flow participant, as read and without
 * trimming, onto the last participant held by the approval handler. Other paths are ignored.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;

class HOXElemProcDisplayApprovalType extends DefaultHOXElemProc {

    protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception {
        String content = hox2aiInfo.getContent();
        if (content.length() <= 0)
            return;
        if ("/hox/approvalFlow/participant/displayApprovalType".equals(xPath)) {
            ParticipantInfo pi = hox2aiInfo.getLastParticipantInfo();
            pi.szDisplayApprovalType = content;
        }
    }
}
