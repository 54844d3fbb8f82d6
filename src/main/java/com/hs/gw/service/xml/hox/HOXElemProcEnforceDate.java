/*
 * Parses non-empty enforceDate text under docInfo into the approval record's enforce date, using
 * HOXUtil.setHDDateValue with the existing date object and the raw text. Other paths are ignored.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;
import com.hs.gw.service.xml.hox.util.HOXUtil;

class HOXElemProcEnforceDate extends DefaultHOXElemProc {

    protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception {
        String content = hox2aiInfo.getContent();
        if (content.length() <= 0)
            return;
        if (xPath.equals("/hox/docInfo/enforceDate")) {
            ApprovalInfo apprinfo = hox2aiInfo.getApprInfo();
            HOXUtil.setHDDateValue(apprinfo.tEnforceDate, content);
        }
        content = null;
    }
}
