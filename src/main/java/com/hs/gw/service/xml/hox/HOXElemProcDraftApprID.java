/*
 * Sets the approval record's draft approval ID in place through set, using non-empty draftApprID
 * text under docInfo. Empty text and other paths leave it unchanged.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;

class HOXElemProcDraftApprID extends DefaultHOXElemProc {

    protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception {
        String content = hox2aiInfo.getContent();
        if (content.length() <= 0)
            return;
        if (xPath.equals("/hox/docInfo/draftApprID")) {
            ApprovalInfo apprinfo = hox2aiInfo.getApprInfo();
            apprinfo.hsDraftApprID.set(content);
        } 
    }
}
